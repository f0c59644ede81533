/*
 * Drives BaseAccountActivity through Robolectric against a local PlatformServer. Each test seeds
 * the server's account, cards, orders and SMS codes, then checks them afterwards. setUp starts the
 * server, points RetrofitUtil at it and makes the server account the current user, so the screens'
 * requests land on that account; tearDown stops the server. Tests start the activity with an
 * Intent and act on views found by resource name through view, click and type. screen tells which
 * fragment fills containerFL, and until waits for replies that come back off the main thread.
 */
package com.EldaLio.module.user.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.common.LoginListener;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.damep.fragment.DamePWebFragment;
import com.EldaLio.module.damep.fragment.UnionCardFragment;
import com.EldaLio.module.damep.fragment.UnionInfoFragment;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.remote.bean.DamePRecordDataDao;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.PullToRefresh.RefreshListView;
import com.example.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The SDK screens, each started as the SDK starts BaseAccountActivity, against the
 * platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAccountActivityTest {
    /**
     * The number bound to the account on the server, typed into the card form, and the number
     * whose SMS codes the phone test reads back.
     */
    private static final String PHONE = "13800000000";
    private PlatformServer server;
    private PlatformServer.Account account;
    private BaseAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        // start() returns the server's base URL, and it is set before any activity is built, so
        // the screens' requests go to this server.
        RetrofitUtil.setBaseUrl(server.start());
        account = server.createAccount("player", "oldpwd1");
        // The user code and token come from the created account, so requests carry its identity
        // and their effects show up on the account object the tests inspect.
        UserManager.getInstance().getUser().setUid(account.userCode);
        AppConfig.EncryptToken = account.secretToken;
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server, holding only the data it seeded itself.
        server.stop();
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start, resume and first layout; the idle that
        // follows runs main-looper work they posted, such as fragment transactions.
        activity = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();
        idle();
    }

    /** As DamePData opens the pay screen: showingType 2 and the order reply in pay_info. */
    private void startPay() {
        // The order exists on the server under the same id as in pay_info, and the pay URLs
        // checked later end in that id, O1.
        Map<String, Object> order = new HashMap<>();
        order.put("orderId", "O1");
        account.orders.add(order);
        // pay_info carries the amount shown as ¥6.00 and three pay types with differing close
        // flags; typeLV is expected to list two of these three.
        start(new Intent().putExtra("showingType", 2).putExtra("pay_info", "{\"code\":0,\"orderId\":\"O1\","
                + "\"amount\":\"6.00\",\"subject\":\"60元宝\",\"channel\":\"1\",\"payType\":[{\"id\":1,\"name\":\"支付宝\","
                + "\"close\":0},{\"id\":2,\"name\":\"微信\",\"close\":1},{\"id\":3,\"name\":\"银行卡\",\"close\":1}]}"));
    }

    private void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 250 times with a 20 ms sleep, so for about 5 s. Each pass idles the looper so
     * replies posted from network threads get delivered. If the condition never turns true, the
     * final assert fails with no message.
     */
    private void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String id) {
        // The name must match the SDK's layout id, since MResources resolves it in the activity's
        // resources; the cast is unchecked and only fails where the view is used.
        return (T) activity.findViewById(MResources.getId(activity, id));
    }

    private void click(String id) {
        // Idles after the click, so fragment swaps and other work the click posts are done before
        // the next check.
        view(id).performClick();
        idle();
    }

    /**
     * Only sets the text; nothing is submitted until the form's button is clicked.
     */
    private void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Returns the fragment currently in containerFL, which the tests compare by class to know
     * which page is showing.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(MResources.getId(activity, "containerFL"));
    }

    /**
     * Once a list has header or footer views its adapter is a HeaderViewListAdapter, so the
     * wrapped adapter is counted to leave them out. For example, 10 records and one header give 11
     * from getCount, but 10 here.
     */
    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    private void receiveSms(final String body) {
        // The cursor reports a first row and returns the same body for every column, so any query
        // of the inbox sees one message with that text.
        shadowOf(activity.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new BaseCursor() {
            public boolean moveToFirst() {
                return true;
            }

            public String getString(int column) {
                return body;
            }

            public void close() {
            }
        });
        // Notifying the inbox URI fires the content observers registered on it; the idle lets
        // their work run.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle();
    }

    @Test
    public void payScreenListsTheOpenPayTypesAndOpensThePayPage() throws Exception {
        startPay();
        assertEquals("充值", ((TextView) view("titleTV")).getText().toString());
        assertEquals("¥6.00", ((TextView) view("amountTV")).getText().toString());
        assertEquals(2, rows((ListView) view("typeLV")));
        // accountTV opens AccountBackFragment and is hidden while it shows; backIV returns to the
        // pay screen and shows accountTV again.
        click("accountTV");
        assertTrue(screen() instanceof AccountBackFragment);
        assertEquals(View.GONE, view("accountTV").getVisibility());
        click("backIV");
        assertEquals(View.VISIBLE, view("accountTV").getVisibility());

        // PayBtn asks the server for the pay page, then swaps in DamePWebFragment, whose webView
        // must load the base URL plus the page path ending in the order id.
        click("PayBtn");
        until(() -> screen() instanceof DamePWebFragment);
        WebView web = view("webView");
        assertEquals(RetrofitUtil.getBaseUrl() + "Pay/page/wechat/O1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cardListLoadsDeletesACardAndAddsOne() throws Exception {
        // One stored card, so the card list opens with exactly one row.
        Map<String, Object> card = new HashMap<>();
        card.put("card", "6222020000000009");
        account.cards.add(card);
        startPay();
        ListView types = view("typeLV");
        // Picks position 1 of typeLV, the entry whose PayBtn leads to the card list rather than a
        // web page.
        types.performItemClick(types.getChildAt(1), 1, 1);
        click("PayBtn");
        // Waits for both the fragment and its row, because the list fills only after the server's
        // reply.
        until(() -> screen() instanceof UnionInfoFragment && rows((ListView) view("unionInfoLV")) == 1);

        // Idles again so the list lays out its row before getChildAt(0) reads it.
        idle();
        ((ListView) view("unionInfoLV")).getChildAt(0).findViewById(MResources.getId(activity, "cardDeleteTV")).performClick();
        // Deleting through cardDeleteTV must empty both the list and the server's card list.
        until(() -> rows((ListView) view("unionInfoLV")) == 0);
        assertTrue(account.cards.isEmpty());

        // addCardRlLayout opens the add-card form.
        click("addCardRlLayout");
        assertTrue(screen() instanceof UnionCardFragment);
        type("unioncardET", "6222020000000001");
        type("userNameET", "张三");
        type("idcardET", "110101199001011234");
        type("timeET", "12/30");
        type("phoneET", PHONE);
        ((RadioGroup) view("typeRG")).clearCheck();
        click("cardRB");
        click("AddBtn");
        // After AddBtn the screen returns to the card list, with the new card as its only row.
        until(() -> screen() instanceof UnionInfoFragment && rows((ListView) view("unionInfoLV")) == 1);
        assertEquals("6222020000000001", account.cards.get(0).get("card"));
        assertEquals(1, account.cards.get(0).get("type"));

        idle();
        ((ListView) view("unionInfoLV")).getChildAt(0).performClick();
        until(() -> screen() instanceof DamePWebFragment);
        assertEquals(RetrofitUtil.getBaseUrl() + "Pay/UnionPayNative/userCode/" + account.userCode
                + "/card/6222020000000001/orderId/O1", shadowOf((WebView) view("webView")).getLastLoadedUrl());
    }

    @Test
    public void passwordChangeReachesTheServer() throws Exception {
        // An Intent with no extras opens the account centre instead of the pay screen that
        // showingType 2 gives; the title check tells them apart.
        start(new Intent());
        assertEquals("账户中心", ((TextView) view("titleTV")).getText().toString());
        click("pwdChangesPwdTV");
        type("oldPasswordET", "oldpwd1");
        type("newPasswordET", "newpwd1");
        type("againPasswordET", "newpwd1");
        click("pwdchangesPwdBtn");
        // Success returns to AccountBackFragment; the server's stored password and the latest
        // toast confirm the change.
        until(() -> screen() instanceof AccountBackFragment);
        assertEquals("newpwd1", account.pwd);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordFormRefusesAnEmptyOrMismatchedFieldBeforeAnyRequest() throws Exception {
        start(new Intent());
        click("pwdChangesPwdTV");
        // With every field empty, the click must stop at the first check, the old password.
        click("pwdchangesPwdBtn");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        type("oldPasswordET", "oldpwd1");
        type("newPasswordET", "newpwd1");
        // The new and repeated passwords differ, which trips the second check.
        type("againPasswordET", "newpwd2");
        click("pwdchangesPwdBtn");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // server.requests() records every request received, so no pwdChangesPwd path in it shows
        // that both refusals happened before any network call.
        assertFalse(server.requests().toString().contains("pwdChangesPwd"));
    }

    @Test
    public void phoneScreensFillTheSmsCodeThatArrivesWhileTheyShow() throws Exception {
        // Binds the phone on the server, then clears AppConfig.userPhone, so only the login below
        // can set it.
        server.bindPhone(account.userCode, PHONE);
        AppConfig.userPhone = "";
        // the bound phone comes with the user's login, here through OkSdk's login page
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OkSdk.getInstance().setLoginConfig(null);
        OkSdk.getInstance().login(game, new LoginListener() {
            public void loginSuccess(Object obj) {
            }

            public void fail(String msg) {
            }
        });
        Activity page = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(MResources.getId(page, "l_login_account"))).setText("player");
        ((EditText) page.findViewById(MResources.getId(page, "l_login_pwd"))).setText("oldpwd1");
        page.findViewById(MResources.getId(page, "l_login_btn")).performClick();
        // The login page finishes on success, and by then the login reply must have filled
        // AppConfig.userPhone with the bound number.
        until(page::isFinishing);
        assertEquals(PHONE, AppConfig.userPhone);
        start(new Intent());
        click("phoneChangesPwdTV");
        click("verifyBtn");
        // Waits until the server has issued a code for PHONE and verifyBtn has turned disabled.
        until(() -> server.lastSmsCode(PHONE) != null && !view("verifyBtn").isEnabled());
        // The code sits inside other text, so the screen must pick it out; verifyET must then hold
        // exactly the code.
        receiveSms("【游戏】您的验证码是" + server.lastSmsCode(PHONE) + "，5分钟内有效");
        assertEquals(server.lastSmsCode(PHONE), ((EditText) view("verifyET")).getText().toString());
        type("passwordET", "newpwd1");
        type("againpasswordET", "newpwd1");
        click("changesUserPasswordBtn");
        // The SMS-verified form changes the password on the server and returns to
        // AccountBackFragment.
        until(() -> "newpwd1".equals(account.pwd) && screen() instanceof AccountBackFragment);

        click("unBindPhoneTV");
        click("verifyBtn");
        until(() -> server.lastSmsCode(PHONE) != null);
        // A second message shape, with the code after a space at the end, fills the unbind form
        // the same way.
        receiveSms("验证码 " + server.lastSmsCode(PHONE));
        click("unbindingPhoneBtn");
        // Unbinding clears account.phone on the server.
        until(() -> account.phone == null && screen() instanceof AccountBackFragment);
    }

    @Test
    public void tipPhoneOpensTheDialerWithoutTheCallPermission() {
        AppConfig.phone = "4000000000";
        start(new Intent());
        // CALL_PHONE is denied after the activity starts; the tip's link must still work by
        // starting ACTION_DIAL, which needs no permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click("phoneChangesPwdTV");
        TextView tip = view("tipTV");
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from AppConfig.phone, as a tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void recordListLoadsLoadsMoreAndCopiesAnOrderId() throws Exception {
        // Twelve orders, O1 to O12, so the first page of ten leaves two for loading more.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> order = new HashMap<>();
            order.put("orderId", "O" + i);
            order.put("amount", "6.00");
            account.orders.add(order);
        }
        start(new Intent());
        click("rechargeRecordTV");
        final RefreshListView list = view("payRecordListView");
        until(() -> rows(list) == 10);

        // Selecting the last item and then reporting an idle scroll state is what the list takes
        // as reaching the bottom, which requests the next page.
        list.setSelection(list.getCount() - 1);
        idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Both pages together give all twelve rows.
        until(() -> rows(list) == 12);

        // Position getHeaderViewsCount() is the first record row, and copying from it gives O12,
        // the last order added.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(MResources.getId(activity, "recordCopyTV")).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // pull down: the same count comes back with a changed record
        account.orders.get(11).put("status", "已退款");
        list.setSelection(0);
        idle();
        // From the top, a down, a drag to y 600 and an up at 600 make the pull-down gesture; the
        // obtain arguments are times, action, x, y and meta state.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
        }
        // The first record row must come to show the new status.
        until(() -> "已退款".equals(((DamePRecordDataDao) list.getAdapter().getItem(list.getHeaderViewsCount())).getStatus()));
    }
}
