package com.tuya.smart.homepage

import com.tuya.smart.api.MicroContext
import kotlin.reflect.KClass

/** The service registered for the type, or null. */
fun <T : Any> getService(type: KClass<T>): T? = MicroContext.findServiceByInterface<T>(type.java.name)
