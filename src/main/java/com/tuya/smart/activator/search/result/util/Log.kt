/*
 * Writes a string to the debug or info log under one shared tag.
 */
package com.tuya.smart.activator.search.result.util

import android.util.Log

private const val TAG = "ActivatorSearchResult"

fun String.d() {
    Log.d(TAG, this)
}

fun String.i() {
    Log.i(TAG, this)
}
