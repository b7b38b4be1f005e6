/* Stand-in for the smart-home home-page framework's log function (not served by Maven). */
package com.tuya.smart.homepage.api

import android.util.Log

fun log(tag: String, msg: String) {
    Log.d(tag, msg)
}
