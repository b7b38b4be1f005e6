/* Stand-in for the smart-home UI kit's loading toast (not served by Maven): a plain dialog with a spinner and the
   tips, dimming behind it when asked, dismissed after the dismiss time (0: only by dismiss()). */
package com.tuya.smart.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.widget.loading.api.ITYLoadingToastController;

public class TYLoadingToastController implements ITYLoadingToastController {

    private String tips;
    private int dismissTime;
    private boolean dimBehind = true;
    private Dialog dialog;

    public static TYLoadingToastController newBuilder() {
        return new TYLoadingToastController();
    }

    public TYLoadingToastController setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public TYLoadingToastController setDismissTime(int dismissTime) {
        this.dismissTime = dismissTime;
        return this;
    }

    public TYLoadingToastController setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
        return this;
    }

    @Override
    public void show(Activity activity) {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(new ProgressBar(activity));
            TextView text = new TextView(activity);
            text.setText(tips);
            content.addView(text);
            dialog = new Dialog(activity);
            dialog.setContentView(content);
            dialog.setCancelable(false);
            if (!dimBehind && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
        if (dismissTime > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, dismissTime);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
