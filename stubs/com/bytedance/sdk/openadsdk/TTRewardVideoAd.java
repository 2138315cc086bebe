// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays for five seconds, then rewards and closes. A run acts as the viewer through {@link #showing}.
 */
public class TTRewardVideoAd {

    /** The reward ad on screen, if any. */
    public static TTRewardVideoAd showing;

    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private final Runnable end = () -> {
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
        close();
    };

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // plain ads offer no app to download
    }

    public void showRewardVideoAd(Activity activity) {
        showing = this;
        Log.i("TTAdSdk", "reward ad " + codeId + " shown");
        listener.onAdShow();
        handler.postDelayed(end, 5000);
    }

    public void tap() {
        listener.onAdVideoBarClick();
    }

    public void skip() {
        handler.removeCallbacks(end);
        listener.onSkippedVideo();
        close();
    }

    public void fail() {
        handler.removeCallbacks(end);
        listener.onVideoError();
        close();
    }

    private void close() {
        showing = null;
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
