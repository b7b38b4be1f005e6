/* Stand-in for the smart-home scene bundle's recommendation service (not served by Maven): the scenes of the current
   home that act on or depend on a device are its recommendations for that device. */
package com.tuya.smart.scene.business.util;

import android.app.Activity;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.business.interfaces.ILoadDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendService {

    private List<SceneBean> matched = Collections.emptyList();

    /** Reads the current home's scenes, the ground of the next recommendations. */
    public void matchScene(Activity activity) {
        load(scenes -> matched = scenes);
    }

    /** The matched scenes (read afresh when none were) that name devId in an action or a condition. */
    public void loadRecommendData(Activity activity, String devId, ILoadDataListener listener) {
        if (matched.isEmpty()) {
            load(scenes -> {
                matched = scenes;
                answer(devId, listener);
            });
        } else {
            answer(devId, listener);
        }
    }

    private void answer(String devId, ILoadDataListener listener) {
        List<SceneBean> found = new ArrayList<>();
        for (SceneBean scene : matched) {
            boolean uses = false;
            if (scene.getActions() != null) {
                for (SceneBean.SceneTask task : scene.getActions()) {
                    uses |= devId.equals(task.getEntityId());
                }
            }
            if (scene.getConditions() != null) {
                for (SceneBean.SceneCondition condition : scene.getConditions()) {
                    uses |= devId.equals(condition.getEntityId());
                }
            }
            if (uses) {
                found.add(scene);
            }
        }
        if (listener != null) {
            listener.onLoaded(found);
        }
    }

    private void load(ILoadDataListener then) {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (family == null || family.getCurrentHomeId() == 0) {
            then.onLoaded(Collections.emptyList());
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(family.getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                then.onLoaded(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                then.onLoaded(Collections.emptyList());
            }
        });
    }
}
