/* Stand-in for the smart-home UI kit's FamilyDialogUtils (not served by Maven): a list of choices, a confirm
   dialog and a tip, each in a dialog. */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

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

    /** A dialog showing content under title and msg; an empty button text leaves that button out. */
    public static Dialog showCustomDialog(Activity activity, String title, String msg, String confirmText,
                                          String cancelText, boolean cancelable, View content,
                                          ConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(content)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, (d, w) -> listener.onConfirmClick());
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (d, w) -> listener.onCancelClick());
        }
        return builder.show();
    }

    public static Dialog showConfirmAndCancelDialog(Activity activity, String title, String msg, String cancelText,
                                                    String confirmText, ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setNegativeButton(cancelText, (d, w) -> listener.onCancelClick())
                .setPositiveButton(confirmText, (d, w) -> listener.onConfirmClick())
                .show();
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
