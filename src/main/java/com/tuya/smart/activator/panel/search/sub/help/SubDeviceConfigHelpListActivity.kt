/*
 * Shows a single text view with the sub-device help string, filled with the gateway's name.
 * actionStart passes the gateway id as the "gwId" extra, and onCreate looks the gateway up from
 * it.
 */
package com.tuya.smart.activator.panel.search.sub.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.panel.search.R

/** The help page for adding sub-devices to the gateway named by the "gwId" extra. */
class SubDeviceConfigHelpListActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gateway = TyActivatorDeviceCoreKit.INSTANCE.dataInstance.getDev(intent.getStringExtra("gwId"))
        // A gateway not found, or one with a null name, leaves the name in the string empty.
        setContentView(TextView(this).apply { text = getString(R.string.ty_config_gw_sub_help, gateway?.name ?: "") })
    }

    companion object {
        fun actionStart(context: Context, gwId: String?) {
            val intent = Intent(context, SubDeviceConfigHelpListActivity::class.java).putExtra("gwId", gwId)
            // FLAG_ACTIVITY_NEW_TASK is needed when the caller is not an Activity, such as an
            // application or service context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
