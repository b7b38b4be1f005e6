package com.tuya.smart.gzlminiapp.core.api.difflayer.bean

/** A page's call of one of a native view's methods. */
class InvokeParams
