package com.quicksdk.apiadapter.downjoy;

import android.util.Log;

import com.downjoy.CallbackListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.OrderInfo;

/**
 * Maps the channel payment result: 2000 is success, 2001 failure and 2002 cancel. Any other status
 * leaves atPay true and notifies nothing.
 */
class PayAdapter$1$1 implements CallbackListener<String> {
   final PayAdapter$1 parent;
   private final String channelOrderId;
   private final OrderInfo orderInfo;

   PayAdapter$1$1(PayAdapter$1 parent, String channelOrderId, OrderInfo orderInfo) {
      this.parent = parent;
      this.channelOrderId = channelOrderId;
      this.orderInfo = orderInfo;
   }

   @Override
   public void callback(int status, String transNo) {
      Log.d(this.parent.outer.tag, "pay callback status = " + status + ", transNo = " + transNo);
      if(status == 2000) {
         this.parent.outer.atPay = false;
         Log.d(this.parent.outer.tag, "pay callback success");
         if(QuickSDK.getInstance().getPayNotifier() != null) {
            // Success reports the channelOrderId given to this listener as the first argument.
            QuickSDK.getInstance().getPayNotifier().onSuccess(this.channelOrderId, this.orderInfo.getCpOrderID(), this.orderInfo.getExtrasParams());
         }
      } else if(status == 2001) {
         this.parent.outer.atPay = false;
         Log.d(this.parent.outer.tag, "pay callback fail");
         if(QuickSDK.getInstance().getPayNotifier() != null) {
            // transNo is passed as the failure detail.
            QuickSDK.getInstance().getPayNotifier().onFailed(this.orderInfo.getCpOrderID(), "支付失败", transNo.toString());
         }
      } else if(status == 2002) {
         this.parent.outer.atPay = false;
         Log.d(this.parent.outer.tag, "pay callback cancel");
         if(QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel("支付取消");
         }
      }

   }
}
