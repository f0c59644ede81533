/*
 * Runs the recharge presenters against a local PlatformServer through the real request layer.
 * setUp creates a server account and installs its code and secret token as the current user.
 * addOrder writes orders straight into the server's account, and addEndpoint overrides a path's
 * reply. The single Screen implements all four view contracts and stores every callback in one
 * field. await idles the main looper until that field is set, then returns and clears it, so a
 * test can chain several presenter calls and read each reply in turn.
 */
package com.EldaLio.module.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.recharge.contract.RechargeInfoContract;
import com.EldaLio.module.recharge.contract.RechargeListContract;
import com.EldaLio.module.recharge.contract.RechargeOrderContract;
import com.EldaLio.module.recharge.contract.RechargeProductContract;
import com.EldaLio.network.bean.ChannelListBean;
import com.EldaLio.network.bean.ChargeResult;
import com.EldaLio.network.bean.PaymentResult;
import com.EldaLio.network.bean.ProductRequest;
import com.EldaLio.network.bean.RechargeRecord;
import com.EldaLio.network.bean.RefundResult;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.example.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recharge presenters against the platform server stand-in, through the request layer.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePresenterTest {
    private PlatformServer server;
    /**
     * Kept so tests can add orders to this server-side account directly.
     */
    private PlatformServer.Account account;
    private Activity activity;
    private final Screen screen = new Screen();

    /** A screen of every recharge contract; keeps what a presenter handed to it. */
    static class Screen implements RechargeInfoContract.View, RechargeListContract.View,
            RechargeOrderContract.View, RechargeProductContract.View {
        /**
         * volatile so that a reply written from another thread is seen by await's loop.
         */
        volatile Object result;

        public void setPresenter(RechargeInfoContract.Presenter presenter) {
        }

        public void setPresenter(RechargeListContract.Presenter presenter) {
        }

        public void setPresenter(RechargeOrderContract.Presenter presenter) {
        }

        public void setPresenter(RechargeProductContract.Presenter presenter) {
        }

        public void showChannels(ChannelListBean channels) {
            result = channels;
        }

        public void showDetail(Object detail) {
            result = detail;
        }

        public void showProducts(Object products) {
            result = products;
        }

        public void showRecords(ArrayList<RechargeRecord> records) {
            result = records;
        }

        public void showPayment(PaymentResult payment) {
            result = payment;
        }

        public void showRefund(RefundResult refund) {
            result = refund;
        }

        public void showCharge(ChargeResult charge) {
            result = charge;
        }

        /**
         * Errors and messages get different prefixes, so a test can tell whether the presenter
         * chose showError or showMessage.
         */
        public void showError(String msg) {
            result = "error:" + msg;
        }

        public void showMessage(String msg) {
            result = "message:" + msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        RetrofitUtil.setBaseUrl(server.start());
        account = server.createAccount("player", "pw");
        UserManager.getInstance().getUser().setUid(account.userCode);
        AppConfig.EncryptToken = account.secretToken;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Makes up to 250 rounds of idling the looper and sleeping 20 ms, about five seconds. It
     * returns null if nothing arrived, and it clears result for the next call.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 250 && screen.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Object result = screen.result;
        screen.result = null;
        return result;
    }

    /**
     * The order goes into the server account's list, not through a request. A LinkedHashMap keeps
     * its keys in insertion order.
     */
    private void addOrder(String orderId, String amount) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("amount", amount);
        account.orders.add(order);
    }

    @Test
    public void channelsDetailAndProductsReachTheView() throws Exception {
        addOrder("O1", "6.00");
        RechargeInfoPresenter info = new RechargeInfoPresenter(screen);
        info.loadChannels(activity);
        // The channel list the server returns includes a named payment channel.
        assertTrue(((ChannelListBean) await()).getChannels().contains("支付宝"));
        info.loadDetail(activity, "O1");
        // The detail arrives as a map, and its amount matches the order added above.
        assertEquals("6.00", ((Map<?, ?>) await()).get("amount"));

        new RechargeProductPresenter(screen).loadProducts(activity, new ProductRequest("r1", "s1"));
        // The server's product list for this role and server reaches the view with three entries.
        assertEquals(3, ((List<?>) await()).size());
    }

    @Test
    public void queriedOrderNumberReplacesTheReplys() throws Exception {
        addOrder("O1", "6.00");
        // The replaced reply names a different order but keeps the status.
        server.addEndpoint("Recharge/payments", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderNo", "OTHER");
            m.put("status", "unpaid");
            return m;
        });
        RechargeOrderPresenter order = new RechargeOrderPresenter(screen);
        order.queryPayments(activity, "O1");
        PaymentResult payment = (PaymentResult) await();
        // The result carries the queried order number while the status still comes from the reply.
        assertEquals("O1", payment.getOrderNo());
        assertEquals("unpaid", payment.getStatus());
        order.queryRefunds(activity, "O1");
        // Refund and charge results likewise carry the queried order number.
        assertEquals("O1", ((RefundResult) await()).getOrderNo());
        order.queryCharges(activity, "O1");
        assertEquals("O1", ((ChargeResult) await()).getOrderNo());
    }

    @Test
    public void recordsOrNoRecordsMessage() throws Exception {
        RechargeListPresenter list = new RechargeListPresenter(screen);
        list.loadRecords(activity, 0);
        // With no orders, the presenter shows a message instead of calling showRecords with an
        // empty list.
        assertEquals("message:暂无充值记录", await());

        addOrder("O1", "6.00");
        list.loadRecords(activity, 0);
        List<?> records = (List<?>) await();
        assertEquals("O1", ((RechargeRecord) records.get(0)).getOrderNo());

        // An empty reply body is treated like having no records.
        server.addEndpoint("Recharge/records", r -> new LinkedHashMap<>());
        list.loadRecords(activity, 0);
        assertEquals("message:暂无充值记录", await());
    }

    @Test
    public void refusalsReachShowErrorAndShowMessage() throws Exception {
        new RechargeOrderPresenter(screen).queryPayments(activity, "NONE");
        // An unknown order is refused, and that refusal goes to showError.
        assertEquals("error:订单不存在", await());

        // A user code the server has no account for; this refusal goes to showMessage instead.
        UserManager.getInstance().getUser().setUid("404");
        new RechargeListPresenter(screen).loadRecords(activity, 0);
        assertEquals("message:用户不存在", await());
    }

    @Test
    public void stopDropsPendingReplies() throws Exception {
        addOrder("O1", "6.00");
        RechargeOrderPresenter order = new RechargeOrderPresenter(screen);
        order.queryPayments(activity, "O1");
        // stop is called before the main looper is idled, so the reply cannot have been delivered
        // yet.
        order.stop();
        // Waits only until the server has received the request, without idling the looper, so the
        // reply is in flight when await starts.
        for (int i = 0; i < 250 && !server.requests().contains("Recharge/payments"); i++) {
            Thread.sleep(20);
        }
        // await idles the looper for its full time, and result stays null because the stopped
        // presenter dropped the reply.
        assertNull(await());
    }
}
