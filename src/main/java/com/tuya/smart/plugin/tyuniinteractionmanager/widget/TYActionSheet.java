/*
 * Builds a bottom-anchored Dialog from plain TextViews, configured by chained setters that each
 * return this. Nothing is built until show(), which reads the settings once, so setter calls made
 * afterwards don't change a sheet already on screen.
 */
package com.tuya.smart.plugin.tyuniinteractionmanager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen: an optional text, then one row per item. Tapping a row
 * closes the sheet and tells the listener the row's index.
 */
public class TYActionSheet {

    public interface OnTapListener {
        void onTap(int index);
    }

    private final Activity activity;
    private String alertText;
    /**
     * Never null, because setItems swaps null for an empty list, so show() can loop without a
     * check.
     */
    private List<String> items = new ArrayList<>();
    private int itemTextColor;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private OnTapListener onTapListener;

    public TYActionSheet(Activity activity) {
        this.activity = activity;
    }

    public TYActionSheet setAlertText(String alertText) {
        this.alertText = alertText;
        return this;
    }

    public TYActionSheet setItems(List<String> items) {
        // The caller's list is kept, not copied, so changes the caller makes to it before show()
        // appear in the sheet.
        this.items = items == null ? new ArrayList<>() : items;
        return this;
    }

    public TYActionSheet setItemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    /** The sheet's width in pixels; -1 fills the screen's width. */
    public TYActionSheet setWidth(int width) {
        this.width = width;
        return this;
    }

    public TYActionSheet setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The header row has no click handler and doesn't shift indexes, because each row reports
        // its position in items.
        if (alertText != null && !alertText.isEmpty()) {
            TextView alert = new TextView(activity);
            alert.setText(alertText);
            alert.setGravity(Gravity.CENTER);
            content.addView(alert);
        }
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click lambda captures its own row's number.
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(items.get(i));
            item.setTextColor(itemTextColor);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                // The sheet closes on a tap even when no listener is set.
                dialog.dismiss();
                if (onTapListener != null) {
                    onTapListener.onTap(index);
                }
            });
            content.addView(item);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // getWindow() can return null, and then the sheet shows with the dialog's default
        // placement and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        // Returned so the caller can close the sheet itself. A close by any route other than a row
        // tap (back key, outside touch, dismiss) never calls the listener.
        return dialog;
    }
}
