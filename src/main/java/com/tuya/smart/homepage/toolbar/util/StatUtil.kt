package com.tuya.smart.homepage.toolbar.util

import com.tuya.smart.android.common.utils.L

/** Statistics events of the toolbar; this app has no statistics service, so they are logged. */
object StatUtil {
    @JvmStatic
    fun setStatEvent(eventId: String) {
        L.i("HomeToolbarStat", eventId)
    }
}
