/* Stand-in for the smart-home UI framework's route handler type (not served by Maven): UrlRouter hands it the
   routes that module_app.json (class path) maps to it. */
package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {

    public abstract void route(Context context, String url, Bundle bundle, int requestCode);
}
