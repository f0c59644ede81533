/*
 * Builds the exit dialog from the layout named l_dialog_exit and passes clicks on its two buttons,
 * unchanged, to a single listener.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.EldaLio.utils.MResources;

/**
 * The exit confirmation: its "exit" (dialog_exit) and "cancel" (dialog_cancel) buttons go to the
 * listener, which tells them apart by view id.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
    private final ExitDialoglistener listener;

    public interface ExitDialoglistener {
        void onClick(View v);
    }

    public ExitDialog(Context context, int theme, ExitDialoglistener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, which searches only the inflated
        // layout; the ids are resolved by name at run time.
        setContentView(MResources.getLayoutId(getContext(), "l_dialog_exit"));
        findViewById(MResources.getId(getContext(), "dialog_exit")).setOnClickListener(this);
        findViewById(MResources.getId(getContext(), "dialog_cancel")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener both buttons do nothing, and the dialog never dismisses itself on a
        // click.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
