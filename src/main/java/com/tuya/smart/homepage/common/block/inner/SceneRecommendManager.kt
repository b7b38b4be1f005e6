package com.tuya.smart.homepage.common.block.inner

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.scene.business.interfaces.ILoadDataListener

/**
 * When the home page comes back in front of the user (after a device was added elsewhere), asks the handler for
 * the added device's scene recommendations and shows them in a dialog when there are any.
 */
class SceneRecommendManager(
    private val visibleContainer: VisibleContainer,
    private val fragment: Fragment,
    private val handler: SceneRecommendationHandler
) : SimpleLifecycleWrapper() {

    override fun onResume(owner: LifecycleOwner) {
        if (!visibleContainer.isVisibleToUser()) return
        handler.showDeviceSceneRecommendation(ILoadDataListener { scenes ->
            val context = fragment.context
            if (scenes.isNotEmpty() && context != null) {
                android.app.AlertDialog.Builder(context)
                    .setTitle(com.tuya.smart.home.service.R.string.home_scene_recommendation)
                    .setItems(scenes.map { it.name }.toTypedArray(), null)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        })
    }
}
