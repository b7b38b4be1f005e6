package com.tuya.smart.familylist.ui.widget

import android.view.View

/** Shows the family list's content over the screen, and takes it away. */
interface HomeFamilyPopup {
    fun show(contentView: View, anchor: View?, listener: OnPopDismissListener?)

    fun dismiss()
}

interface OnPopDismissListener {
    fun onDismiss()
}
