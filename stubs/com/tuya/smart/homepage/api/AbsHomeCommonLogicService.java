/* Stand-in for the smart-home home-page framework's common logic service type (not served by Maven): blocks by
   name, data published by name to lifecycle-bound observers, and the container's auto-start list. */
package com.tuya.smart.homepage.api;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public abstract class AbsHomeCommonLogicService {

    public abstract void addLogic(BaseLogicBlock block);

    public abstract void removeLogic(BaseLogicBlock block);

    public abstract void executeBlock(String name, Bundle bundle);

    public void executeBlock(String name) {
        executeBlock(name, null);
    }

    public abstract <T> void addDataObserver(String name, LifecycleOwner owner, Observer<T> observer);

    /** Hands data to the observers of name (on the main thread). */
    public abstract void postData(String name, Object data);

    public abstract void addAutoStart(String name);

    /** The manager that a home page's logic container attaches to. */
    public abstract ILogicManager getLogicManager();
}
