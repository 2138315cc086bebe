// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {

    private final String codeId;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    /**
     * This stub only logs, unlike Pangle, which shows the ad.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Log.i("TTAdSdk", "full-screen ad " + codeId + " played");
    }
}
