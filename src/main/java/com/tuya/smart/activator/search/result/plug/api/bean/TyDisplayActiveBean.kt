package com.tuya.smart.activator.search.result.plug.api.bean

import com.tuya.smart.activator.search.result.plug.api.enums.TyDeviceStateEnum

/** A found device as the search result list shows it: its add state, time-out in seconds and progress (0..1000). */
class TyDisplayActiveBean(
    var deviceState: TyDeviceStateEnum = TyDeviceStateEnum.DEVICE_ADD_STATE,
    var isStrongBindError: Boolean = false,
    var timeOut: Int = 0,
    var process: Float = 0F
)
