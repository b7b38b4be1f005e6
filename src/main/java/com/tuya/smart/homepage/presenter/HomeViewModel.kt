/*
 * Exposes home-page UI state (family name, avatar, whether family info is complete, and whether
 * the dashboard and family selector show) as LiveData that a fragment can observe. The constructor
 * wires everything up: it registers named data observers on the common logic service, attaches
 * itself to the fragment lifecycle, seeds the avatar, and subscribes a device-data listener and a
 * family-shift observer. Service events and family shifts write into the LiveData fields, and the
 * `home_family_list` block is started immediately. onDestroy removes the two subscriptions added
 * in init.
 */
package com.tuya.smart.homepage.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.facebook.common.util.UriUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.menu.api.AbsHomeMenuService
import com.tuya.smart.homepage.menu.api.IMenuApi
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.utils.FamilyHomeUtils
import com.tuya.smart.homepage.utils.LangChangeDetector
import com.tuya.smart.homepage.utils.StatUtil
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.tuyasmart.stencil.utils.PadUtil

class HomeViewModel(private val activity: FragmentActivity, private val fragment: Fragment, visibleContainer: VisibleContainer) : SimpleLifecycleWrapper() {
    companion object {
        const val TAG = "HomeViewModel"
    }

    /**
     * Each field is written only on the main thread through `.value`. The Boolean flags start at
     * false, so the UI hides the dashboard and selector until an event turns them on.
     */
    val familyNameImpl = MutableLiveData<String>()
    val familyInfoCompleteImpl = MutableLiveData<Boolean>(false)
    val avatarImpl = MutableLiveData<String>()
    val showDashboardImpl = MutableLiveData<Boolean>(false)
    val showFamilySelectorImpl = MutableLiveData<Boolean>(false)


    private val deviceService by lazy {
        createDeviceService()
    }
    private val familyService by lazy {
        createFamilyService()
    }
    private val proxy by lazy {
        createProxy()
    }

    /**
     * Runs on a family shift. It checks skill tips for the new family id before it publishes the
     * new name.
     */
    private val observer by lazy {
        OnFamilyChangeObserver { familyId, familyName ->
            L.d(TAG, "family shift to:$familyId,$familyName")
            checkSkillTips(familyId)
            familyNameImpl.value = familyName
        }
    }

    private val listener by lazy {
        newListener(this)
    }

    val homeDataApi by lazy {
        newHomeDataApi(this)
    }

    private val dynamicDrawableSwap by lazy {
        createDynamicDrawableSwap()
    }

    /**
     * The order matters because the lazy listener and observer are created on first use here.
     * initLogic needs the service observers in place before it executes `home_family_list`,
     * otherwise the first results could be missed.
     */
    init {
//        判断语言是否切换
        val isLanguageChanged = LangChangeDetector.isLanguageChanged(activity);
        L.d(TAG, "app language changed : ${isLanguageChanged}")
        if (isLanguageChanged) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f")
        }
        initLogic(visibleContainer)
        fragment.lifecycle.addObserver(this)
        avatarImpl.value  = getAvatarUri()
        deviceService?.addDeviceDataListener(listener)
        familyService?.registerFamilyShiftObserver(observer)
    }

    /**
     * If the user's headPic is non-null and non-empty, it is returned as is. Otherwise the default
     * drawable's URI is returned, built by dynamicDrawableSwap if that exists and returns
     * non-null, else built from the resource id.
     */
    internal fun getAvatarUri(): String {
        val user: User? = proxy?.user
        val userAvatar = if (user != null && user.headPic?.isNotEmpty() == true) {
            user.headPic!!
        } else {
            val default_avatar = com.tuya.smart.home.service.R.drawable.personal_user_icon_default
            ((dynamicDrawableSwap?.swapRes2Uri(default_avatar) ?: UriUtil.getUriForResourceId(default_avatar)).toString())
        }
        return userAvatar
    }


    private fun initLogic(visibleContainer: VisibleContainer) {
        val service = getService(AbsHomeCommonLogicService::class)
        if (service != null) {
            register(service, fragment, activity, visibleContainer)
            // A null service makes initLogic do nothing, and every LiveData keeps its initial
            // value.
            service.addDataObserver<String>("home_family_name_changed", fragment) {
                familyNameImpl.value = it
            }
            service.addDataObserver<Bundle>("home_current_family_removed", fragment) {
                // The dialog is routed only when someone other than the current user removed the
                // family. The title is the localized prefix followed directly by the family name,
                // with no separator.
                if (!it.getBoolean("byCurrentUser")) {
                    val title = activity.getString(com.tuya.smart.home.service.R.string.ty_remove_out_family_title) + it.getString("familyName")
                    val builder = UrlBuilder(activity, "home")
                    val bundle = Bundle()
                    bundle.putString("event_type", "show_dialog")
                    bundle.putString("dialog_txt", activity.getString(com.tuya.smart.home.service.R.string.ty_remove_out_family_subtitle))
                    bundle.putString("confirm_button", activity.getString(com.tuya.smart.home.service.R.string.got_it))
                    bundle.putString("dialog_title", title)

                    bundle.putString("dialog_id", "current_family_removed")

                    builder.putExtras(bundle)
                    UrlRouter.execute(builder)
                }
            }

            // Both flags are recomputed from the event's current home and family list, so either
            // can turn false here.
            service.addDataObserver<FamilyListChanged>("home_available_family_changed", fragment) {
                showFamilySelectorImpl.value = FamilyHomeUtils.showHomeFuncManager(activity, it.families, it.home)
                familyInfoCompleteImpl.value = (FamilyHomeUtils.isFamilyInfoCompleted(activity, it.home))
            }

            // Marks the info as complete and forces the dashboard and selector on without
            // rechecking FamilyHomeUtils.
            service.addDataObserver<Any>("home_family_info_complete", fragment) {
                familyInfoCompleteImpl.value = true
                (getService(AbsHomeMenuService::class) as? IMenuApi)?.let {
                    it.checkMenuVisibility(arrayOf("home_menu_all"))
                }
                showDashboardImpl.value = true
                showFamilySelectorImpl.value = true
            }

            // Leaving a family re-runs the family list block, which in turn refreshes state
            // through the observers above.
            service.addDataObserver<Any>("home_leave_family", fragment) {
                service.executeBlock("home_family_list")
            }

            service.addDataObserver<Boolean>("home_dashboard_changed", fragment) {
                showDashboardImpl.value = it
            }

            service.addDataObserver<Boolean>("home_family_state_changed", fragment) {
                showFamilySelectorImpl.value = it
            }

            service.addDataObserver<HomeDataStatus>("home_data", fragment) {
                log(TAG, "receive home data status change, update success:${it.success}")
                // A failed update leaves every flag unchanged and skips the scan and beacon
                // blocks.
                if (!it.success) {
                    return@addDataObserver
                }
                familyInfoCompleteImpl.value = FamilyHomeUtils.isFamilyInfoCompleted(activity)
                // The dashboard mirrors completeness. The selector is only ever set to true here
                // and never cleared, so an earlier true value survives an incomplete result.
                showDashboardImpl.value = familyInfoCompleteImpl.value
                if (familyInfoCompleteImpl.value == true) {
                    showFamilySelectorImpl.value = true
                }
                (getService(AbsHomeMenuService::class) as? IMenuApi)?.let {
                    it.checkMenuVisibility(arrayOf("home_menu_energy"))
                }
                // The scan and beacon blocks run only after the flags and the energy menu check
                // are updated.
                service.executeBlock("start_auto_scan")
                service.executeBlock("home_update_beacon_status")
            }

            // The block is marked for auto start and is also executed once right away with a null
            // argument.
            service.addAutoStart("home_family_list")
            service.executeBlock("home_family_list", null)
        }

    }

    private fun checkSkillTips(familyId: Long) {
        try {
            // Tablets skip skill tips entirely.
            if (PadUtil.isPad())
                return
            val service = getService(AmazonLinkService::class)
            service?.let {
                val amazonLoginInstance = it.amazonLoginInstance
                amazonLoginInstance?.checkSkillTips(activity, familyId)
            }
        } catch (throwable: Throwable) {
            L.e(TAG, throwable.message, throwable)
        }
    }

    /**
     * Undoes the two registrations made in init. Service data observers are not removed here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        deviceService?.removeDeviceDataListener(listener)
        familyService?.unRegisterFamilyShiftObserver(observer)
    }
}
