// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

/**
 * Plain ads need no app id: the config only marks that init ran.
 */
public class TTAdConfig {

    public static class Builder {

        /**
         * Ignored in this stub, unlike Pangle, which needs the app id.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
