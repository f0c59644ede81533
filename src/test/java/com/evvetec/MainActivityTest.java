package com.evvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.init.InitData;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.MResources;
import com.downjoy.Downjoy;
import com.example.platform.PlatformServer;
import com.quicksdk.Extend;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

/** MainActivity launched as the launcher does, against the server stand-in and the channel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Killing the app's process ends the call that does it (the JVM of the test goes on). */
    static class ProcessKilled extends Error {
    }

    @Implements(Process.class)
    public static class ShadowKilledProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // Because ProcessKilled is an Error, it passes through any catch (Exception) in the
            // code under test and reaches assertThrows.
            throw new ProcessKilled();
        }
    }

    /**
     * Each test gets a new instance, started in setUp and stopped in tearDown; its request log and
     * accounts are what most assertions read.
     */
    private PlatformServer server;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        // The base URL is set before anything launches, so the activity's first Sdk/init already
        // goes to this server; start() binds port 0, which lets the system pick a free port.
        RetrofitUtil.setBaseUrl(server.start());
        // a new process: no SDK state, nobody logged in, no dialog kept
        for (Class<?> sdk : new Class<?>[]{LSDK.class, FuseSDK.class}) {
            // The field is static, so set gets a null receiver; getDeclaredField throws
            // NoSuchFieldException, failing every test in setUp, if either class stops declaring a
            // field named instance.
            Field instance = sdk.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        UserManager.getInstance().cleanUser();
        // These statics live as long as their classes stay loaded, so an init or login from an
        // earlier test would otherwise still count here.
        AppConfig.isInit = false;
        OkSdk.loggedIn = false;
        DialogUtil.cancelAll();
        // Storage is granted by default; the back-key and storage-denied tests deny
        // READ_EXTERNAL_STORAGE again afterwards to take the permission-request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // paid is a static of Downjoy, so a test that turns it on would leave payments succeeding
        // for the next test; tearDown runs even when a test fails.
        Downjoy.setPaid(false);
        server.stop();
    }

    private void launch() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // whatever it starts there has already begun; server replies come later, which is why
        // callers wait.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(MResources.getId(activity, "h5_web_view"));
    }

    private String gameUrl() {
        // Only a URL carrying UserCode= counts as the game page, so gameUrl() != null is the
        // logged-in signal. Nothing loaded, or a page loaded before login, gives null.
        String url = shadowOf(webView).getLastLoadedUrl();
        return url != null && url.contains("UserCode=") ? url : null;
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 rounds, each moving the looper clock 50 ms and sleeping 20 ms
        // real time. That allows about 25 s of looper time and at least 10 s of wall time. A
        // condition that is already true returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private String loggedIn() throws InterruptedException {
        launch();
        waitFor(() -> gameUrl() != null);
        // The first URL is returned for later comparison: every login gets a new LoginToken from
        // the server, so a new login changes the URL.
        return gameUrl();
    }

    private void bridge(String method, String json) throws Exception {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "lgame://" + method + "?" + (json == null ? "" : URLEncoder.encode(json, "UTF-8")));
        // Idling lets work the bridge posts to the main thread run before the caller asserts; a
        // ProcessKilled thrown there reaches the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts exact matches of the paths the server recorded, which have the /Api/ prefix removed
     * (e.g. "Pay/order"). requests() returns a copy, so each call is a fresh snapshot.
     */
    private int count(String path) {
        int n = 0;
        for (String p : server.requests()) {
            if (p.equals(path)) n++;
        }
        return n;
    }

    private <T extends View> T inDialog(String id) {
        // Only the latest dialog is searched, whether shown or dismissed; no dialog yet, or an id
        // missing from it, gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(MResources.getId(activity, id));
    }

    private String dialogText(String id) {
        TextView text = inDialog(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void initAndLoginLoadTheGameWithTheChannelAccount() throws Exception {
        String url = loggedIn();
        // UserManager's uid is the server's userCode, e.g. 10001 for the first account a fresh
        // server creates; the name comes from Downjoy's login (dj_player).
        String userCode = UserManager.getInstance().getUser().getUid();
        PlatformServer.Account account = server.user(userCode);
        assertEquals("dj_player", account.name);
        // The page is the init reply's h5LoginLink with the login values appended; the endsWith
        // check below pins their order, not only their presence.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "h5/game?"));
        assertTrue(url, url.endsWith("&UserCode=" + userCode + "&LoginToken=" + account.loginToken + "&ky_type=1"));
    }

    @Test
    public void paymentGoesThroughTheChannelAndPaidFiresTheCallback() throws Exception {
        // The product is priced at "6", so the amount handed to the channel can be checked as the
        // float 6.0 in the channel.money log.
        server.setProduct("1", "6", "60元宝");
        loggedIn();
        String pay = "{\"ProductId\":\"1\",\"BillNo\":\"B1\",\"RoleId\":\"r1\",\"RoleName\":\"hero\",\"ServerId\":\"s1\","
                + "\"ServerName\":\"one\",\"Level\":\"1\",\"Vip\":\"0\",\"Balance\":\"0\"}";
        // This first pay runs with Downjoy's paid still false, so the channel answers FAIL and the
        // test waits for FuseSDK's 支付失败 line. The server has still taken exactly one Pay/order.
        bridge("payment", pay);
        waitFor(() -> ShadowLog.getLogsForTag(FuseSDK.TAG).stream().anyMatch(l -> l.msg.contains("支付失败")));
        assertEquals(1, count("Pay/order"));
        assertEquals("6.0", ShadowLog.getLogsForTag("channel.money").get(0).msg);
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Downjoy answers SUCCESS only when paid is set and a session exists, and loggedIn()
        // provided the session.
        Downjoy.setPaid(true);
        bridge("payment", pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paymentBeforeLoginOnlyAsksToLogIn() throws Exception {
        // There is no wait after launch, so the bridge call arrives before any login reply; only
        // the 请先登录 toast is expected, and no Pay/order request.
        launch();
        bridge("payment", "{\"ProductId\":\"1\",\"BillNo\":\"B1\"}");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("Pay/order"));
    }

    @Test
    public void submitAccountReachesTheServerAndTheChannel_andStartsTheOnlineReport() throws Exception {
        String first = loggedIn();
        // The server stores this report under RoleId r7 in the account's roles, and the channel
        // adapter is expected to log setGameRoleInfo.
        bridge("submitAccount", "{\"RoleId\":\"r7\",\"RoleName\":\"hero\",\"ServerId\":\"s1\",\"ServerName\":\"one\","
                + "\"Level\":\"3\",\"Vip\":\"0\",\"Balance\":\"0\",\"Scene_Id\":\"enterServer\",\"RoleTime\":\"1\"}");
        waitFor(() -> count("Role/report") == 1);
        assertEquals("hero", server.user(UserManager.getInstance().getUser().getUid()).roles.get("r7").get("RoleName"));
        assertTrue(ShadowLog.getLogsForTag("channel.downjoy").stream().anyMatch(l -> l.msg.contains("setGameRoleInfo")));

        // the same channel account logged in from a second device: the next report ends in a new login here
        PlatformServer.Account account = server.user(UserManager.getInstance().getUser().getUid());
        UserInfo channelUser = User.getInstance().getUserInfo(activity);
        // A second User/fuseLogin is sent for the same channel account with another DeviceId; the
        // server's login moves the account's device to second-device.
        HashMap<String, Object> params = RequestParamsFactory.getFuseLoginParamsData(activity, channelUser.getUID(),
                channelUser.getToken(), channelUser.getUserName(), Extend.getInstance().getChannelType() + "");
        params.put("DeviceId", "second-device");
        RetrofitUtil.getInstance().fuseLogin(HttpParamUtils.signParams(params, AppConfig.SECRETTOKEN + AppConfig.appKey), new TestSubscriber<>());
        waitFor(() -> "second-device".equals(account.device));
        // The report's Role/onlineTime carries this device's DeviceId, which no longer matches the
        // account's device, so the server refuses with 账号已在其他设备登录 and a new login is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppConfig.onlineRoleReport));
        waitFor(() -> gameUrl() != null && !gameUrl().equals(first));
        assertTrue(ShadowToast.showedToast("账号已在其他设备登录"));
        // The three fuse logins are the first login, the one sent above, and the login after the
        // refusal, which returns the account's device to this one.
        assertEquals(3, count("User/fuseLogin"));
        assertFalse("second-device".equals(account.device));
    }

    @Test
    @Config(shadows = ShadowKilledProcess.class)
    public void backKeyAndExitBridgeEndThroughTheExitListener() throws Exception {
        // With storage denied at launch, the first back press shows a dialog instead of exiting;
        // its cancel button closes the dialog and the activity stays.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        inDialog("dialog_cancel").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the user grants storage, the channel init finishes: exit no longer asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // onRequestPermissionsResult is called directly, because granting in the shadow does not
        // call it.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Back now reaches the channel exit, which Downjoy answers with SUCCESS by default, ending
        // in killProcess; the exit bridge method takes the same path.
        assertThrows(ProcessKilled.class, () -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
        assertThrows(ProcessKilled.class, () -> bridge("exit", null));
    }

    @Test
    public void storageDeniedForGoodStillInitsTheChannelAndLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        // With a PERMISSION_DENIED result, the channel is still expected to init and the login to
        // finish.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> gameUrl() != null);
    }

    @Test
    public void okSdkReadySendsTheRealNameStateAndUnknownMethodsDoNothing() throws Exception {
        loggedIn();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "lgame://noSuchMethod?{}"));
        bridge("noSuchMethod", "{}");
        // This is checked before okSdkReady, so a script from the unknown method can't hide behind
        // the later call's script.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        bridge("okSdkReady", null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:window['cmgcwl.channel']['isReal']({"));
        assertTrue(js, js.contains("\"userCode\":\"" + UserManager.getInstance().getUser().getUid() + "\"") && js.contains("\"isRealName\":true"));
    }

    @Test
    public void networkLossLogsOutAndLogsInAgain() throws Exception {
        String first = loggedIn();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // clearAllNetworks leaves no active network; the broadcast is sent by hand so the
        // activity's receiver runs.
        shadowOf(cm).clearAllNetworks();
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The no-network toast and a second fuse login are expected, and that login's new
        // LoginToken changes the URL.
        waitFor(() -> gameUrl() != null && !gameUrl().equals(first));
        assertEquals("当前网络不可用，请检查网络连接状态", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("User/fuseLogin"));
    }

    @Test
    public void aNetworkGoneBeforeItsInfoIsReadCountsAsLost() throws Exception {
        loggedIn();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        // The added network is listed but has null NetworkInfo; a single idle() is enough because
        // only the toast is checked.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), null);
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前网络不可用，请检查网络连接状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndPublicAccountShowTheirDialogs() throws Exception {
        loggedIn();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the package makes the QQ choice available. Clicking it starts an activity in
        // that package, and its RESULT_OK is fed back by hand, after which Share/shareLog and the
        // callback are expected.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        IShareCallback.Type[] shared = new IShareCallback.Type[1];
        Lgame.share(activity, type -> shared[0] = type);
        waitFor(() -> inDialog("id_share_to_qq") != null);
        inDialog("id_share_to_qq").performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null);
        waitFor(() -> count("Share/shareLog") == 1);
        assertEquals(IShareCallback.Type.QQ, shared[0]);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        Lgame.share(activity, null);
        // isShowing is also required, so the earlier, dismissed share dialog, still the latest
        // until the new one appears, can't satisfy the wait.
        waitFor(() -> inDialog("id_share_to_moments") != null && ShadowDialog.getLatestDialog().isShowing());
        inDialog("id_share_to_moments").performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent moments = shadowOf(activity).getNextStartedActivity();
        assertTrue(moments.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        shadowOf(activity).receiveResult(moments, Activity.RESULT_OK, null);
        waitFor(() -> count("Share/shareLog") == 2);
        assertEquals(IShareCallback.Type.Moments, shared[0]);

        Lgame.wxPublicAccount(activity);
        waitFor(() -> inDialog("id_dialog_public_account_img") != null);
        ImageView image = inDialog("id_dialog_public_account_img");
        // 64 is the width of the PNG the server draws for Share/qrcode.png, which shows that the
        // image was downloaded from publicPic.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        inDialog("id_dialog_public_account_save").performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

        // a QR image that can't be downloaded is only told
        server.addEndpoint("Share/publicAccount", r -> new HashMap<>(Map.of("publicPic", server.getBaseUrl() + "Share/none.png")));
        Lgame.wxPublicAccount(activity);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取分享图片失败"));
    }

    /** An album that can't take the image. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowFullAlbum {
        /**
         * insertImage giving null is how MediaStore reports an image it could not store.
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowFullAlbum.class)
    public void momentsShareWithAnImageThatCantBeSavedOnlyTellsSo() throws Exception {
        loggedIn();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        Lgame.share(activity, null);
        waitFor(() -> inDialog("id_share_to_moments") != null);
        inDialog("id_share_to_moments").performClick();
        waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void crashWritesTheLogThatTheNextInitUploads() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the game");
        });
        // join returns only after the dying thread has run its uncaught-exception handling, so by
        // then the log has been written.
        crashing.start();
        crashing.join();
        File log = new File(Environment.getExternalStorageDirectory(), "Lgame/crash_log_file_name.log");
        assertTrue(log.exists());
        loggedIn();
        // The next init is expected to upload the file to Sdk/crashLog and delete it; the server
        // keeps each upload's Log param.
        waitFor(() -> !log.exists());
        assertTrue(server.crashLogs().get(0).contains("java.lang.IllegalStateException: boom in the game"));
    }

    @Test
    public void noticeOfTheInitReplyShowsBeforeLogin() throws Exception {
        // The init reply then carries {"notice":0,"content":"今晚维护"}, where 0 means a notice is set
        // and 1 means none; the game URL is expected only after ensure.
        server.setNotice("今晚维护");
        launch();
        waitFor(() -> dialogText("l_dialog_tip_two_message") != null);
        assertEquals("今晚维护", dialogText("l_dialog_tip_two_message"));
        assertNull(gameUrl());
        inDialog("l_dialog_tip_two_ensure").performClick();
        waitFor(() -> gameUrl() != null);
    }

    @Test
    public void initFailureWithoutAnActivityReachesTheListener() throws Exception {
        String[] failed = new String[1];
        // A static listener is set before init because no activity takes part; InitData runs on
        // the Application context alone.
        LSDK.initListener = new InitListener() {
            public void initSuccess(String url) {
            }

            public void fail(String msg) {
                failed[0] = msg;
            }
        };
        // The app id now maps to a different key than the client encrypts with, so the server's
        // decrypt fails and it answers 1003 with 数据解密失败.
        server.setApp("YOUR_APP_ID", "OTHER_KEY");
        new InitData(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_KEY").init();
        waitFor(() -> failed[0] != null);
        assertEquals("数据解密失败", failed[0]);
    }

    @Test
    public void initFailureDialogRetriesInit() throws Exception {
        server.setApp("YOUR_APP_ID", "OTHER_KEY");
        launch();
        waitFor(() -> dialogText("l_dialog_tip_message") != null);
        assertEquals("初始化失败：数据解密失败", dialogText("l_dialog_tip_message"));
        // The correct key is restored before the click, so the retry succeeds; two Sdk/init
        // requests show that the click ran init again.
        server.setApp("YOUR_APP_ID", "YOUR_APP_KEY");
        inDialog("l_dialog_tip_ensure").performClick();
        waitFor(() -> gameUrl() != null);
        assertEquals(2, count("Sdk/init"));
    }
}
