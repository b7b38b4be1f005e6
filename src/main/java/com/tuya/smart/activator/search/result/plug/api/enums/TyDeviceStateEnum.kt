package com.tuya.smart.activator.search.result.plug.api.enums

/** Where a found device is in being added. */
enum class TyDeviceStateEnum {
    DEVICE_ADD_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_PROCESSING_STATE,
    DEVICE_COMPLETE_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_RETRY_STATE
}
