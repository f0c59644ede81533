/*
 * Runs the bank card presenters against a local PlatformServer through the real request layer.
 * setUp creates an account on the server and puts its user code and secret token into UserManager
 * and AppConfig, so presenter requests carry that user's identity. The two recording views store
 * whatever a presenter hands them in one field. await idles the main looper until that field is
 * set, then returns and clears it, so consecutive calls in a test each wait for their own reply.
 * tearDown restores the sign key that one test changes.
 */
package com.EldaLio.module.damep.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.EldaLio.config.AppConfig;
import com.EldaLio.constant.Config;
import com.EldaLio.module.damep.contract.UnionCardContract;
import com.EldaLio.module.damep.contract.UnionInfoContract;
import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.remote.bean.UnionInfoDao;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.wight.Loading.LoadingDialog;
import com.example.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bank card presenters against the platform server stand-in, through the request layer.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionInfoPresenterTest {
    private PlatformServer server;
    private Activity activity;
    private final InfoView infoView = new InfoView();
    private final CardView cardView = new CardView();

    /** What a presenter handed to its screen. */
    static class Recorder {
        /**
         * volatile so that a reply written from another thread is seen by await's loop.
         */
        volatile Object result;

        /**
         * The "fail:" prefix keeps refusals apart from success messages, which are plain strings
         * too.
         */
        public void fail(String msg) {
            result = "fail:" + msg;
        }
    }

    /**
     * Every success callback writes the same field, so a test can tell which one arrived only by
     * the value's type or content.
     */
    static class InfoView extends Recorder implements UnionInfoContract.View {
        public void setPresenter(UnionInfoContract.Presenter presenter) {
        }

        public void unionInfoSuccess(UnionInfoDao dao) {
            result = dao;
        }

        public void unionDeleteSuccess(String msg) {
            result = msg;
        }

        public void unionPaySuccess(String msg) {
            result = msg;
        }
    }

    static class CardView extends Recorder implements UnionCardContract.View {
        public void setPresenter(UnionCardContract.Presenter presenter) {
        }

        public void addUnionCardSuccess(String msg) {
            result = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        RetrofitUtil.setBaseUrl(server.start());
        PlatformServer.Account account = server.createAccount("player", "pw");
        // The global user gets the server account's code, so requests are made for that account.
        UserManager.getInstance().getUser().setUid(account.userCode);
        // The account's secret token becomes the token the request layer uses.
        AppConfig.EncryptToken = account.secretToken;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Puts back the sign key that requestSignedWithAnotherKeyIsRefused replaces, so later
        // tests sign with the expected key.
        Config.signKey = "YOUR_SIGN_KEY";
    }

    /**
     * Makes up to 250 rounds of idling the looper and sleeping 20 ms, about five seconds. It
     * returns null if nothing arrived, and it clears the field so the next call waits for a new
     * reply.
     */
    private Object await(Recorder view) throws InterruptedException {
        for (int i = 0; i < 250 && view.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Object result = view.result;
        view.result = null;
        return result;
    }

    @Test
    public void addedCardIsListedWhileTheLoadingDialogShowsDuringTheRequest() throws Exception {
        UnionCardDao card = new UnionCardDao();
        card.setCard("6222020000000001");
        card.setName("张三");
        card.setIDCard("110101199001011234");
        card.setExpDate("12/30");
        card.setMobile("13800000000");
        card.setType(1);
        new UnionCardPresenter(cardView).addUnionCard(activity, card);
        // Read straight after the call, while the request is still outstanding, so the latest
        // dialog is the presenter's loading dialog.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("绑定成功", await(cardView));
        // The loading dialog is dismissed by the time the success message has reached the view.
        assertFalse(loading.isShowing());

        new UnionInfoPresenter(infoView).unionInfoPay(activity);
        UnionInfoDao info = (UnionInfoDao) await(infoView);
        // The list holds exactly the one card bound above, with its number unchanged.
        assertEquals(1, info.getCard().size());
        assertEquals("6222020000000001", info.getCard().get(0).getCard());
    }

    @Test
    public void refusedReplyReachesFail() throws Exception {
        // Deleting a card that was never bound is refused, and the server's message reaches fail.
        new UnionInfoPresenter(infoView).unionDelete(activity, "6222020000000009");
        assertEquals("fail:银行卡不存在", await(infoView));
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() throws Exception {
        // Signing with a key the server does not use makes it refuse the signature, and that
        // refusal arrives through fail.
        Config.signKey = "ANOTHER_SIGN_KEY";
        new UnionInfoPresenter(infoView).unionInfoPay(activity);
        assertEquals("fail:签名错误", await(infoView));
    }
}
