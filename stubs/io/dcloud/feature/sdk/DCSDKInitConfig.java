// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.sdk;

import java.util.List;

/**
 * Menu and capsule settings style the engine's own window, which a stand-in has not got: none is kept.
 */
public class DCSDKInitConfig {

    public static class Builder {

        public Builder setCapsule(boolean capsule) {
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig();
        }
    }
}
