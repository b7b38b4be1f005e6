/* Stand-in for the smart-home scene bundle's service type (not served by Maven): opens the scene editor. */
package com.tuya.smart.scene.business.api;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public abstract class ITuyaSceneBusinessService {

    public abstract void editScene(Activity activity, long homeId, SceneBean sceneBean, int requestCode);
}
