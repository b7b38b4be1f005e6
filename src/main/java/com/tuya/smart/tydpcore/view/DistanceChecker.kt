package com.tuya.smart.tydpcore.view

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the bottom of the pager's parent on screen: below an app bar the parent is pushed down by the part of the
 * app bar that can still collapse, so that distance is given back as bottom padding on every offset change.
 */
class DistanceChecker(appBarLayout: AppBarLayout, private val parent: View) {

    init {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            val distance = appBar.totalScrollRange + verticalOffset
            if (parent.paddingBottom != distance) {
                parent.setPadding(parent.paddingLeft, parent.paddingTop, parent.paddingRight, distance)
            }
        })
    }
}
