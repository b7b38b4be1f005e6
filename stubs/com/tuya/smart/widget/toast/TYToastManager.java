/* Stand-in for the smart-home UI kit's toast (not served by Maven): a plain Android toast of the text. */
package com.tuya.smart.widget.toast;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

public class TYToastManager {

    private final Activity activity;
    private String content;
    private int duration;

    private TYToastManager(Activity activity) {
        this.activity = activity;
    }

    public static TYToastManager newBuilder(Activity activity) {
        return new TYToastManager(activity);
    }

    /** The kit draws the icon beside the text; the stand-in shows the text only. */
    public TYToastManager icon(Uri icon) {
        return this;
    }

    /** Milliseconds: above 2 s the toast is a long one. */
    public TYToastManager duration(int duration) {
        this.duration = duration;
        return this;
    }

    public TYToastManager content(String content) {
        this.content = content;
        return this;
    }

    public void show() {
        Toast.makeText(activity, content, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
