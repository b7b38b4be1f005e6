/* Stand-in for the smart-home SDK's MVP view type (not served by Maven). */
package com.tuya.smart.android.mvp.view;

public interface IView {
}
