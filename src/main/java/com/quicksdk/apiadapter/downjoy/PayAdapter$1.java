package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;

import com.downjoy.Downjoy;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Runs on the UI thread: opens the channel payment, whose result PayAdapter$1$1 relays. The
 * QuickSDK order code is what PayAdapter$1$1 reports as the SDK order id on success.
 */
class PayAdapter$1 implements Runnable {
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

   PayAdapter$1(PayAdapter outer, Activity act, float money, String productId, String productName,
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
      GameRoleInfo roleInfo = CheckGameRoleInfo.getGameRoleInfo();
      Downjoy.getInstance().openPaymentDialog(this.act, this.money, this.productId, this.productName,
            this.productDescription, this.cporderId, this.ext, this.outer.roleId,
            roleInfo == null ? "" : roleInfo.getServerName(),
            new PayAdapter$1$1(this, this.payCode, this.orderInfo));
   }
}
