package com.tuya.smart.activator.search.result.ui.view

import android.content.res.Resources

/** This many dp in pixels. */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
