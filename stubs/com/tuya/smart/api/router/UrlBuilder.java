/* Stand-in for the smart-home UI framework's route address (not served by Maven): a target name from a context. */
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {

    final Context context;
    final String target;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    final Bundle extras = new Bundle();
    int requestCode;

    public UrlBuilder putExtras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }
}
