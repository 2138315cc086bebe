/*
 * Robolectric tests that drive SplashActivity from a launcher intent against a local
 * BackendServer. They cover the privacy consent dialogs, the version check and APK update, the
 * splash ad, the mini program download and release, and the events the open mini program answers.
 * setUp resets preferences, the UMConfigure channel, the Conts hosts, save path and open mini
 * program, and ANDROID_ID before each test, and tearDown stops the server. The app answers on HTTP
 * threads that post back, so the helpers poll the main looper until a condition holds.
 */
package com.renrerio.geekzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renrerio.geekzone.activity.LinkActivity;
import com.renrerio.geekzone.activity.SplashActivity;
import com.renrerio.geekzone.bean.VersionInfo;
import com.renrerio.geekzone.dialog.UserPrivacyConfirmDialog;
import com.renrerio.geekzone.dialog.UserPrivacyDialog;
import com.renrerio.geekzone.dialog.VersionUpdateDialog;
import com.renrerio.geekzone.utils.Conts;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import io.dcloud.feature.sdk.UniMP;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The wgt path requested on the splash-ad channel; the splash-free channel asks for the _STORE
     * file instead.
     */
    private static final String WGT = "/wgt/android/__UNI__76B980C.wgt";

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Starts with empty default preferences, so ISPROTOCOL is unset and a launch shows the
        // privacy dialog.
        SPStaticUtils.clear();
        // On channel "geek" the splash ad shows; laterLaunchWithoutUpdate can switch it, and
        // "baidu" skips the ad.
        UMConfigure.sChannel = "geek";
        backend = new BackendServer();
        Conts.apiHost = backend.url();
        Conts.wgtHost = backend.url();
        // Keeps downloaded APKs in this test's files folder, under the apk path that the install
        // intent's content URI names.
        Conts.apkSavePath = app.getFilesDir() + "/apk";
        // The await(() -> Conts.uniMP != null) checks rely on this reset to see a mini program
        // newly opened.
        Conts.uniMP = null;
        // The getOAID answer in closingTheUpdateShowsTheSplashAd... expects this id, "device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so on a first launch the privacy dialog is
        // already showing when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Runs the main looper, which the app's HTTP threads post to, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling the main looper after
        // each sleep so that posted callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock so that delayed tasks due within that time run without
        // a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog awaitDialog(Class<? extends Dialog> type) throws InterruptedException {
        // Requires the latest dialog to be of the given type and showing, so an older dialog still
        // on record does not count.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static boolean logged(String tag, String msg) {
        // Matches whole messages exactly; a log line with extra text is not found.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    private SplashActivity laterLaunchToTheUpdate() throws InterruptedException {
        // ISPROTOCOL 1 marks consent as given, so the launch skips the privacy dialog and goes on
        // to init and the version check.
        SPStaticUtils.put("ISPROTOCOL", 1);
        SplashActivity activity = launch();
        awaitDialog(VersionUpdateDialog.class);
        return activity;
    }

    private void laterLaunchWithoutUpdate(String channel) {
        SPStaticUtils.put("ISPROTOCOL", 1);
        // Raising the installed version code to 2 makes the server answer the version check with
        // no data, so no update dialog shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        UMConfigure.sChannel = channel;
    }

    /** A later launch with no update on a channel without splash ad, up to the open mini program. */
    private UniMP openMiniProgram() throws InterruptedException {
        laterLaunchWithoutUpdate("baidu");
        launch();
        // Waits until the wgt has been downloaded and released and the opened mini program stored
        // in Conts.uniMP.
        await(() -> Conts.uniMP != null);
        return (UniMP) Conts.uniMP;
    }

    @Test
    public void firstLaunchAgreeStoresConsentInitialisesAndOffersTheUpdate() throws Exception {
        launch();
        Dialog privacy = awaitDialog(UserPrivacyDialog.class);
        assertEquals("为了让您更好地使用GeekZone，请充分阅读并理解", text(privacy, R.id.tv_hint));

        click(privacy, R.id.tv_agree);
        assertFalse(privacy.isShowing());
        // Agreeing stores consent as ISPROTOCOL 1 and runs the SDK init, which logs
        // onInitFinished----true.
        assertEquals(1, SPStaticUtils.getInt("ISPROTOCOL"));
        assertTrue(logged("geeklog", "onInitFinished----true"));
        Dialog update = awaitDialog(VersionUpdateDialog.class);
        assertEquals("发现新版本 V1.1.0", text(update, R.id.version_title));
        assertEquals("修复已知问题，提升稳定性", text(update, R.id.version_des));
        // The close button is visible for the served release, unlike the forceUpdate 1 dialog in
        // the update test, where it is GONE.
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_close).getVisibility());
        assertEquals("立即更新", text(update, R.id.tv_update));
    }

    @Test
    public void disagreeAsksAgainThenAgreeGoesOnAndDisagreeEndsTheApp() throws Exception {
        SplashActivity activity = launch();
        // No await is needed: the privacy dialog is already showing when launch returns.
        click(ShadowDialog.getLatestDialog(), R.id.tv_disagree);
        Dialog confirm = awaitDialog(UserPrivacyConfirmDialog.class);
        assertEquals("进入GeekZone应用前，需要充分阅读并理解", text(confirm, R.id.tv_hint));
        click(confirm, R.id.tv_disagree);
        // Declining twice finishes the activity and stores no consent.
        assertTrue(activity.isFinishing());
        assertEquals(0, SPStaticUtils.getInt("ISPROTOCOL", 0));

        // Nothing was stored, so a second launch shows the privacy dialog again, and agreeing from
        // the confirm dialog continues as a first agreement does.
        launch();
        click(ShadowDialog.getLatestDialog(), R.id.tv_disagree);
        click(awaitDialog(UserPrivacyConfirmDialog.class), R.id.tv_agree);
        assertEquals(1, SPStaticUtils.getInt("ISPROTOCOL"));
        assertTrue(logged("geeklog", "onInitFinished----true"));
        awaitDialog(VersionUpdateDialog.class);
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPagesInLinkActivity() throws Exception {
        SplashActivity activity = launch();
        click(ShadowDialog.getLatestDialog(), R.id.tv_protocol);
        // The privacy dialog is still the latest one after the link opens, so its decline button
        // is clicked next.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        click(ShadowDialog.getLatestDialog(), R.id.tv_disagree);
        click(awaitDialog(UserPrivacyConfirmDialog.class), R.id.tv_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();

        for (Intent link : new Intent[]{agreement, privacy}) {
            assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
            // Each captured intent is replayed into a real LinkActivity to check that its WebView
            // loads exactly the url extra.
            WebView webView = Robolectric.buildActivity(LinkActivity.class, link).setup().get().findViewById(R.id.web_view);
            assertEquals(link.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        }
        assertEquals(app.getString(R.string.http_agreement), agreement.getStringExtra("url"));
        assertEquals(app.getString(R.string.http_privacy), privacy.getStringExtra("url"));
    }

    @Test
    public void laterLaunchInitialisesWithoutDialogAndChecksTheVersion() throws Exception {
        laterLaunchToTheUpdate();
        assertTrue(logged("geeklog", "onInitFinished----true"));
        // Only the update dialog was shown, so stored consent skipped the privacy dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noUpdateOrNoAnswerGoesOnToTheSplashAd() throws Exception {
        laterLaunchWithoutUpdate("geek");
        ViewGroup container = launch().findViewById(R.id.splash_container);
        // The splash ad adds one child view to splash_container.
        await(() -> container.getChildCount() == 1);
        assertNull(ShadowDialog.getLatestDialog());

        // With an unreachable host the version check fails, and the app still goes on to the
        // splash ad with no dialog.
        Conts.apiHost = "http://localhost:1";
        ViewGroup unanswered = launch().findViewById(R.id.splash_container);
        await(() -> unanswered.getChildCount() == 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** One test: FileProvider keeps the first files folder that it is asked about for the whole process. */
    @Test
    public void updateDownloadsTheApkAndInstallsItOrBringsTheButtonBackOnFailure() throws Exception {
        SplashActivity activity = laterLaunchToTheUpdate();
        Dialog update = ShadowDialog.getLatestDialog();
        // Clicking update shows the progress row and starts downloading the apkUrl from the
        // version answer.
        click(update, R.id.tv_update);
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_download).getVisibility());
        // When the download ends the button reads install, the bar reads 100, and the install
        // intent has already been started.
        await(() -> "立即安装".equals(text(update, R.id.tv_update)));
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_download)).getProgress());
        assertEquals("100%", text(update, R.id.tv_download));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider authority under the apk path, named by
        // the release's apkName.
        assertEquals("content://com.renrerio.geekzone.provider/apk/geekzone-1.1.0.apk", install.getData().toString());
        update.dismiss();

        // A second launch finds the APK already saved: the button already reads install, and
        // clicking it starts the same content URI.
        SplashActivity again = laterLaunchToTheUpdate();
        Dialog there = ShadowDialog.getLatestDialog();
        assertEquals("立即安装", text(there, R.id.tv_update));
        click(there, R.id.tv_update);
        assertEquals(install.getData(), shadowOf(again).getNextStartedActivity().getData());
        // The APK was fetched from the server only once across both launches.
        assertEquals(1, backend.requests.stream().filter(path -> path.startsWith("/apk/")).count());
        there.dismiss();

        // A release whose APK the server does not have, so the download gets a 404.
        String missing = "{\"versionName\":\"1.1.0\",\"forceUpdate\":1,\"apkName\":\"missing.apk\",\"apkUrl\":\"" + backend.url() + "/apk/missing.apk\"}";
        Dialog failing = new VersionUpdateDialog(again, GsonUtils.fromJson(missing, VersionInfo.class));
        failing.show();
        // forceUpdate 1 hides the close button.
        assertEquals(View.GONE, failing.findViewById(R.id.iv_close).getVisibility());
        click(failing, R.id.tv_update);
        // After the failure the update button comes back with its text reset, the progress row
        // hides, and no install starts.
        await(() -> failing.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failing.findViewById(R.id.ll_download).getVisibility());
        assertEquals("立即更新", text(failing, R.id.tv_update));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void closingTheUpdateShowsTheSplashAdThenReleasesAndOpensTheMiniProgram() throws Exception {
        SplashActivity activity = laterLaunchToTheUpdate();
        Dialog update = ShadowDialog.getLatestDialog();
        // Closing the update dialog goes on to the splash ad.
        click(update, R.id.iv_close);
        assertFalse(update.isShowing());
        ViewGroup container = activity.findViewById(R.id.splash_container);
        await(() -> container.getChildCount() == 1);
        // The mini program does not open while the ad is showing.
        assertNull(Conts.uniMP);

        // Three seconds of looper time end the splash step; the app then downloads and releases
        // the wgt and opens the mini program.
        idleFor(3);
        await(() -> Conts.uniMP != null);
        assertTrue(backend.requests.contains(WGT));
        // A successful release stores WGT_CODE 1.
        assertEquals(1, SPStaticUtils.getInt("WGT_CODE"));
        // The mini program's getOAID event is answered with the ANDROID_ID set in setUp.
        JSONObject answer = (JSONObject) ((UniMP) Conts.uniMP).emit("getOAID", null).answer;
        assertEquals("device-1", answer.getString("oaid"));

        ((UniMP) Conts.uniMP).close();
        // Closing the mini program finishes the splash activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashFreeChannelTakesTheStoreWgtAndACurrentWgtOpensAtOnce() throws Exception {
        openMiniProgram();
        // The baidu channel skips the splash ad, and only the version check and the _STORE wgt are
        // requested, in that order.
        assertFalse(logged("geeklog", "onSplashLoadSuccess"));
        assertEquals(List.of("/sys/sysVersion/version", "/wgt/android/__UNI__76B980C_STORE.wgt"), backend.requests);

        Conts.uniMP = null;
        launch();
        await(() -> Conts.uniMP != null);
        // The second launch adds one request, not two, before the mini program opens.
        assertEquals(3, backend.requests.size());
    }

    @Test
    public void aFailedDownloadOrReleaseEndsTheApp() throws Exception {
        laterLaunchWithoutUpdate("baidu");
        // A wgt host under /gone gets 404s, so the download fails; the app shows the no-network
        // toast and finishes.
        Conts.wgtHost = backend.url() + "/gone";
        SplashActivity offline = launch();
        await(offline::isFinishing);
        assertEquals("当前网络不可用，请检查网络情况", ShadowToast.getTextOfLatestToast());

        Conts.wgtHost = backend.url();
        // After a plain file named unimp is created in the files folder, the launch still ends the
        // app without opening the mini program or storing WGT_CODE.
        assertTrue(new File(app.getFilesDir(), "unimp").createNewFile());
        SplashActivity activity = launch();
        await(activity::isFinishing);
        assertNull(Conts.uniMP);
        assertEquals(0, SPStaticUtils.getInt("WGT_CODE", 0));
    }

    @Test
    public void miniProgramEventsAreAnswered() throws Exception {
        UniMP uniMP = openMiniProgram();
        // The log event writes its payload to the geeklog tag unchanged.
        uniMP.emit("log", "hello");
        assertTrue(logged("geeklog", "hello"));

        // interactionAd loads and plays a full-screen ad once the main looper runs.
        uniMP.emit("interactionAd", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("TTAdSdk", "full-screen ad 955331477 played"));

        // appletVideo stores the type field of its JSON payload in Conts.type.
        uniMP.emit("appletVideo", "{\"type\":\"short\"}");
        assertEquals("short", Conts.type);

        // wechatLogin starts an activity in package com.tencent.mm whose extras hold the scope
        // snsapi_userinfo.
        uniMP.emit("wechatLogin", null);
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertTrue(wechat.getExtras().keySet().stream().anyMatch(key -> "snsapi_userinfo".equals(wechat.getExtras().get(key))));
    }

    @Test
    public void rewardVideoReportsHowTheViewerEndedIt() throws Exception {
        UniMP uniMP = openMiniProgram();
        // Codes paired by index with the viewers below: tap gives 200, doing nothing 201, skip 202
        // and fail 203.
        int[] codes = {200, 201, 202, 203};
        List<Consumer<TTRewardVideoAd>> viewers = List.of(TTRewardVideoAd::tap, ad -> { }, TTRewardVideoAd::skip, TTRewardVideoAd::fail);
        for (int i = 0; i < codes.length; i++) {
            uniMP.emit("rewardVideo", "{\"codeId\":\"955340112\",\"type\":\"coin\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(logged("TTAdSdk", "reward ad 103155532 shown"));
            int before = uniMP.received.size();
            viewers.get(i).accept(TTRewardVideoAd.showing);
            // Five seconds of looper time let the untouched ad run out. Each viewer must add
            // exactly one rewardVideoCallback carrying its code and the request's type.
            idleFor(5);
            assertEquals(before + 1, uniMP.received.size());
            Object[] last = uniMP.received.get(uniMP.received.size() - 1);
            assertEquals("rewardVideoCallback", last[0]);
            assertEquals(codes[i], ((JSONObject) last[1]).getIntValue("code"));
            assertEquals("coin", ((JSONObject) last[1]).getString("type"));
        }
    }

    @Test
    public void getAdIdMapsOldIdsAndFallsBackToTheDefault() throws Exception {
        SplashActivity activity = launch();
        assertEquals("103156507", activity.getAdId("955340117"));
        assertEquals("103156507", activity.getAdId("103156507"));
        // An id the method does not list, such as 123, falls back to 103103710.
        assertEquals("103103710", activity.getAdId("123"));
    }

    @Test
    public void baseActivityHelpersSetTheStatusBarAndToast() throws Exception {
        SplashActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        // A launch leaves dark status bar icons on; setStatusFont clears LIGHT_STATUS_BAR and
        // setStatusBlack sets it again.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        activity.setStatusFont();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.setStatusBlack();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        activity.toast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        activity.toastNotNetwork();
        assertEquals("当前网络不可用，请检查网络情况", ShadowToast.getTextOfLatestToast());
    }
}
