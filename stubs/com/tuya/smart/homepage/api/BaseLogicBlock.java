/* Stand-in for the smart-home home-page framework's logic block (not served by Maven): a named piece of home-page
   logic that the common logic service runs by name; it lives as long as its owner's lifecycle. */
package com.tuya.smart.homepage.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseLogicBlock implements LifecycleEventObserver {

    private final String name;
    private boolean autoStart;
    private int delay;

    public BaseLogicBlock(LifecycleOwner owner, String name) {
        this.name = name;
        owner.getLifecycle().addObserver(this);
    }

    public String getName() {
        return name;
    }

    /** autoStart: the container runs the block on each start; delay: milliseconds before each run. */
    public void setCustomBehavior(boolean autoStart, int delay) {
        this.autoStart = autoStart;
        this.delay = delay;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public int getDelay() {
        return delay;
    }

    public abstract void run(Bundle bundle);

    public int priority() {
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy(owner);
        }
    }

    /** The owner is gone: the block leaves the common logic service. */
    public void onDestroy(@NonNull LifecycleOwner owner) {
        AbsHomeCommonLogicService service = com.tuya.smart.api.MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            service.removeLogic(this);
        }
    }
}
