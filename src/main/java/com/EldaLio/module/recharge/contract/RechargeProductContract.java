/*
 * Declares the product screen's presenter, which loads products for a ProductRequest, and its
 * view, which receives the products as a plain Object or an error text.
 */
package com.EldaLio.module.recharge.contract;

import android.content.Context;

import com.EldaLio.network.bean.ProductRequest;

/**
 * Contract between the recharge product screen and its presenter.
 */
public class RechargeProductContract {
    public interface Presenter {
        void start();

        void stop();

        void loadProducts(Context context, ProductRequest goal);
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showProducts(Object products);

        void showError(String msg);
    }
}
