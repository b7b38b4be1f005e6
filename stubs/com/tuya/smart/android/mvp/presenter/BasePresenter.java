/* Stand-in for the smart-home SDK's MVP presenter base (not served by Maven). */
package com.tuya.smart.android.mvp.presenter;

public class BasePresenter {

    public void onDestroy() {
    }
}
