/*
 * Runs under the toolbar's title-click block name, and each run routes to "family_manage" from the
 * activity given at construction.
 */
package com.tuya.smart.homepage.toolbar

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.uibizcomponents.home.nav.TYHomeNav

/** A tap on the family name opens family management. */
class ToolbarTitleClickBlock(private val activity: FragmentActivity, private val title: TYHomeNav, owner: LifecycleOwner) :
    BaseLogicBlock(owner, HomeToolbarService.HOME_TOOLBAR_TITLE_CLICK) {

    override fun run(bundle: Bundle?) {
        // The bundle's contents do not change the destination.
        UrlRouter.execute(UrlBuilder(activity, "family_manage"))
    }
}
