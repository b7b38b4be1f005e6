/* Stand-in for the smart-home UI framework's route address (not served by Maven): a target name from a context. */
package com.tuya.smart.api.router;

import android.content.Context;

public class UrlBuilder {

    final Context context;
    final String target;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    final android.os.Bundle extras = new android.os.Bundle();

    public UrlBuilder putExtras(android.os.Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }
}
