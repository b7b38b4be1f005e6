/* Stand-in for the smart-home UI kit's FamilyDialogUtils (not served by Maven): a list of choices in a dialog. */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;

public class FamilyDialogUtils {

    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }

    public static void showBottomChooseDialog(Activity activity, String[] items, SingleChooseListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> listener.onChoose(which))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancelClick())
                .show();
    }
}
