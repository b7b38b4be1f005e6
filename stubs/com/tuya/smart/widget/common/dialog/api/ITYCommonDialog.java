/* Stand-in for the smart-home UI kit: its common dialog and a button's click listener. */
package com.tuya.smart.widget.common.dialog.api;

public interface ITYCommonDialog {

    void dismiss();

    interface OnClickListener {
        void onClick(ITYCommonDialog dialog, int which);
    }
}
