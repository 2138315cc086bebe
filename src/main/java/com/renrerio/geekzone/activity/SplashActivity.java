/*
 * Drives app launch: privacy consent, a server version check, an optional splash ad, download and
 * release of a mini-program package, and finally opening that mini-program and answering its
 * requests for ads, login and a device identifier. Control passes through a chain of async
 * callbacks: initView, then initSdk and agreePrivacy, then checkVersion, showOpenSplash,
 * checkWgtVersion, and either updateWgt or goToMainActivity. Every splash-ad failure path, and
 * closing a shown splash ad, leads to checkWgtVersion. Reward-video results go back through the
 * mini-program handle kept in Conts.uniMP, using flags on this activity that each request resets.
 */
package com.renrerio.geekzone.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.renrerio.geekzone.R;
import com.renrerio.geekzone.base.BaseActivity;
import com.renrerio.geekzone.bean.ResponseInfo;
import com.renrerio.geekzone.bean.VersionInfo;
import com.renrerio.geekzone.bean.WgtVersionInfo;
import com.renrerio.geekzone.config.TTAdManagerHolder;
import com.renrerio.geekzone.dialog.UserPrivacyConfirmDialog;
import com.renrerio.geekzone.dialog.UserPrivacyDialog;
import com.renrerio.geekzone.dialog.VersionUpdateDialog;
import com.renrerio.geekzone.utils.Conts;
import com.renrerio.geekzone.utils.DownloadUtil;
import com.renrerio.geekzone.utils.UIUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {


    /**
     * Receives the splash ad's view; it is checked for null before use.
     */
    private FrameLayout mSplashContainer;
    /**
     * The activity itself as Context, used to build the privacy dialogs.
     */
    private Context mContext = this;
    /**
     * Set only on the first-run branch of initView; disArgeePrivacy dismisses it, so that branch
     * must have run first.
     */
    private UserPrivacyDialog dialog;
    /**
     * Copy of the ISPROTOCOL preference; 0 means no consent has been recorded yet.
     */
    private int isProtocol = 0;
    /**
     * Update info from checkVersion, written on the network callback thread and handed to the
     * update dialog on the UI thread.
     */
    private VersionInfo versionInfo;

    /**
     * Reward-video state shared by the callbacks of the current request: isClick records an ad-bar
     * click, isArrived a granted reward, and isSent that a result was already reported, so
     * onAdClose does not report twice. showRewardVideoAd resets all three, so overlapping requests
     * would share them.
     */
    private boolean isClick = false;
    private boolean isArrived = false;
    private boolean isSent = false;

    /**
     * Filled by getOAID's listener; stays null when the identifier is unsupported or not yet
     * delivered, and is passed to the mini-program as is.
     */
    private String oaid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override

    public void initView() {
        mSplashContainer = findViewById(R.id.splash_container);
        //0默认显示用户协议
        isProtocol = SPStaticUtils.getInt("ISPROTOCOL", 0);
        // With no saved consent, a dialog that back and outside touches cannot dismiss forces an
        // explicit choice, and SDK setup is not started on this path. With consent recorded, the
        // SDKs initialize and the version check starts at once.
        if (isProtocol == 0) {
            dialog = new UserPrivacyDialog(mContext);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            initSdk();
            agreePrivacy();
        }
    }


    @Override
    public void bindView() {

    }

    /**
     * Initializes analytics, the ad SDK and the mini-program SDK in that order, and is reached
     * here only once consent is known. Analytics preInit with the install channel comes before the
     * full init. The mini-program SDK gets a three-item menu and no capsule button; its init
     * result is only logged, and nothing here waits for it.
     */
    public void initSdk() {

        String channel = AnalyticsConfig.getChannel(this);
        UMConfigure.preInit(this, Conts.UMENGID, channel);
        UMConfigure.setProcessEvent(true);
        //穿山甲Sdk初始化
        TTAdManagerHolder.init(this);
        //友盟初始化
        UMConfigure.init(this, Conts.UMENGID, channel
                , UMConfigure.DEVICE_TYPE_PHONE,
                "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //打开统计SDK调试模式
        UMConfigure.setLogEnabled(true);
        //开启错误日志信息采集
        MobclickAgent.setCatchUncaughtExceptions(true);

        //菜单配置
        MenuActionSheetItem item1 = new MenuActionSheetItem("关于", "gy");
        MenuActionSheetItem item2 = new MenuActionSheetItem("获取当前页面url", "hqdqym");
        MenuActionSheetItem item3 = new MenuActionSheetItem("跳转到宿主原生测试页面", "gotoTestPage");
        // Menu items appear in the order they are added.
        List<MenuActionSheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(item1);
        sheetItems.add(item2);
        sheetItems.add(item3);

        Log.i("unimp", "onCreate----");
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(false)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal") // normal|bold
                .setMenuActionSheetItems(sheetItems)
                .setEnableBackground(false)
                .build();
        DCUniMPSDK.getInstance().initialize(this, config, new IDCUniMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean result) {
                Log.d("geeklog", "onInitFinished----" + result);
            }
        });
    }

    /**
     * Consent path: continues with the server version check, and the rest of launch chains from
     * its callbacks.
     */
    public void agreePrivacy() {
        checkVersion();
    }

    /**
     * Swaps the privacy dialog for a confirmation dialog that also cannot be cancelled; the dialog
     * field must already hold the dialog from initView, or the dismiss call fails.
     */
    public void disArgeePrivacy() {
        dialog.dismiss();
        UserPrivacyConfirmDialog confimDialog = new UserPrivacyConfirmDialog(mContext);
        confimDialog.setCancelable(false);
        confimDialog.setCanceledOnTouchOutside(false);
        confimDialog.show();
    }


    /**
     * Closes this activity; used when the mini-program closes, when package release fails and when
     * the package download fails.
     */
    public void exitApp() {
        finish();
    }

    /**
     * 设置外部应用透明
     */

    public void setBackgroundDrawable() {
        // Re-applies the current window attributes, then gives the window a transparent background
        // so what is beneath shows through.
        getWindow().setAttributes(getWindow().getAttributes());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * 打开小程序并注册小程序事件回调
     */
    public void goToMainActivity() {
        // Starts the identifier lookup before opening the mini-program so the oaid field may be
        // filled by the time it is asked for; it can still be null then.
        getOAID();
        Log.i("geeklog", "goToMainActivity");
        // An open failure is only printed and leaves Conts.uniMP unchanged; the callbacks below
        // are registered either way.
        try {
            Conts.uniMP = DCUniMPSDK.getInstance().openUniMP(SplashActivity.this, "__UNI__76B980C");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //宿主监听来自小程序的回调数据
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
                // Dispatches on the event name; unknown names are ignored, and only getOAID
                // replies through the JS callback. rewardVideo and appletVideo expect data whose
                // text is a JSON object, and a null parse result is skipped.
                if (event.equals("log")) {
                    Log.i("geeklog", "" + data);
                    Log.i("geeklog", "-----------");
                } else if (event.equals("interactionAd")) {
                    showInteractionAd();
                } else if (event.equals("rewardVideo")) {
                    JSONObject jsonObject = JSONObject.parseObject(data.toString());
                    if (jsonObject != null) {
                        String codeId = jsonObject.getString("codeId");
                        String type = jsonObject.getString("type");
                        // The type is echoed back in every rewardVideoCallback event of this
                        // request.
                        showRewardVideoAd(type, codeId);
                    }
                } else if (event.equals("appletVideo")) {
                    JSONObject jsonObject = JSONObject.parseObject(data.toString());
                    if (jsonObject != null) {
                        // Stores the mini-program's type in the shared Conts field; nothing in
                        // this class reads it.
                        Conts.type = jsonObject.getString("type");
                    }
                } else if (event.equals("wechatLogin")) {
                    Log.i("geeklog", "wechatLogin");
                    // Registers the app with the WeChat SDK and sends a user-info authorization
                    // request; the answer is not handled in this class.
                    IWXAPI api = WXAPIFactory.createWXAPI(SplashActivity.this, "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else if (event.equals("getOAID")) {
                    // Replies with the current oaid, which may still be null.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("oaid", oaid);
                    callback.invoke(jsonObject);
                }
            }
        });

        /***  宿主监听小程序关闭回调 */
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appid) {
                exitApp();
            }
        });
    }

    /**
     * Downloads the package file, then releases it into the mini-program SDK's run path. The
     * Handler is bound to the looper of the thread that calls this method, and both download
     * outcomes are posted to it. WGT_CODE is saved only after a release reports code 1, so a
     * failed download or release leaves it unchanged and the next launch downloads again.
     */
    private void updateWgt(WgtVersionInfo versionInfo) {

        Handler uiHandler = new Handler();
        DownloadUtil.get().download(SplashActivity.this, versionInfo.getWgtUrl(), versionInfo.getWgtName(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File downFilePath) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
                        configuration.wgtPath = downFilePath.getPath();
                        DCUniMPSDK.getInstance().releaseWgtToRunPath("__UNI__76B980C", configuration, new IUniMPReleaseCallBack() {
                            @Override
                            public void onCallBack(int pCode, Object pData) {
                                if (pCode == 1) { // 释放wgt完成
                                    Log.i("geeklog", "释放wgt完成");
                                    // Saving the code after a successful release is what lets
                                    // checkWgtVersion skip the download on later launches.
                                    SPStaticUtils.put("WGT_CODE", versionInfo.getWgtCode());
                                    // The fresh package is opened right after release.
                                    goToMainActivity();
                                } else {
                                    exitApp();
                                }
                            }
                        });
                    }
                });
            }

            // Progress is ignored; nothing is shown while downloading.
            @Override
            public void onDownloading(int progress) {

            }


            @Override
            public void onDownloadFailed() {
                Log.e("geeklog", "downFilePath  ===  onDownloadFailed");
                // A download failure has no retry: the user sees the no-network message and the
                // activity closes.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toastNotNetwork();
                        exitApp();
                    }
                });
            }
        });
    }


    /**
     * 开屏广告
     */
    public void showOpenSplash() {
        // Chooses the step after the version check. For the two listed channels the ad is skipped
        // and checkWgtVersion runs on the UI thread; this method can be reached from an OkHttp
        // callback thread, hence runOnUiThread.
        String channel = AnalyticsConfig.getChannel(this);
        if (channel.equals("baidu") || channel.equals("huawei")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkWgtVersion();
                }
            });
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The splash slot is sized to the full screen: the express size in dp, with the height
        // converted from pixels, and the image size in pixels. Example: a 1080×2340 px screen at
        // density 3 gives an express height of 780 dp.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int mWidth = UIUtils.getScreenWidthInPx(this);
        int mHeight = UIUtils.getScreenHeight(this);
        float mHeight2 = UIUtils.px2dip(this, mHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103099535")
                .setExpressViewAcceptedSize(expressViewWidth, mHeight2)
                .setImageAcceptedSize(mWidth, mHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // Every failure path, and closing a shown ad, calls checkWgtVersion, so launch goes on
        // whether or not the ad appears; 5000 is passed as the load timeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Load success only logs; display waits for onSplashRenderSuccess.
                Log.i("geeklog", "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                checkWgtVersion();
                Log.i("geeklog", "onSplashLoadFail " + csjAdError.getCode() + ":" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    checkWgtVersion();
                    return;
                }
                View splashView = csjSplashAd.getSplashView();
                // When the activity is finishing or there is nothing to show, the ad is skipped
                // and launch moves on.
                if (splashView == null || mSplashContainer == null || SplashActivity.this.isFinishing()) {
                    checkWgtVersion();
                } else {
                    // The container is cleared first so that only one splash view is ever in it.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);

                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                            Log.i("geeklog", "onSplashAdShow");
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            Log.i("geeklog", "onSplashAdClick");
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            Log.i("geeklog", "onSplashAdClose");
                            // Close is the only point after a shown ad where launch continues;
                            // show and click only log.
                            checkWgtVersion();
                        }
                    });
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                checkWgtVersion();
                Log.i("geeklog", "onSplashRenderFail");
            }
        }, 5000);
    }

    /**
     * 插屏广告
     */
    public void showInteractionAd() {

        // Loads a full-screen video ad and shows it once cached; load errors are only logged and
        // nothing is reported back to the mini-program.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("955331477")
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //请求广告，调用loadFullScreenVideoAd异步请求全屏
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i("geeklog", "InteractionAd onError " + code + ":" + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (ad != null) {
                    ad.showFullScreenVideoAd(SplashActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }

        });
    }

    /**
     * 激励视频
     */
    public void showRewardVideoAd(String type, String codeId) {
        Log.i("geeklog", "showRewardVideoAd");
        // Resets the shared result flags before this request's callbacks can set them.
        isArrived = false;
        isClick = false;
        isSent = false;
        // The id from the mini-program goes through getAdId before use.
        codeId = getAdId(codeId);
        Log.i("geeklog", codeId);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        //请求广告，调用激励视频异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure reports code 203 with the request's type.
                JSONObject data = new JSONObject();
                data.put("type", type);
                data.put("code", 203);
                // Results reach the mini-program as rewardVideoCallback events on the handle
                // stored by goToMainActivity.
                Conts.uniMP.sendUniMPEvent("rewardVideoCallback", data);
                Log.i("geeklog", "RewardVideoAd onError " + code + ":" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("geeklog", "onRewardVideoAdLoad");
            }


            @Override
            public void onRewardVideoCached() {
                Log.i("geeklog", "onRewardVideoCached1");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("geeklog", "onRewardVideoCached2");
                if (ttRewardVideoAd != null) {
                    //设置激励视频的交互监听回调
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.i("geeklog", "RewardVideoAd onAdShow");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            isClick = true;
                            Log.i("geeklog", "RewardVideoAd onAdVideoBarClick");

                        }

                        @Override
                        public void onAdClose() {
                            // Result codes: reward granted and bar clicked gives 200, granted
                            // without a click 201, no reward 202. Example: the user watches to the
                            // reward without clicking, then closes, so 201 is sent. If
                            // onVideoError or an early skip already reported, isSent blocks a
                            // second report here.
                            JSONObject data = new JSONObject();
                            if (isArrived) {
                                if (isClick) {
                                    //点击并奖励了
                                    data.put("code", 200);
                                } else {
                                    //未点击但是奖励了
                                    data.put("code", 201);
                                }
                            } else {
                                //关闭并且没有奖励
                                data.put("code", 202);
                            }
                            data.put("type", type);
                            if (!isSent) {
                                Conts.uniMP.sendUniMPEvent("rewardVideoCallback", data);
                            }
                            Log.i("geeklog", "RewardVideoAd onAdClose");
                        }

                        @Override
                        public void onVideoComplete() {
                            //播放完成
                            Log.i("geeklog", "RewardVideoAd onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            // A playback error reports 203 at once and sets isSent, so the later
                            // close stays silent.
                            JSONObject data = new JSONObject();
                            data.put("type", type);
                            data.put("code", 203);
                            Conts.uniMP.sendUniMPEvent("rewardVideoCallback", data);
                            isSent = true;
                            Log.i("geeklog", "RewardVideoAd onVideoError");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            Log.i("geeklog", "RewardVideoAd onRewardVerify");
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int i, Bundle bundle) {
                            Log.i("geeklog", "RewardVideoAd onRewardArrived");
                            // Only this callback marks the reward; onRewardVerify just logs.
                            isArrived = true;
                        }

                        @Override
                        public void onSkippedVideo() {
                            // A skip before the reward reports 202 at once and marks it sent; a
                            // skip after the reward sends nothing here and leaves the 200 or 201
                            // report to onAdClose. Example: skipping with no reward yet sends 202
                            // now, and the close sends nothing.
                            JSONObject data = new JSONObject();
                            data.put("type", type);
                            data.put("code", 202);
                            //已获得奖励时由关闭回调上报
                            if (!isArrived) {
                                Conts.uniMP.sendUniMPEvent("rewardVideoCallback", data);
                                isSent = true;
                            }
                            Log.i("geeklog", "RewardVideoAd onSkippedVideo");
                        }
                    });
                    //设置下载监听，查看广告的下载情况
                    ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Log.i("geeklog", "RewardVideoAd onIdle");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i("geeklog", "RewardVideoAd onDownloadActive");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i("geeklog", "RewardVideoAd onDownloadPaused");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i("geeklog", "RewardVideoAd onDownloadFailed");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.i("geeklog", "RewardVideoAd onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.i("geeklog", "RewardVideoAd onInstalled");
                        }
                    });
                    //展示广告
                    ttRewardVideoAd.showRewardVideoAd(SplashActivity.this);
                } else {
                    Log.i("geeklog", "ttRewardVideoAd null");
                }
            }
        });
    }

    /**
     * 将小程序传来的广告位id映射为实际使用的广告位id，未匹配时使用默认广告位
     */
    public String getAdId(String oldId) {
        // Each branch matches either of two ids and returns the first of the pair; anything
        // unmatched keeps the default. Example: 955340112 gives 103155532, 103155532 maps to
        // itself, and an unknown id gives 103103710. oldId must be non-null, since equals is
        // called on it.
        String adId = "103103710";
        if (oldId.equals("103103710") || oldId.equals("955339917")) {
            adId = "103103710";
        } else if (oldId.equals("103155532") || oldId.equals("955340112")) {
            adId = "103155532";
        } else if (oldId.equals("103154000") || oldId.equals("955340110")) {
            adId = "103154000";
        } else if (oldId.equals("103156431") || oldId.equals("955340111")) {
            adId = "103156431";
        } else if (oldId.equals("103155796") || oldId.equals("955339929")) {
            adId = "103155796";
        } else if (oldId.equals("103155795") || oldId.equals("955331555")) {
            adId = "103155795";
        } else if (oldId.equals("103156138") || oldId.equals("955340107")) {
            adId = "103156138";
        } else if (oldId.equals("103156430") || oldId.equals("955331617")) {
            adId = "103156430";
        } else if (oldId.equals("103156136") || oldId.equals("955340113")) {
            adId = "103156136";
        } else if (oldId.equals("103155794") || oldId.equals("955340109")) {
            adId = "103155794";
        } else if (oldId.equals("103156506") || oldId.equals("955340115")) {
            adId = "103156506";
        } else if (oldId.equals("103156139") || oldId.equals("955347754")) {
            adId = "103156139";
        } else if (oldId.equals("103156505") || oldId.equals("955340116")) {
            adId = "103156505";
        } else if (oldId.equals("103156243") || oldId.equals("955340114")) {
            adId = "103156243";
        } else if (oldId.equals("103156241") || oldId.equals("955347753")) {
            adId = "103156241";
        } else if (oldId.equals("103156240") || oldId.equals("955809279")) {
            adId = "103156240";
        } else if (oldId.equals("103156242") || oldId.equals("955347752")) {
            adId = "103156242";
        } else if (oldId.equals("103155797") || oldId.equals("959156359")) {
            adId = "103155797";
        } else if (oldId.equals("103156137") || oldId.equals("959806280")) {
            adId = "103156137";
        } else if (oldId.equals("103156507") || oldId.equals("955340117")) {
            adId = "103156507";
        }
        return adId;
    }


    public void checkVersion() {
        // Builds the request on a new thread and sends it with enqueue, so both results arrive on
        // an OkHttp callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // The body is a JSON object with versionType 0 and the installed version code.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("versionType", 0);
                    jsonObject.put("versionCode", AppUtils.getAppVersionCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
                Request request = new Request.Builder()
                        .url(Conts.apiHost + "/sys/sysVersion/version")
                        .post(body)
                        .build();
                // A network failure skips the update check and goes on to the splash ad.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showOpenSplash();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is parsed into ResponseInfo, then its data is serialized again
                        // and parsed as VersionInfo. Code 200 with data shows the update dialog on
                        // the UI thread and does not call showOpenSplash here; any other code or
                        // missing data goes on to the splash ad.
                        ResponseInfo responseInfo = GsonUtils.fromJson(response.body().string(), ResponseInfo.class);
                        if (responseInfo != null && responseInfo.getCode() == 200 && responseInfo.getData() != null) {
                            VersionInfo info = GsonUtils.fromJson(JSONObject.toJSONString(responseInfo.getData()), VersionInfo.class);
                            if (info != null) {
                                versionInfo = info;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VersionUpdateDialog dialog = new VersionUpdateDialog(SplashActivity.this, versionInfo);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                    }
                                });

                            }
                        } else {
                            showOpenSplash();
                        }
                    }
                });
            }
        }).start();

    }

    public void checkWgtVersion() {

        String channel = AnalyticsConfig.getChannel(SplashActivity.this);
        String wgtUrl = "";

        // Channel geek gets one package URL and every other channel the _STORE one; both are saved
        // under the same file name.
        if (channel.equals("geek")) {
            wgtUrl = Conts.wgtHost + "/wgt/android/__UNI__76B980C.wgt";
        } else {
            wgtUrl = Conts.wgtHost + "/wgt/android/__UNI__76B980C_STORE.wgt";
        }
        // The package descriptor is built locally with a fixed code of 1 rather than fetched.
        WgtVersionInfo versionInfo = new WgtVersionInfo();
        versionInfo.setId(1);
        versionInfo.setWgtCode(1);
        versionInfo.setWgtName("__UNI__76B980C.wgt");
        versionInfo.setWgtUrl(wgtUrl);
        versionInfo.setWgtType(0);

        //本地保存的wgt版本与当前wgt版本不一致时重新下载释放
        if (SPStaticUtils.getInt("WGT_CODE", 0) != versionInfo.getWgtCode()) {
            // Example: a fresh install reads the default 0, and 0 differs from 1, so the package
            // is downloaded; after a successful release 1 is saved and later launches open the
            // mini-program directly.
            updateWgt(versionInfo);
        } else {
            goToMainActivity();
        }
    }

    /**
     * Only delegates to the superclass; no permission result is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks the device identifier SDK for the OAID; only a supported device fills the field,
     * through the listener. Each goToMainActivity call starts a new lookup.
     */
    public void getOAID() {

        /**
         * 直接调用sdk
         */
        MdidSdkHelper.InitSdk(SplashActivity.this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                if (isSupport) {
                    oaid = idSupplier.getOAID();
                    Log.i("geeklog", "获取oaid:" + oaid);
                }
            }

        });
    }
}
