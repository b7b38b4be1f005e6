/*
 * Finds the StatService through MicroContext's service manager and forwards events to it; without
 * a registered service, events are dropped.
 */
package com.tuya.smart.group.usecase.utils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.statapi.StatService

object StatUtil {

    fun setStatEvent(eventId: String, params: Map<String, Any>) {
        val statService: StatService? =
            MicroContext.getServiceManager().findServiceByInterface(StatService::class.java.name)
        statService?.eventObjectMap(eventId, params)
    }
}
