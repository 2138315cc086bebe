// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Once init ran, every code id has a plain ad; before that, loads fail. Callbacks come on the main thread.
 */
public class TTAdSdk {

    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
