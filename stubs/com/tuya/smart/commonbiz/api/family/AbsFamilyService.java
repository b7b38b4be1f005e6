/* Stand-in for the smart-home UI bundles' common family service type (not served by Maven): the current home, and
   the observers told when the current home changes. */
package com.tuya.smart.commonbiz.api.family;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsFamilyService {

    private final List<OnFamilyChangeObserver> observers = new CopyOnWriteArrayList<>();

    public abstract long getCurrentHomeId();

    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        observers.remove(observer);
    }

    /** Tells each observer that familyId is now the current home. */
    public void dispatchFamilyShift(long familyId, String familyName) {
        for (OnFamilyChangeObserver observer : observers) {
            observer.onFamilyShift(familyId, familyName);
        }
    }
}
