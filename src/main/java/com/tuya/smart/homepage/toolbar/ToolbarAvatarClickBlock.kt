/*
 * Runs under the toolbar's avatar-click block name and routes to the "personal_center" page with
 * the context given at construction.
 */
package com.tuya.smart.homepage.toolbar

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.homepage.api.BaseLogicBlock

/** A tap on the avatar opens the personal centre. */
class ToolbarAvatarClickBlock(private val context: Context, owner: LifecycleOwner) :
    BaseLogicBlock(owner, HomeToolbarService.HOME_TOOLBAR_AVATAR_CLICK) {

    override fun run(bundle: Bundle?) {
        // The bundle is ignored.
        UrlRouter.execute(UrlBuilder(context, "personal_center"))
    }
}
