/*
 * Tracks the device that was just added on the home page so that a scene recommendation can be
 * offered for it once. When `run` receives a bundle, it asks the recommend service to match scenes
 * and stores the `_gwId_` value. It also passes that value to `deviceAdd`.
 * `showDeviceSceneRecommendation` uses the stored id to load recommendation data and then clears
 * it. A `home_device_click` data observer clears it too, so a manual device click drops any
 * pending recommendation. The lazily built `SceneRecommendManager` observes the fragment lifecycle
 * from construction until `onDestroy`.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.util.MicroServiceUtil

class SceneRecommendationHandler(
    private val activity: Activity,
    private val fragment: Fragment,
    private val visibleContainer: VisibleContainer
) : BaseLogicBlock(fragment, "DevControlPanelEventModel") {

    /**
     * Optional callback that receives every id passed through `run`, including null when the
     * bundle or key is missing.
     */
    var deviceAdd: IDeviceAdd? = null

    /**
     * Holds the pending device id; `run` sets it, and both `showDeviceSceneRecommendation` and the
     * click observer reset it.
     */
    var lastDeviceId: String? = null
    private val tag: String = this::class.java.simpleName
    /**
     * The manager gets this handler as a collaborator. Touching it in `init` forces it to be
     * created during construction.
     */
    private val manager by lazy { SceneRecommendManager(visibleContainer, fragment, this) }

    init {
        fragment.lifecycle.addObserver(manager)
        (MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.let {
            it.addDataObserver<String>("home_device_click", fragment) {
                log(tag, "manual click, clear device id")
                lastDeviceId = null
            }
        }
    }

    override fun run(bundle: Bundle?) {
        log(tag, "matchScene:" + bundle?.getString("_gwId_"))
        MicroServiceUtil.getRecommendService()?.matchScene(activity)

        lastDeviceId = bundle?.getString("_gwId_")
        deviceAdd?.onDeviceAdd(lastDeviceId)
    }

    /**
     * When no id is pending, nothing is loaded and the listener is never called.
     */
    fun showDeviceSceneRecommendation(listener: ILoadDataListener?) {
        lastDeviceId?.let {
            log(tag, "showDeviceSceneRecommendation:$it")
            MicroServiceUtil.getRecommendService()?.let {
                it.loadRecommendData(activity, lastDeviceId!!, listener)
            }
        }
        // The id is cleared even if no recommend service was found, so each stored id is offered
        // at most once.
        lastDeviceId = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(manager)
    }

    override fun priority(): Int {
        return 0
    }
}
