package com.tuya.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.view.View
import com.tuya.android.universal.base.ITYUniChannelCallback
import com.tuya.android.universal.base.TYPluginResult
import com.tuya.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.tuya.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig

/** A native view drawn in a mini-app page's layer: the host moves it between contexts and passes the page's calls. */
interface IDiffLayerView {
    fun updateContext(context: Context?)

    fun getConfig(): NativeViewConfig

    /** The page changed the view's data. */
    fun change(nativeApiData: Map<String, Any?>?)

    /** The page called one of the view's methods. */
    fun invoke(invokeParams: InvokeParams, success: ITYUniChannelCallback<TYPluginResult<Any>>?, fail: ITYUniChannelCallback<TYPluginResult<Any>>?)

    fun getView(): View?
}
