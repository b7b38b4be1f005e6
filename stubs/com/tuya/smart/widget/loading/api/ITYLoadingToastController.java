/* Stand-in for the smart-home UI kit: a loading indicator that can be shown and dismissed. */
package com.tuya.smart.widget.loading.api;

import android.app.Activity;

public interface ITYLoadingToastController {

    void show(Activity activity);

    void dismiss();
}
