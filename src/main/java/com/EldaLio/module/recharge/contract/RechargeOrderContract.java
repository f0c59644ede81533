/*
 * Declares a presenter with one query per kind of result and a view with a matching show method
 * for each, plus showError. ChargeCallback, PaymentCallback and RefundCallback call those show
 * methods with the queried order number already set on the result.
 */
package com.EldaLio.module.recharge.contract;

import android.content.Context;

import com.EldaLio.network.bean.ChargeResult;
import com.EldaLio.network.bean.PaymentResult;
import com.EldaLio.network.bean.RefundResult;

/**
 * Contract between a screen querying one order's payments, refunds and charges and its presenter.
 */
public class RechargeOrderContract {
    public interface Presenter {
        void start();

        void stop();

        void queryPayments(Context context, String orderNo);

        void queryRefunds(Context context, String orderNo);

        void queryCharges(Context context, String order_no);
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showPayment(PaymentResult payment);

        void showRefund(RefundResult refund);

        void showCharge(ChargeResult charge);

        void showError(String msg);
    }
}
