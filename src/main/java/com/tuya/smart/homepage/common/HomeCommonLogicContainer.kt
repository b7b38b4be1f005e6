/*
 * Hosts the homepage's shared logic for a FragmentActivity. At construction it attaches to the
 * event manager, observes the activity lifecycle and registers on the SDK event bus, then drives
 * the manager through the lifecycle. Types in autoStartLogic are fired on every onStart, and again
 * when the network comes back while started. home_data is added and fired two seconds after the
 * first resume that follows onCreate. onDestroy undoes each registration and cancels that delayed
 * run.
 */
package com.tuya.smart.homepage.common

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.base.event.NetWorkStatusEvent
import com.tuya.smart.android.base.event.NetWorkStatusEventModel
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.api.ILogicManager
import com.tuya.smart.homepage.api.LogicContainer
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.sdk.TuyaSdk

class HomeCommonLogicContainer(val activity: FragmentActivity, private val eventManager: ILogicManager) : SimpleLifecycleWrapper(), LogicContainer, NetWorkStatusEvent {

    private val TAG = this.javaClass.simpleName

    /**
     * Since this is a list, adding the same type twice fires it twice, and removeFromAutoStart
     * drops one occurrence per call.
     */
    private val autoStartLogic by lazy {
        ArrayList<String>()
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Adding home_data to the list as well as firing it makes later starts and network restores
     * fire it again.
     */
    private val homeDataRunner: Runnable by lazy {
        Runnable {
            log(TAG, "auto start home_data")
            autoStartLogic.add("home_data")
            eventManager.fire("home_data")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        TuyaDeviceListBizClient.initWith(activity)
        HomePageCommonLogicRegistry(activity, this)
        eventManager.dispatchInitComplete()
        // Deferred so the two-second delay counts from the first onResume. onResume runs the task
        // once and then clears it.
        resumeTask = Runnable {
            handler.postDelayed(homeDataRunner, 2000)
        }
        getService(AbsHomepageTriggerService::class)?.registerLifecycleListener(listener)
    }

    override fun onStart(owner: LifecycleOwner) {
        autoStartLogic.forEach {
            log(TAG, "start task => $it")
            eventManager.fire(it)
        }
        started = true
    }

    override fun addAutoStart(type: String) {
        autoStartLogic.add(type)
    }

    override fun removeFromAutoStart(type: String) {
        log(TAG, "removeFromAutoStart => $type")
        autoStartLogic.remove(type)
    }

    /**
     * True between onStart and onStop. onEvent refires the tasks only while it holds.
     */
    private var started: Boolean = false

    private var resumeTask: Runnable? = null

    override fun onResume(owner: LifecycleOwner) {
        eventManager.resume()
        resumeTask?.run()
        resumeTask = null
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacks(homeDataRunner)
        eventManager.detachContainer()
        eventManager.destroy()
        activity.lifecycle.removeObserver(this)
        TuyaSdk.getEventBus().unregister(this)
        getService(AbsHomepageTriggerService::class)?.unregisterLifecycleListener(listener)
    }

    override fun onEvent(eventModel: NetWorkStatusEventModel) {
        if (eventModel.isAvailable && started) {
            log(TAG, "network restored, start remain tasks")
            autoStartLogic.forEach {
                eventManager.fire(it)
            }
        }
    }

    /**
     * Lazy, so onCreate builds it on registration and onDestroy unregisters that same instance.
     */
    private val listener by lazy {
        ContainerListener(this)
    }

    /**
     * Runs after every property above has been initialized, because Kotlin runs initializers in
     * declaration order. addObserver may dispatch onCreate, onStart and onResume at once if the
     * activity is already past those states.
     */
    init {
        eventManager.attachContainer(this)
        activity.lifecycle.addObserver(this)
        TuyaSdk.getEventBus().register(this)
    }
}
