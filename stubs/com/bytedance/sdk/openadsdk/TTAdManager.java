// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Unlike the Pangle SDK, which requests ads from its servers, every load here is answered locally
 * with a built ad: the code id and size settings go unused, and the splash timeout is ignored.
 */
public class TTAdManager {

    private static final CSJAdError NOT_READY = new CSJAdError(4000, "TTAdSdk.init has not run");

    /** Answers a load on the main thread: the ad once init ran, else the error. */
    private static void load(Consumer<CSJAdError> fail, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.config == null) {
                fail.accept(NOT_READY);
            } else {
                loaded.run();
            }
        });
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                load(listener::onSplashLoadFail, () -> {
                    CSJSplashAd ad = new CSJSplashAd(context);
                    listener.onSplashLoadSuccess(ad);
                    listener.onSplashRenderSuccess(ad);
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                load(error -> listener.onError(error.getCode(), error.getMsg()), () -> {
                    TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.getCodeId());
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached();
                    listener.onFullScreenVideoCached(ad);
                });
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                load(error -> listener.onError(error.getCode(), error.getMsg()), () -> {
                    TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.getCodeId());
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                });
            }
        };
    }
}
