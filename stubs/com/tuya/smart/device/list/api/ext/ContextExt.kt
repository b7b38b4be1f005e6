/* Stand-in for the smart-home device list bundle's context helper (not served by Maven). */
package com.tuya.smart.device.list.api.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context is or wraps, or null. */
fun Context.getActivity(): Activity? {
    var c: Context? = this
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}
