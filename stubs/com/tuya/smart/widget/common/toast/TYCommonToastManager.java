/* Stand-in for the smart-home UI kit's styled toast (not served by Maven): a plain Android toast of the text. */
package com.tuya.smart.widget.common.toast;

import android.app.Activity;
import android.widget.Toast;

import com.tuya.smart.widget.common.toast.api.TYCommonToastStyleEnum;

public class TYCommonToastManager {

    private final Activity activity;
    private String content;
    private int duration;

    private TYCommonToastManager(Activity activity) {
        this.activity = activity;
    }

    public static TYCommonToastManager newBuilder(Activity activity) {
        return new TYCommonToastManager(activity);
    }

    /** The kit draws a success or error mark; the stand-in shows the text only. */
    public TYCommonToastManager style(TYCommonToastStyleEnum style) {
        return this;
    }

    public TYCommonToastManager content(String content) {
        this.content = content;
        return this;
    }

    public TYCommonToastManager duration(int duration) {
        this.duration = duration;
        return this;
    }

    public void show() {
        Toast.makeText(activity, content, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
