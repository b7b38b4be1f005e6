/*
 * Shows a caller-supplied view at the top of the activity's content frame and removes it on
 * request or on Back. The view is placed inside a lazily built FrameLayout, and that wrapper is
 * added to android.R.id.content. The wrapper having a parent serves as the "showing" flag. Because
 * show always calls dismiss first, at most one wrapper is attached at a time.
 */
package com.tuya.smart.familylist.ui.widget

import android.app.Activity
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows popup content on top of the activity's content view.
 */
class HomePhonePopup(private val activity: Activity) :
    HomeFamilyPopup {

    /** Told when the content shown last is taken away. */
    private var dismissListener: OnPopDismissListener? = null

    private val rootView: FrameLayout by lazy {
        object :
            FrameLayout(activity) {
            /**
             * Back is handled on both key-down and key-up. The second dismiss does nothing because
             * the wrapper has already lost its parent. The event still goes on to normal dispatch.
             */
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                }
                return super.dispatchKeyEvent(event)
            }
        }
    }

    override fun show(
        contentView: View,
        anchor: View?,
        listener: OnPopDismissListener?
    ) {
        // ensure only one view is showing
        dismiss()
        // This is set only after the dismiss above, so replacing content notifies the previous
        // listener, not the new one.
        dismissListener = listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.elevation = 10.0F
        }

        // keep the first child clear of the display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Precondition: contentView must be a ViewGroup whose first child has
            // MarginLayoutParams, or these casts throw.
            val container = contentView as ViewGroup
            val itemView = container.getChildAt(0)
            val topMargin =
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            val safeTopInset = activity.windowManager.defaultDisplay.cutout?.safeInsetTop ?: 0
            // The margin is only ever raised. For example, an inset of 80 with a margin of 24
            // becomes 80, while a margin of 100 is left as is.
            if (safeTopInset > topMargin) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    safeTopInset
            }
        }

        rootView.removeAllViews()
        // Full width with wrapped height keeps the content at the top of the screen.
        rootView.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val androidContent = activity.findViewById<FrameLayout>(android.R.id.content)
        androidContent.addView(rootView)
    }

    /**
     * The listener fires only when a view was actually removed, so repeated calls are harmless.
     */
    override fun dismiss() {
        val parent = rootView.parent
        parent?.let {
            (parent as ViewGroup).removeView(rootView)
            dismissListener?.onDismiss()
        }
    }
}
