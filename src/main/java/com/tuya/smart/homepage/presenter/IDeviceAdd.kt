package com.tuya.smart.homepage.presenter

/** Told the id of each device added to the home (null when the adding flow gave none). */
interface IDeviceAdd {
    fun onDeviceAdd(devId: String?)
}
