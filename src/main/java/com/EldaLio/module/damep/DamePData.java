/*
 * Places an order for a PaymentInfo with the backend and sends the reply to one of two payment
 * paths. pay works out the user id, builds and signs the request, and subscribes through
 * RetrofitUtil, keeping the subscription in the shared composite. When the reply arrives, onNext
 * parses it into a DamePOrderDao and copies the game-side fields from payInfo onto it. It then
 * routes by channel: the fusion channel goes to FuseSDK, and any other channel opens
 * BaseAccountActivity with the raw reply.
 */
package com.EldaLio.module.damep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.DamePOrderDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.LLog;
import com.google.gson.Gson;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DamePData
{
    /**
     * Created once in the constructor; each subscription started by pay is added here.
     */
    private CompositeSubscription subscriptions = null;//订阅管理

    private Context context;

    public DamePData (Context context)
    {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    /**
     * @param context 上下文
     * @param payInfo 订单信息
     */
    public void pay( Context context, final PaymentInfo payInfo )
    {
        // A non-empty user code from payInfo takes priority over the stored uid, and it is saved
        // together with the current user's name and password. TextUtils.isEmpty treats both null
        // and "" as empty, so either one falls back to the stored uid. For example, userCode "u42"
        // gives uid "u42" plus a saveUser call, while null leaves uid as getUser().getUid().
        String userCode = payInfo.getUserCode();
        String uid;

        if (!TextUtils.isEmpty( userCode )) {
            uid = userCode;
            UserManager.getInstance().saveUser( UserManager.getInstance().getUser().getUserName( ), UserManager.getInstance().getUser().getPwd( ), userCode );
        } else {
            uid = UserManager.getInstance().getUser().getUid();
        }

        // The request map is built from the payment info and the resolved uid. It is then passed
        // to signParams with EncryptToken and appKey joined into one key string, and the resulting
        // string, not the map, is what order sends.
        HashMap<String, Object> params = RequestParamsFactory.getPamentParamsData( context, payInfo, uid );
        String paramsData = HttpParamUtils.signParams( params, AppConfig.EncryptToken + AppConfig.appKey );
        // Inside the listener, context refers to the pay argument, so the toast and the activity
        // launch both use the caller's context.
        Subscription subscription = RetrofitUtil.getInstance( ).order( paramsData, uid, new ProgressSubscriber<String>( true, context, new SubscriberOnNextListener<String>( )
                {
                    @Override
                    public void onError( String message )
                    {
                        // On failure only a toast is shown; no order object is built and neither
                        // payment path runs.
                        Toast.makeText( context, message, Toast.LENGTH_SHORT ).show();
                    }

                    @Override
                    public void onNext( String dao )
                    {
                        LLog.e( "下单 = " + dao );
                        // The reply supplies the order fields, such as the channel. The values set
                        // below come from payInfo and overwrite anything the reply held for the
                        // same fields.
                        DamePOrderDao damePOrderDao = new Gson().fromJson( dao, DamePOrderDao.class );
                        damePOrderDao.setBillNo( payInfo.getBillNo( ) );
                        damePOrderDao.setProductId( payInfo.getProductId( ) );
                        damePOrderDao.setExtraInfo( payInfo.getExtraInfo( ) );
                        damePOrderDao.setServerName( payInfo.getServerName( ) );
                        damePOrderDao.setServerId( payInfo.getServerId( ) );
                        damePOrderDao.setRoleName( payInfo.getRoleName( ) );
                        damePOrderDao.setRoleId( payInfo.getRoleId( ) );
                        damePOrderDao.setLevel( payInfo.getLevel( ) );
                        damePOrderDao.setVip( payInfo.getVip( ) );
                        damePOrderDao.setBalance( payInfo.getBalance( ) );
                        damePOrderDao.setCurrency( payInfo.getCurrency( ) );
                        damePOrderDao.setPartyName( payInfo.getPartyName( ) );
                        // AppConfig.Fusion is the receiver of equals, so a null channel does not
                        // throw and falls into the else branch. Only the FuseSDK branch gets the
                        // merged object; the activity branch gets the raw reply string without the
                        // payInfo fields copied above.
                        if (AppConfig.Fusion.equals( damePOrderDao.getChannel() )) {
                            FuseSDK.getInstance( ).payment( context, damePOrderDao );
                        } else {
                            Intent intent = new Intent( context, BaseAccountActivity.class );
                            Bundle bundle = new Bundle();
                            bundle.putString( "pay_info", dao );
                            intent.putExtras( bundle );
                            // showingType is passed as the int 2, next to the bundle that carries
                            // the reply under "pay_info".
                            intent.putExtra( "showingType", 2 );
                            context.startActivity( intent );
                        }
                    }
                } ) );
        subscriptions.add( subscription );
    }
}
