/*
 * Turns chosen substrings of a TextView's current text into clickable links, each with its own
 * listener; one shared instance serves all callers.
 */
package com.EldaLio.utils;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes named parts of a TextView's text clickable.
 */
public class TextViewUtil {
    private static TextViewUtil instance;

    public interface PartOnClickListener {
        void partOnClick(View view);
    }

    /**
     * Created lazily on the first call and then kept; it holds no state of its own between calls.
     */
    public static TextViewUtil getInstance() {
        if (instance == null) {
            instance = new TextViewUtil();
        }
        return instance;
    }

    /**
     * Takes pairs of (part, listener): each first occurrence of a part in the text becomes a link to
     * its listener. Empty parts are skipped.
     */
    public void setPartOnClickListener(TextView textView, Object... partsAndListeners) {
        String text = textView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        // Steps two at a time, and i + 1 < length drops a trailing part that has no listener.
        // Example: "Agree to Terms and Privacy" with ("Terms", a, "Privacy", b) links [9,14) to a
        // and [19,26) to b.
        for (int i = 0; i + 1 < partsAndListeners.length; i += 2) {
            // Arguments must alternate String and PartOnClickListener, or these casts throw
            // ClassCastException.
            String part = (String) partsAndListeners[i];
            final PartOnClickListener listener = (PartOnClickListener) partsAndListeners[i + 1];
            int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.partOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + part.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the spans are drawn, but taps never reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
