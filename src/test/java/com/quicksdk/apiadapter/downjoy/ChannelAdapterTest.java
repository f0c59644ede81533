/*
 * Drives the quicksdk entry points (Sdk, User, Payment, Extend and PayAdapter) down to the
 * com.downjoy classes, on a bare Robolectric Activity with no server. setUp creates Sdk on that
 * activity and registers a PayNotifier that appends every pay outcome to events. Each test
 * compares events.toString() to read all callbacks in order. Downjoy answers inside each call, so
 * assertions need no waiting. A test that changes a static Downjoy setting restores it in finally,
 * so later tests see the defaults.
 */
package com.quicksdk.apiadapter.downjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.downjoy.Downjoy;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel SDK calls as FuseSDK makes them, down to the downjoy adapter and back to the notifiers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sdk.getInstance().onCreate(activity);
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // A paid event looks like "paid O1 O1 true": the cp order id, the extras, and
                // whether the channel's order id was non-empty.
                events.add("paid " + cpOrderID + " " + extrasParams + " " + !sdkOrderID.isEmpty());
            }

            public void onCancel(String cpOrderID) {
                events.add("cancel");
            }

            public void onFailed(String cpOrderID, String message, String ex) {
                events.add("failed " + cpOrderID + " " + message);
            }
        });
    }

    @Test
    public void initReachesInitNotifier() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                events.add("init");
            }

            public void onFailed(String message, String ex) {
                events.add("init failed " + message);
            }
        });
        Sdk.getInstance().init(activity, "10001", "PRODUCT_KEY");
        // One init is expected to give exactly one onSuccess and no failure.
        assertEquals("[init]", events.toString());
    }

    @Test
    public void loginGivesChannelAccountAndRealNameValues() throws Exception {
        final UserInfo[] user = new UserInfo[1];
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            public void onCancel() {
            }

            public void onFailed(String message, String ex) {
            }
        });
        User.getInstance().login(activity);
        // Downjoy's login answers inside the call, so user[0] is set when login returns; 26 is the
        // channel type Extend is expected to report.
        assertNotNull(user[0].getUID());
        assertNotNull(user[0].getToken());
        assertEquals(26, Extend.getInstance().getChannelType());

        final JSONObject[] info = new JSONObject[1];
        // The callback fills info[0] with the account's uid, real-name flag and age; the adult
        // Downjoy account is expected to give 18.
        Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, result -> info[0] = result);
        assertEquals(user[0].getUID(), info[0].getString("uid"));
        assertTrue(info[0].getBoolean("realName"));
        assertEquals(18, info[0].getInt("age"));
    }

    @Test
    public void payAnswersUnpaidUnlessSetPaid() {
        // Login comes first because Downjoy pays only with a session. The first pay, with paid
        // false, fails with 支付失败; the second, with paid true, succeeds.
        User.getInstance().login(activity);
        Payment.getInstance().pay(activity, order(), role());
        Downjoy.setPaid(true);
        try {
            Payment.getInstance().pay(activity, order(), role());
        } finally {
            Downjoy.setPaid(false);
        }
        assertEquals("[failed O1 支付失败, paid O1 O1 true]", events.toString());
        // PayAdapter keeps the role id of the last pay, r9 from role().
        assertEquals("r9", PayAdapter.getInstance().roleId);
    }

    @Test
    public void badOrderStrings() {
        // PayAdapter is called directly, with no login. The first order string is expected to give
        // no callback, and the second exactly one failure for O1.
        PayAdapter.getInstance().pay(activity, "q1", "O1|O1|6.0|r9@quick_26", order(), role());
        assertEquals("[]", events.toString());
        PayAdapter.getInstance().pay(activity, "q1", "O1|O1@@@q1", order(), role());
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed O1 "));
    }

    @Test
    public void exitReachesExitNotifierOnlyWhenConfirmed() {
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                events.add("exit");
            }

            public void onFailed(String message, String ex) {
            }
        });
        // With CANCEL the exit notifier must stay silent; once SUCCESS is restored, the next exit
        // gives one "exit".
        Downjoy.setExitAnswer(Downjoy.CANCEL);
        try {
            Sdk.getInstance().exit(activity);
        } finally {
            Downjoy.setExitAnswer(Downjoy.SUCCESS);
        }
        assertEquals("[]", events.toString());
        Sdk.getInstance().exit(activity);
        assertEquals("[exit]", events.toString());
    }

    /**
     * The cp order id and the extras are both O1, which is why a paid event reads "paid O1 O1
     * true".
     */
    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("O1");
        order.setGoodsName("元宝");
        order.setCount(60);
        order.setAmount(6);
        order.setGoodsID("p1");
        order.setExtrasParams("O1");
        return order;
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("一服");
        role.setGameRoleID("r9");
        role.setGameRoleName("hero");
        return role;
    }
}
