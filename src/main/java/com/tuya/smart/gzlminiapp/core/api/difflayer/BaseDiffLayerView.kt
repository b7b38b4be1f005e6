/*
 * Serves as the base for native views layered into a mini-app page. It keeps a context whose base
 * can be swapped, records the page and view ids that identify the view, and defaults change,
 * invoke and the page lifecycle hooks. Subclasses supply getView() and the native type. The guards
 * in change and invoke return early when getView() is null, and invoke also reports INTERNAL_ERROR
 * to the fail callback in that case.
 */
package com.tuya.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.content.MutableContextWrapper
import com.tuya.android.universal.base.ITYUniChannelCallback
import com.tuya.android.universal.base.TYPluginResult
import com.tuya.android.universal.base.TYUniContext
import com.tuya.android.universal.base.TYUniResultUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.tuya.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError

abstract class BaseDiffLayerView(private val ctx: TYUniContext) : IDiffLayerView, IDiffLayerPageLifecycle {

    /**
     * Holders of wrapperContext see a new base after updateContext without being recreated.
     */
    protected val wrapperContext: MutableContextWrapper

    init {
        // Falls back to the application context when the TYUniContext has none, so the wrapper
        // never starts with a null base.
        var context = ctx.context
        if (context == null) {
            context = MicroContext.getApplication().applicationContext
        }
        wrapperContext = MutableContextWrapper(context)
    }

    override fun updateContext(context: Context?) {
        wrapperContext.baseContext = context
    }


    var pageId: String? = null
    var viewId: String? = null

    /**
     * Builds a new config on every call from the current pageId and viewId, which stay null until
     * a caller sets them.
     */
    override fun getConfig(): NativeViewConfig {
        val config = NativeViewConfig()
        config.pageId = pageId
        config.nativeViewId = viewId
        return config
    }

    /**
     * Returns the "data" entry when it is a map. Null input, a missing key, a non-map value or any
     * exception all yield an empty map; for example {"data": 5} gives {}.
     */
    protected fun getParamsFormNativeApiData(nativeApiData: Map<String, Any?>?): Map<String, Any> {
        return try {
            val d = nativeApiData?.get("data")
            if (d is Map<*, *>) {
                (d as? Map<String, Any>) ?: mapOf()
            } else {
                mapOf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mapOf()
        }

    }

    /**
     * Only the null-view guard lives here, and any further handling belongs to subclasses.
     */
    override fun change(nativeApiData: Map<String, Any?>?) {
        if (getView() == null) return
    }

    override fun invoke(invokeParams: InvokeParams, success: ITYUniChannelCallback<TYPluginResult<Any>>?, fail: ITYUniChannelCallback<TYPluginResult<Any>>?) {
        if (getView() == null) {
            TYUniResultUtil.error(fail, TYUniPluginError.INTERNAL_ERROR, "Missing necessary view, an error may have occurred during call createView()")
            return
        }
    }

    abstract fun getNativeType(): Int

    /**
     * The lifecycle hooks are empty defaults, so a subclass overrides just the ones it needs.
     */
    override fun onCreate() {
    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
    }

}
