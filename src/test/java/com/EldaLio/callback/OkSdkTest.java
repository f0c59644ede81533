/*
 * Drives the OkSdk singleton the way a game activity does, under Robolectric, with every request
 * sent to a local PlatformServer whose address is given to RetrofitUtil. Because the singleton,
 * Config, UserManager and open dialogs outlive a test, setUp resets them before building a fresh
 * host activity. Listener callbacks write into the volatile result field. await then repeatedly
 * idles the main looper, so that posted callbacks run, until a condition holds or the rounds run
 * out. Helper methods chain init, opening the login page, filling it and reading dialogs, so each
 * test follows one user flow from init to the game's callback.
 */
package com.EldaLio.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IRealNameCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.Config;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.MResources;
import com.example.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * OkSdk as a game calls it from its activity, against the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OkSdkTest {
    private PlatformServer server;
    private Activity game;
    /**
     * Shared by all tests in the run, which is why setUp clears its static state.
     */
    private final OkSdk sdk = OkSdk.getInstance();
    /**
     * volatile so that a value written from another thread is seen by the polling loop.
     */
    private volatile Object result;

    /**
     * Success stores the object itself and failure stores a "fail:" string, so a cast of result
     * tells the two outcomes apart.
     */
    private final LoginListener loginListener = new LoginListener() {
        public void loginSuccess(Object obj) {
            result = obj;
        }

        public void fail(String msg) {
            result = "fail:" + msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        // start returns the server's base URL, and every request built by RetrofitUtil afterwards
        // goes there.
        RetrofitUtil.setBaseUrl(server.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Static login and phone-binding flags, dialogs and the stored user may be left by an
        // earlier test and would change which login path is taken.
        OkSdk.loggedIn = false;
        Config.phoneBound = false;
        DialogUtil.cancelAll();
        UserManager.getInstance().cleanUser();
        // setup drives the activity through create, start and resume, so it can start other
        // activities and show dialogs.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Dialogs are cancelled so that a later test's ShadowDialog.getLatestDialog cannot find
        // one left from this test.
        DialogUtil.cancelAll();
        server.stop();
    }

    /**
     * Makes up to 300 rounds of idling the main looper and sleeping 10 ms, which is roughly three
     * seconds plus the time spent running callbacks.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private void init() throws InterruptedException {
        // Cleared so that await waits for this init's callback rather than for a value left by an
        // earlier step.
        result = null;
        sdk.init(game, new InitListener() {
            public void initSuccess(String s) {
                result = "init:" + s;
            }

            public void fail(String msg) {
                result = "fail:" + msg;
            }
        });
        await(() -> result != null);
        assertEquals("init:success", result);
    }

    /**
     * getNextStartedActivity consumes the newest started intent. The page is built from that same
     * intent, so it sees the extras the SDK put there.
     */
    private Activity started(Class<?> page) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // asSubclass throws if page is not an Activity type, which fails the test early.
        return Robolectric.buildActivity(page.asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Looks up the fields by resource name through MResources, fills them and presses the login
     * button. It returns the page so a test can submit on it again.
     */
    private Activity submitLogin(Activity page, String name, String pwd) {
        ((EditText) page.findViewById(MResources.getId(page, "l_login_account"))).setText(name);
        ((EditText) page.findViewById(MResources.getId(page, "l_login_pwd"))).setText(pwd);
        page.findViewById(MResources.getId(page, "l_login_btn")).performClick();
        return page;
    }

    /** Init, then the login page with account and password "pw"; returns the server's user code. */
    private String loginOnPage(String name) throws InterruptedException {
        init();
        result = null;
        sdk.login(game, loginListener);
        submitLogin(started(LoginActivity.class), name, "pw");
        await(() -> result != null);
        // If login failed, result is a "fail:" string and this cast throws, failing the test.
        String userCode = ((LoginMessageInfo) result).getUserCode();
        assertEquals(name, server.user(userCode).name);
        return userCode;
    }

    private static String dialogText(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ids are resolved against the dialog's own context, because the latest dialog may belong
        // to another page.
        return ((TextView) dialog.findViewById(MResources.getId(dialog.getContext(), id))).getText().toString();
    }

    @Test
    public void loginPage_wrongPasswordStaysWithServerMessage_rightOneLogsIn() throws Exception {
        String userCode = server.createAccount("alice", "pw").userCode;
        init();
        result = null;
        sdk.login(game, loginListener);
        Activity page = submitLogin(started(LoginActivity.class), "alice", "wrong");
        // A wrong password only shows the server's message as a toast. The page stays open, and
        // the listener is never called, as the next two checks show.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(result);

        submitLogin(page, "alice", "pw");
        await(() -> result != null);
        assertEquals(userCode, ((LoginMessageInfo) result).getUserCode());
        // A successful login finishes the login page.
        assertTrue(page.isFinishing());

        // a delayed message waits for its delay, counted from now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sdk.sendMessageDelayed(OkSdk.MSG_LOGIN_SUCCESS, "again", 2000);
        // Idling without moving the clock leaves the delayed message pending, so result still
        // holds the login from the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result instanceof LoginMessageInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two more seconds the message reaches the login listener with its object as the
        // result.
        assertEquals("again", result);
    }

    @Test
    public void sessionCheckAndAutoLogin_logInWithoutThePage() throws Exception {
        // The first login goes through the page so that a user is stored. Each round below then
        // logs in with no page being started.
        String userCode = loginOnPage("carol");
        server.setSessionMillis(-1);
        for (String path : new String[]{"User/checkSession", "User/autoLogin"}) {
            init();
            result = null;
            sdk.login(game, loginListener);
            await(() -> result != null);
            assertEquals(userCode, ((LoginMessageInfo) result).getUserCode());
            // server.requests accumulates every path seen during the test, so this checks that the
            // path was requested at some point.
            assertTrue(server.requests().contains(path));
            assertNull(shadowOf(game).getNextStartedActivity());
        }
    }

    @Test
    public void storedUser_switchesFromTheSwitchAccountPage() throws Exception {
        String userCode = loginOnPage("dave");
        // A user API listener is set before the logout message is sent.
        sdk.setUserApiListener(new UserApiListenerInfo());
        sdk.sendMessageWithObject(OkSdk.MSG_LOGOUT, "logout");
        shadowOf(Looper.getMainLooper()).idle();
        result = null;
        sdk.login(game, loginListener);
        Activity page = started(SwitchAccountActivity.class);
        ((LinearLayout) page.findViewById(MResources.getId(page, "l_switch_users"))).getChildAt(0).performClick();
        await(() -> result != null);
        assertEquals(userCode, ((LoginMessageInfo) result).getUserCode());
        assertTrue(server.requests().contains("User/autoLogin"));
    }

    @Test
    public void userWhoMustVerifyRealName_getsTheDialogAndNotRealName() throws Exception {
        PlatformServer.Account account = server.createAccount("erin", "pw");
        // An account that is not real-named but must be, so login triggers the real-name dialog
        // and the notRealName callback with the account's code.
        account.realNamed = false;
        account.needRealName = true;
        final String[] notReal = new String[1];
        sdk.setRealNameCallback(game, new IRealNameCallback() {
            public void realName(String uid, int state) {
            }

            public void notRealName(String uid) {
                notReal[0] = uid;
            }
        });
        loginOnPage("erin");
        assertEquals(account.userCode, notReal[0]);
        assertEquals(Config.realNameTip, dialogText("l_dialog_tip_two_message"));
        // Asserting the tip is not empty keeps the dialog check from passing on two empty strings.
        assertFalse(Config.realNameTip.isEmpty());

        // without a configured tip the login still reaches the game
        DialogUtil.cancelAll();
        init();
        // With the tip emptied, login is awaited without touching any page and still reaches the
        // login listener with the stored user.
        Config.realNameTip = "";
        result = null;
        sdk.login(game, loginListener);
        await(() -> result != null);
        assertEquals(account.userCode, ((LoginMessageInfo) result).getUserCode());
    }

    @Test
    public void payWithMissingField_showsTheNamesAndSendsNothing() {
        // RoleId is set while RoleName and Balance are left out. The dialog must list only the
        // missing names, and no order request may reach the server.
        PaymentInfo info = new PaymentInfo();
        info.setUserCode("1");
        info.setRoleId("r1");
        info.setServerId("s1");
        info.setServerName("S1");
        info.setLevel("1");
        info.setVip("0");
        info.setCurrency("0");
        sdk.pay(game, info);
        String text = dialogText("l_dialog_tip_two_message");
        assertTrue(text.contains("RoleName"));
        assertTrue(text.contains("Balance"));
        assertFalse(text.contains("RoleId"));
        assertFalse(server.requests().contains("Pay/order"));
    }

    @Test
    public void enterServer_startsOnlineReport_whoseCode1LogsOut() throws Exception {
        String userCode = loginOnPage("frank");
        final Object[] logout = new Object[1];
        sdk.setUserApiListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                logout[0] = obj;
            }
        });
        ExtraDataInfo info = new ExtraDataInfo();
        info.setUserCode(userCode);
        // The enterServer scene makes the SDK register role r1 on the server and start its
        // periodic online report.
        info.setScene_Id("enterServer");
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setServerId("s1");
        info.setServerName("S1");
        info.setLevel("1");
        info.setVip("0");
        info.setCurrency("0");
        info.setBalance("0");
        sdk.submitExtraData(game, info);
        await(() -> server.user(userCode).roles.containsKey("r1"));
        // the same account logged in from a second device
        HashMap<String, Object> params = RequestParamsFactory.getLoginParams(game, "frank", "pw");
        params.put("DeviceId", "second-device");
        // A second login for the same account with another DeviceId is signed with the same key
        // the SDK uses. TestSubscriber only absorbs the reply.
        RetrofitUtil.getInstance().login(HttpParamUtils.signParams(params, Config.SECRETTOKEN + Config.appKey), new TestSubscriber<>());
        await(() -> "second-device".equals(server.user(userCode).device));
        // Config.onlineRoleReport is read as seconds, so advancing the clock by it lets the next
        // online report run against the changed device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Config.onlineRoleReport));
        await(() -> logout[0] != null);
        assertEquals("logout", logout[0]);
        // The reply ends the session: the game's onLogout receives "logout" and the SDK's static
        // login flag is cleared.
        assertFalse(OkSdk.loggedIn);
    }

    @Test
    public void shakeAfterLogin_showsTheFloatingIcon_whoseMenuOpensTheAccountCentreAndLogsOut() throws Exception {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered on the shadow sensor manager before onCreate, so the SDK
        // finds it when it starts listening.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        sdk.onCreate(game);
        loginOnPage("gina");
        View icon = game.getWindow().getDecorView().findViewById(MResources.getId(game, "l_float_icon"));
        icon.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "l_dialog_hide_float_ensure")).performClick();
        // Confirming the long-press dialog hides the floating icon.
        assertEquals(View.GONE, icon.getVisibility());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 0f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        // The check right after this event shows that the SDK treats this reading as a shake: the
        // icon is visible again.
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        assertEquals("当前账号: gina", dialogText("l_float_menu_tv_account"));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The account item of the floating menu starts the account centre activity.
        menu.findViewById(MResources.getId(game, "l_float_menu_img_account")).performClick();
        assertEquals(BaseAccountActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        final Object[] logout = new Object[1];
        sdk.setUserApiListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                logout[0] = obj;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        icon.performClick();
        // menu is the reference taken earlier, so this step relies on the icon click showing that
        // same dialog again.
        menu.findViewById(MResources.getId(game, "l_float_menu_img_exit")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("logout", logout[0]);
        assertEquals(View.GONE, icon.getVisibility());
        // Paired with the onCreate call at the start of this test.
        sdk.onDestroy(game);
    }

    @Test
    public void exit_endsThroughTheExitListener() {
        // Cleared so that exit builds its dialog for this test's activity instead of reusing one
        // kept on the singleton.
        sdk.exitDialog = null;
        final String[] exit = new String[1];
        sdk.exit(game, new ExitListener() {
            public void ExitSuccess(String msg) {
                exit[0] = msg;
            }

            public void fail(String msg) {
                exit[0] = "fail";
            }
        });
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "dialog_exit")).performClick();
        assertEquals("exit", exit[0]);
        // The exit button both reports "exit" to the listener and finishes the game activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void checkPhoneBind_boundUserIsCalledBack() throws Exception {
        server.bindPhone(server.createAccount("hank", "pw").userCode, "13800000000");
        loginOnPage("hank");
        final boolean[] bound = new boolean[1];
        // The assertion comes right after the call with no await, so for a bound user the callback
        // has to run before checkPhoneBind returns.
        sdk.checkPhoneBind(game, "", () -> bound[0] = true);
        assertTrue(bound[0]);
    }

    @Test
    public void sdkManager_initWithDefaultsSendsTheInitRequest() throws Exception {
        // Config.phone is cleared so the await below can only pass once the init reply has set it.
        Config.phone = "";
        SdkManager.getInstance().init(game, null);
        // init with a null listener still shows its success toast, which is asserted straight
        // after the call.
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        SdkManager.getInstance().initWithDefaults(game);
        await(() -> "400-000-0000".equals(Config.phone));
        // The default init path sends the Sdk/init request to the server.
        assertTrue(server.requests().contains("Sdk/init"));
    }
}
