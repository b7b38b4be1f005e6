package com.tuya.smart.homepage.toolbar

import android.view.View
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.uibizcomponents.home.nav.TYHomeNav

/** Shows the family name and the avatar while family management is shown, and hides them otherwise. */
class VisibilityObserver(private val title: TYHomeNav, private val avatar: SimpleDraweeView?) : Observer<Boolean> {

    override fun onChanged(show: Boolean?) {
        val visibility = if (show == true) View.VISIBLE else View.GONE
        title.visibility = visibility
        avatar?.visibility = visibility
    }
}
