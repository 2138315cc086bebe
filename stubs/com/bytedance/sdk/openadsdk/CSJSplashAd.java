// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A plain solid view; it shows once its listener is set and closes itself after three seconds.
 */
public class CSJSplashAd {

    private final View view;

    CSJSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(0xFFF4A63F);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        view.setOnClickListener(v -> listener.onSplashAdClick(this));
        listener.onSplashAdShow(this);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onSplashAdClose(this, 1), 3000);
    }

    public interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
