/* Stand-in for the smart-home SDK's MVP model type (not served by Maven). */
package com.tuya.smart.android.mvp.model;

public interface IModel {
}
