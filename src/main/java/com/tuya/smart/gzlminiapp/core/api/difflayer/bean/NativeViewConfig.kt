package com.tuya.smart.gzlminiapp.core.api.difflayer.bean

/** Which page, and which view in it, a native view is. */
class NativeViewConfig {
    var pageId: String? = null
    var nativeViewId: String? = null
}
