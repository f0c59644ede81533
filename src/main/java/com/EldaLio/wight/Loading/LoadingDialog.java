/*
 * A dialog set up through a fluent Builder that shows a loading animation view inflated from a
 * layout found by resource name. The constructor applies the builder's theme and cancel flags.
 * onCreate inflates the layout, finds the view and installs a DialogDismissListener. show() starts
 * the view's loading animation. Dismissal and window detach drop the view reference, and the next
 * show() resolves it again. The builder stays reachable through getBuilder() until a dismissal
 * clears it.
 */
package com.EldaLio.wight.Loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.EldaLio.utils.MResources;

public class LoadingDialog extends Dialog {
    Builder builder;
    OkGameLoadingView loadingView;
    private Context context;

    public static class Builder {
        private Context context;
        private CharSequence message;
        /**
         * Defaults are bottom gravity, theme id 0 and both cancel flags on.
         */
        private int gravity = Gravity.BOTTOM;
        private int themeResId = 0;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setThemeResId(int theme) {
            this.themeResId = theme;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int messageId) {
            // The string is resolved right away with the builder's context, so the id must exist
            // in that context's resources.
            this.message = this.context.getString(messageId);
            return this;
        }

        /**
         * Sets both flags. Call setCanceledOnTouchOutside afterwards to make them differ.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }

        public LoadingDialog buildAndShow() {
            LoadingDialog dialog = build();
            if (dialog != null) {
                dialog.show();
            }
            return dialog;
        }
    }

    private LoadingDialog(Builder builder) {
        // A theme id of 0 lets Dialog use its default dialog theme.
        super(builder.context, builder.themeResId);
        this.builder = builder;
        this.context = this.builder.context;
        // The flags are applied in the constructor, so they hold from the first show.
        setCancelable(this.builder.cancelable);
        setCanceledOnTouchOutside(this.builder.canceledOnTouchOutside);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved by name at runtime. The "l_dialog_loadview" layout
        // must hold a view with id "loadview" that is an OkGameLoadingView, or the assignment
        // fails with a ClassCastException.
        setContentView(MResources.getLayoutId(this.context, "l_dialog_loadview"));
        this.loadingView = findViewById(MResources.getId(this.context, "loadview"));
        // The listener is installed here so that every dismiss releases the view reference.
        setOnDismissListener(new DialogDismissListener(this));
    }

    /**
     * super.show() runs onCreate on the first show, so loadingView is set before the animation
     * starts; a later show looks it up again after dismiss dropped it. Failures are logged so the
     * dialog stays shown.
     */
    public void show() {
        super.show();
        try {
            if (this.loadingView == null) {
                this.loadingView = findViewById(MResources.getId(this.context, "loadview"));
            }
            if (this.loadingView != null) {
                this.loadingView.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the view reference; a later show() looks it up again.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.loadingView != null) {
            this.loadingView = null;
        }
    }

    /**
     * Returns null once a dismiss has cleared the builder.
     */
    public Builder getBuilder() {
        return this.builder;
    }
}
