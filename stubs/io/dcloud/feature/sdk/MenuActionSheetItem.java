// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {

    public MenuActionSheetItem(String title, String id) {
    }
}
