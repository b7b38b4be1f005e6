/* Stand-in for the smart-home UI kit's ProgressUtils (not served by Maven): a loading view over the whole page. */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressUtils {

    /** The tag of the loading view in the page's content. */
    public static final String TAG = "ProgressUtils.loading";

    public static void showLoadingViewFullPage(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.findViewWithTag(TAG) == null) {
            FrameLayout cover = new FrameLayout(activity);
            cover.setTag(TAG);
            cover.setClickable(true);
            cover.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            content.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static void hideLoadingViewFullPage(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        android.view.View cover = content.findViewWithTag(TAG);
        if (cover != null) {
            content.removeView(cover);
        }
    }
}
