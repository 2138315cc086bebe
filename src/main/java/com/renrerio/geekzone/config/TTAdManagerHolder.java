/*
 * Initialises TTAdSdk with an app id and the app_name string, once per process: the static sInit
 * flag makes every later call return at once.
 */
package com.renrerio.geekzone.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renrerio.geekzone.R;

/**
 * 穿山甲SDK初始化
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName(context.getString(R.string.app_name))
                .build());
        sInit = true;
    }
}
