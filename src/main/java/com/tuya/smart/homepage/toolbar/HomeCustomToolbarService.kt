package com.tuya.smart.homepage.toolbar

import android.view.MenuItem
import com.tuya.smart.homepage.api.AbsHomeCustomToolbarService

/** This app's home toolbar: the family name with the user's avatar, and no menu of its own. */
class HomeCustomToolbarService : AbsHomeCustomToolbarService() {
    override fun hasCustomMenu() = false

    override fun getCustomMenu() = 0

    override fun onMenuClick(item: MenuItem) {
        menuProcessor?.onMenuClick(item.title.toString())
    }

    override fun isShowFamilyOnly() = false
}
