/* Stand-in for the smart-home scene bundle's recommendation answer (not served by Maven). */
package com.tuya.smart.scene.business.interfaces;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public interface ILoadDataListener {

    void onLoaded(List<SceneBean> scenes);
}
