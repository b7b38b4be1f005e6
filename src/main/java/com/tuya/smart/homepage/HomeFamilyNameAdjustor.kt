package com.tuya.smart.homepage

import android.view.View
import android.view.ViewTreeObserver
import com.tuya.smart.uibizcomponents.home.nav.TYHomeNav

/**
 * Before each toolbar draw, limits the family name's width to the room the other visible toolbar views
 * (avatar, menu) leave, so a long name is cut instead of pushing them out.
 */
class HomeFamilyNameAdjustor(private val title: TYHomeNav, private val siblings: ArrayList<View>) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val parent = title.parent as? View ?: return true
        val taken = siblings.filter { it.visibility == View.VISIBLE }.sumOf { it.width }
        val room = (parent.width - parent.paddingLeft - parent.paddingRight - taken).coerceAtLeast(0)
        if (parent.width > 0 && title.maxWidth != room) {
            title.maxWidth = room
            return false
        }
        return true
    }
}
