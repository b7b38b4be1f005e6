/*
 * A CountDownTimer that shows the remaining seconds on a send-code button and restores the
 * button's label when the count ends.
 */
package com.elvolio.supermarket.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.elvolio.supermarket.R;

/** Counts down on the send-code button, which stays disabled until the time is up. */
public class TimeCount extends CountDownTimer {

    private final Context context;
    private final TextView textView;

    public TimeCount(Context context, long millisInFuture, TextView textView) {
        // Ticks every 1000 ms; counting begins only when start() is called.
        super(millisInFuture, 1000);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division floors, so 59999 ms left shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        // The label comes from resources through the stored context, so it follows the app's
        // language.
        textView.setText(context.getString(R.string.register_send_code));
    }
}
