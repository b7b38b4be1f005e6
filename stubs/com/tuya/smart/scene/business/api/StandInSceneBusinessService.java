/* Stand-in for the smart-home scene bundle's editor (its screens are the SDK's and can't be had): a plain dialog that
   names the scene being edited, so the app's way into the editor runs. */
package com.tuya.smart.scene.business.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class StandInSceneBusinessService extends ITuyaSceneBusinessService {

    @Override
    public void editScene(Activity activity, long homeId, SceneBean sceneBean, int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("Scene editor (stand-in)")
                .setMessage(sceneBean.getName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
