/* Stand-in for a Hilt module of the smart-scene SDK module (not served by Maven). */
package com.tuya.smart.device.offlinereminder.usecase.api.di.provider;

public class DispatcherProvider {
}
