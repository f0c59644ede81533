/*
 * Turns a QuickSDK pay request into a channel payment dialog. pay parses the packed channel order
 * id, stores payCode, orderInfo and roleId on the singleton, sets atPay, and posts OpenPaymentTask
 * to the UI thread. That task opens the dialog, and PaymentResultListener maps the channel status
 * to the QuickSDK pay notifier and clears atPay.
 */
package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	final String tag = ActivityAdapter.tag;
	/**
	 * Role id that pay parses from the order string; OpenPaymentTask reads it only when it opens
	 * the dialog.
	 */
	String roleId;
	private String payCode;
	private OrderInfo orderInfo;
	String channelExtra;
	/**
	 * True from the moment a payment task is posted until the listener sees SUCCESS, FAIL or
	 * CANCEL; any other status leaves it set.
	 */
	boolean atPay = false;
	
	public static PayAdapter getInstance(){
		return AdapterHolder.instance;
	}

	@Override
	public String getPayParams() {
		// The pay params are just the current channel user id.
		return UserAdapter.getInstance().getUid();
	}

	public boolean isAtPay() {
		return atPay;
	}

	@Override
	public void pay(Activity act, final String payCode, final String channelOrderId,
			final OrderInfo orderInfo, GameRoleInfo roleInfo) {
		this.payCode = payCode;
		this.orderInfo = orderInfo;
		Log.d(tag, "pay");
		channelExtra="";
		String[] d=null;
		// Only the text after '@@@' becomes channelExtra, and only when the split gives exactly
		// two parts.
		if(!TextUtils.isEmpty(channelOrderId)
				&&channelOrderId.contains("@@@")){
			d = channelOrderId.split("@@@");
			if(d!=null&&d.length==2){
				channelExtra=d[1];
			}
		}
		Log.d(tag, "channleOrderID======"+channelOrderId);
		if (null==orderInfo) {
			if (QuickSDK.getInstance().getPayNotifier() != null) {
				QuickSDK.getInstance()
						.getPayNotifier()
						.onFailed("",
								"充值失败", "订单信息为空。");
			} else {
				Log.e(tag, "充值失败，订单信息为空。");
			}
		} else {
			Log.e("channel.channleOrderID", channelOrderId+"");
			Log.e("channel.pay.uid", UserAdapter.getInstance().getUserInfo(act).getUID()+"");
			try {
				CheckGameRoleInfo.setGameRoleInfo(roleInfo);
				// Without a '@@@' separator d stays null, so the call ends here with no dialog and
				// no notifier call.
				if(d==null){
					return;
				}
				
				// d[0] is pipe-separated into order id, extra, amount and role id. Example:
				// "C1|E1|6.0|R9@quick_X" with channel_type X gives cporderId C1, ext E1, money 6.0
				// and roleId R9. Fewer than four fields or an amount that is not a number throws
				// and lands in the catch below.
				String[] datas=d[0].split("\\|");
				
        	String cporderId = datas[0];
        	String ext = datas[1];
        	float money=Float.parseFloat(datas[2]);
        	
        	roleId=datas[3];
        	roleId=roleId.replace("@quick_"+AppConfig.getInstance().getConfigValue("channel_type"), "");

			String productName = orderInfo.getGoodsName();
        	// A count of 1 leaves the goods name unchanged; a count of 3 with the name Gems gives
        	// "3Gems".
        	String productDescription =(orderInfo.getCount()==1?"":orderInfo.getCount()+"")+orderInfo.getGoodsName(); 
        	String productId= orderInfo.getGoodsID();
			Log.e("channel.productId", productId);
        	Log.e("channel.cporderId", cporderId+"");
        	Log.e("channel.ext", ext+"");
        	Log.e("channel.money", money+"");
        	Log.e("channel.roleId", roleId+"");
        	// Set before posting, so isAtPay is already true while the dialog is still being
        	// opened.
        	atPay = true;
        	act.runOnUiThread(new OpenPaymentTask(this, act, money, productId, productName,
        			productDescription, cporderId, ext, payCode, orderInfo));
        	
        	
        } catch (Exception e) {
				// Failures are logged, reported to the exception collector and passed to the pay
				// notifier along with the CP order id.
				Log.e(tag, "pay Exception = " + e.toString());
				ExUtils.printThrowableInfo(e);
				ExCollector.reportError(e, ExNode.PAY);
				if (QuickSDK.getInstance().getPayNotifier() != null) {
					QuickSDK.getInstance().getPayNotifier()
							.onFailed(orderInfo.getCpOrderID(), e.getMessage(), Log.getStackTraceString(e));
				}
			}
		}
	}

	@Override
	public void charge(Activity act, OrderInfo orderInfo, GameRoleInfo roleInfo) {

	}

	private static class AdapterHolder{
		private static final PayAdapter instance = new  PayAdapter();
	}

	/**
	 * Reports success with the payCode and orderInfo stored by the latest pay call.
	 */
	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onSuccess(payCode, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	public void setAtPay(boolean atPay) {
		this.atPay = atPay;
	}

	/**
	 * Runs on the UI thread: opens the channel payment, whose result PaymentResultListener relays. The
	 * QuickSDK order code is what PaymentResultListener reports as the SDK order id on success.
	 */
	static class OpenPaymentTask implements Runnable {
		final PayAdapter outer;
		private final Activity act;
		private final float money;
		private final String productId;
		private final String productName;
		private final String productDescription;
		private final String cporderId;
		private final String ext;
		private final String payCode;
		private final OrderInfo orderInfo;

		OpenPaymentTask(PayAdapter outer, Activity act, float money, String productId, String productName,
				String productDescription, String cporderId, String ext, String payCode, OrderInfo orderInfo) {
			this.outer = outer;
			this.act = act;
			this.money = money;
			this.productId = productId;
			this.productName = productName;
			this.productDescription = productDescription;
			this.cporderId = cporderId;
			this.ext = ext;
			this.payCode = payCode;
			this.orderInfo = orderInfo;
		}

		@Override
		public void run() {
			// The role info saved by pay supplies the server name, or an empty string when none
			// was stored.
			GameRoleInfo roleInfo = CheckGameRoleInfo.getGameRoleInfo();
			Downjoy.getInstance().openPaymentDialog(this.act, this.money, this.productId, this.productName,
					this.productDescription, this.cporderId, this.ext, this.outer.roleId,
					roleInfo == null ? "" : roleInfo.getServerName(),
					new PaymentResultListener(this, this.payCode, this.orderInfo));
		}
	}

	static class PaymentResultListener implements CallbackListener<String> {
		final OpenPaymentTask parent;
		private final String channelOrderId;
		private final OrderInfo orderInfo;

		PaymentResultListener(OpenPaymentTask parent, String channelOrderId, OrderInfo orderInfo) {
			this.parent = parent;
			this.channelOrderId = channelOrderId;
			this.orderInfo = orderInfo;
		}

		@Override
		public void callback(int status, String transNo) {
			Log.d(this.parent.outer.tag, "pay callback status = " + status + ", transNo = " + transNo);
			// Each handled status clears atPay and notifies only when a pay notifier is
			// registered; the channel transaction number is passed on only as the failure detail.
			if(status == Downjoy.SUCCESS) {
				this.parent.outer.atPay = false;
				Log.d(this.parent.outer.tag, "pay callback success");
				if(QuickSDK.getInstance().getPayNotifier() != null) {
					QuickSDK.getInstance().getPayNotifier().onSuccess(this.channelOrderId, this.orderInfo.getCpOrderID(), this.orderInfo.getExtrasParams());
				}
			} else if(status == Downjoy.FAIL) {
				this.parent.outer.atPay = false;
				Log.d(this.parent.outer.tag, "pay callback fail");
				if(QuickSDK.getInstance().getPayNotifier() != null) {
					QuickSDK.getInstance().getPayNotifier().onFailed(this.orderInfo.getCpOrderID(), "支付失败", transNo.toString());
				}
			} else if(status == Downjoy.CANCEL) {
				this.parent.outer.atPay = false;
				Log.d(this.parent.outer.tag, "pay callback cancel");
				if(QuickSDK.getInstance().getPayNotifier() != null) {
					QuickSDK.getInstance().getPayNotifier().onCancel("支付取消");
				}
			}

		}
	}
}
