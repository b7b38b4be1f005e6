/*
 * Shows a one-line screen naming the gateway a lightning search runs through. startLightningAction
 * puts the gateway id in the intent, and onCreate reads it back to look up the device and fill the
 * string resource.
 */
package com.tuya.smart.activator.panel.search.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.panel.search.R;
import com.tuya.smart.sdk.bean.DeviceBean;

/** The lightning search for devices through the gateway named by the "gwId" extra. */
public class DeviceLightningConfigActivity extends Activity {

    public static void startLightningAction(Context context, String gwId) {
        Intent intent = new Intent(context, DeviceLightningConfigActivity.class).putExtra("gwId", gwId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceBean gateway = TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(getIntent().getStringExtra("gwId"));
        TextView text = new TextView(this);
        // A gateway the SDK cache does not return leaves the name empty rather than failing.
        text.setText(getString(R.string.ty_config_lightning_search, gateway == null ? "" : gateway.getName()));
        setContentView(text);
    }
}
