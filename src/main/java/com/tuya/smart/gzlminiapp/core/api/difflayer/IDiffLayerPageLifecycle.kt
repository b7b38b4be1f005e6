package com.tuya.smart.gzlminiapp.core.api.difflayer

/** The lifecycle of the mini-app page that holds a native view, as the host passes it on. */
interface IDiffLayerPageLifecycle {
    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
