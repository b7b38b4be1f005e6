/* Stand-in for the smart-home home-page framework's family id follower (not served by Maven): the current family id
   from the family service, and a callback on each family shift while the owner lives. */
package com.tuya.smart.homepage.simple;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;

public class SimpleFamilyIdLogic implements LifecycleEventObserver {

    private final LifecycleOwner owner;
    private final OnFamilyChangeObserver observer;

    public SimpleFamilyIdLogic(LifecycleOwner owner, OnFamilyChange callback) {
        this.owner = owner;
        this.observer = (familyId, familyName) -> callback.onFamilyIdChange(familyId);
    }

    /** 0 when no family service or no current family. */
    public long getFamilyId() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    public void addListener() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null) {
            family.registerFamilyShiftObserver(observer);
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null) {
            family.unRegisterFamilyShiftObserver(observer);
        }
    }
}
