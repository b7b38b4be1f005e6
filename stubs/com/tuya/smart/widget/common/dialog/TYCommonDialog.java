/* Stand-in for the smart-home UI kit's common dialog (not served by Maven): a plain AlertDialog with title,
   message and buttons; every dialog type looks the same. */
package com.tuya.smart.widget.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog;

public class TYCommonDialog implements ITYCommonDialog {

    private final AlertDialog dialog;

    private TYCommonDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final AlertDialog.Builder builder;
        private TYCommonDialog shown;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setDialogType(int type) {
            return this;
        }

        public Builder setPositiveButton(CharSequence text, ITYCommonDialog.OnClickListener listener) {
            builder.setPositiveButton(text, (d, which) -> listener.onClick(shown, which));
            return this;
        }

        public Builder setNegativeButton(CharSequence text, ITYCommonDialog.OnClickListener listener) {
            builder.setNegativeButton(text, (d, which) -> listener.onClick(shown, which));
            return this;
        }

        public TYCommonDialog show() {
            shown = new TYCommonDialog(builder.show());
            return shown;
        }
    }
}
