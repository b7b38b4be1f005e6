/*
 * Builds the home toolbar: a hidden family-name title view, an optional circular avatar and custom
 * menu when a custom toolbar service is registered, and then the menu service's items. Clicks on
 * the title, avatar and custom menu items only name a block; the common logic service runs
 * whichever logic was added for it. The title and avatar both start hidden, and one observer on
 * showFamilyManage controls them. The child scan runs last so that every view added above is
 * included, and the title is then adjusted before each draw.
 */
package com.tuya.smart.homepage.toolbar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.device.list.api.ext.getActivity
import com.tuya.smart.homepage.HomeFamilyNameAdjustor
import com.tuya.smart.homepage.IToolbarDataSource
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.AbsHomeCustomToolbarService
import com.tuya.smart.homepage.api.AbsHomeToolbarService
import com.tuya.smart.homepage.api.MenuClickProcessor
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.menu.api.AbsHomeMenuService
import com.tuya.smart.homepage.toolbar.util.StatUtil
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uibizcomponents.home.nav.TYHomeNav

/**
 * Toolbar service for the home fragment.
 */
class HomeToolbarService : AbsHomeToolbarService() {
    override fun initToolbar(context: Context, lifecycleOwner: LifecycleOwner, toolbar: Toolbar, dataSource: IToolbarDataSource) {
        // The common logic service is required here; the !! throws if it is not registered.
        val commonLogicService = getService(AbsHomeCommonLogicService::class)!!
        val title = TYHomeNav(context).apply {
            layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT }
            // Adds the title click logic to the common service, so the listener on the next line
            // only has to name the block.
            commonLogicService.addLogic(ToolbarTitleClickBlock(context.getActivity() as FragmentActivity, this, lifecycleOwner))
            setOnClickListener { commonLogicService.executeBlock(HOME_TOOLBAR_TITLE_CLICK) }
            // The stat event fires whenever the observed name differs from the one already shown,
            // which can include the first value delivered.
            dataSource.familyName.observe(lifecycleOwner) { newName ->
                if (homeName != newName) {
                    StatUtil.setStatEvent("ty_WYbHBXLZn5zVg6cXjYG1xrTaa5GdFanN")
                }
                homeName = newName
            }
            // Hidden until the observer on showFamilyManage (VisibilityObserver) makes it visible.
            visibility = View.GONE
        }
        toolbar.addView(title)
        // family icon and functions
        var avatar: SimpleDraweeView? = null
        // Without this service there is no custom menu and no avatar, so avatar stays null.
        val customToolbarService = getService(AbsHomeCustomToolbarService::class)
        if (customToolbarService != null) {
            if (customToolbarService.hasCustomMenu()) {
                // Forwards block names from custom menu clicks to the common logic service.
                customToolbarService.menuProcessor = object : MenuClickProcessor {
                    override fun onMenuClick(blockName: String) {
                        commonLogicService.executeBlock(blockName)
                    }
                }
                toolbar.inflateMenu(customToolbarService.customMenu)
                toolbar.setOnMenuItemClickListener { item ->
                    customToolbarService.onMenuClick(item)
                    // Returning true marks every menu click as handled.
                    true
                }
            }
            // The avatar is added only when the custom service does not limit the toolbar to the
            // family view.
            if (!customToolbarService.isShowFamilyOnly) {
                avatar = SimpleDraweeView(context).apply {
                    // A 34dp square made circular by the rounding params below.
                    val width = TYThemeUtil.dp2px(context, 34f)
                    layoutParams = Toolbar.LayoutParams(width, width).apply {
                        leftMargin = TYThemeUtil.dp2px(context, TyTheme.getDimen("P4"))
                    }
                    hierarchy.roundingParams = RoundingParams.asCircle()
                }
                // Index 0 places the avatar before the title.
                toolbar.addView(avatar, 0)
                // Shows the current avatar value at once.
                avatar.setImageURI(dataSource.avatar.value)
                commonLogicService.addLogic(ToolbarAvatarClickBlock(context, lifecycleOwner))
                avatar.setOnClickListener { commonLogicService.executeBlock(HOME_TOOLBAR_AVATAR_CLICK) }
                dataSource.avatar.observe(lifecycleOwner) { newUri ->
                    avatar?.setImageURI(newUri)
                }
                avatar.visibility = View.GONE
            }
        }
        // avatar may be null here, either when there is no custom service or when isShowFamilyOnly
        // is set.
        dataSource.showFamilyManage.observe(lifecycleOwner, VisibilityObserver(title, avatar))
        //menu
        getService(AbsHomeMenuService::class)?.inflateMenu(context, lifecycleOwner, toolbar)

        // adjust HomeFamilyName
        val childNotDrawingCacheList = ArrayList<View>()
        var titleView: TYHomeNav? = null
        val childCount = toolbar.childCount
        for (index in 0 until childCount) {
            val childView = toolbar.getChildAt(index)
            if (childView is TYHomeNav) {
                titleView = childView
            } else if (childView is ImageView || childView is ActionMenuView) {
                childNotDrawingCacheList.add(childView)
            }
        }
        // The adjustor is attached only if a TYHomeNav child was found, and it receives the
        // collected image and menu views.
        titleView?.apply {
            val treeObserver = toolbar.viewTreeObserver
            treeObserver.addOnPreDrawListener(HomeFamilyNameAdjustor(this, childNotDrawingCacheList))
        }
    }

    companion object {
        /**
         * Block names that the title and avatar click listeners pass to executeBlock.
         */
        const val HOME_TOOLBAR_AVATAR_CLICK = "home_toolbar_avatar_click"
        const val HOME_TOOLBAR_TITLE_CLICK = "home_toolbar_title_click"
    }
}
