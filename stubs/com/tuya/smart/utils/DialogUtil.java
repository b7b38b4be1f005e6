/* Stand-in for the smart-home UI kit's DialogUtil (not served by Maven): a confirm dialog whose buttons both reach the
   listener, and an input dialog. */
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogUtil {

    public static void simpleConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    public interface SimpleInputDialogInterface {
        void onPositive(DialogInterface dialog, String content);

        void onNegative(DialogInterface dialog);
    }

    /** A dialog with one text field, prefilled with text. */
    public static void simpleInputDialog(Context context, String title, String text, boolean cancelable,
                                         SimpleInputDialogInterface listener) {
        EditText input = new EditText(context);
        input.setId(android.R.id.input);
        input.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onPositive(d, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onNegative(d))
                .show();
    }
}
