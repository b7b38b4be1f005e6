/* Stand-in for the smart-home UI kit's FamilyDialogUtils (not served by Maven): a list of choices, a confirm
   dialog and a tip, each in a dialog. */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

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

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public static void showDefaultConfirmAndCancelDialog(Context context, String title, String message,
                                                         ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancelClick())
                .show();
    }

    public static void simpleTipDialog(Context context, String message, ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirmClick())
                .show();
    }
}
