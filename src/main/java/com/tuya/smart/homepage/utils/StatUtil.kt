package com.tuya.smart.homepage.utils

import com.tuya.smart.android.common.utils.L

/** Statistics events; this app has no statistics service, so they are logged. */
object StatUtil {
    @JvmStatic
    fun setStatEvent(eventId: String) {
        L.i("HomeStat", eventId)
    }
}
