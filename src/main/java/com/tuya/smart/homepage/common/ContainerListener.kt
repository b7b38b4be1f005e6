package com.tuya.smart.homepage.common

import com.tuya.smart.homepage.trigger.api.HomepageLifecycleListener

/** Hands the trigger service's auto-start requests to the home page's container. */
class ContainerListener(private val container: HomeCommonLogicContainer) : HomepageLifecycleListener {

    override fun onAddAutoStart(blockName: String) {
        container.addAutoStart(blockName)
    }

    override fun onRemoveAutoStart(blockName: String) {
        container.removeFromAutoStart(blockName)
    }
}
