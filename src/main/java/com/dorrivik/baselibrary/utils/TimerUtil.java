package com.dorrivik.baselibrary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second wait after a verification code is sent: the button shows the seconds left and
 * can't be tapped, then gets its own text back.
 */
public class TimerUtil {

    private final TextView textView;

    public TimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timers() {
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
            }
        }.start();
    }
}
