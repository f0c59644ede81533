/*
 * A CountDownTimer that keeps one button disabled and showing the seconds left while it runs.
 */
package com.EldaLio.module.login.downtimer;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a "get code" button: disabled and showing the seconds left, then back to its text.
 */
public class LCountDownTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public LCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The text is captured when the timer is built, so build it before the button's text
        // changes; onFinish puts this text back.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up, so 59001 ms shows "60s" and 1 ms shows "1s"; "0s" is never shown.
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
