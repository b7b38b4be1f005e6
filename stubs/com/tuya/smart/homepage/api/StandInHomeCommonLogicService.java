/* Stand-in for the smart-home home-page framework's common logic service (not served by Maven), found by the
   service registry through META-INF/services: keeps the blocks by name and runs them when executed or fired (and the
   "DevControlPanelEventModel" block, with the device id as "_gwId_", for each such event on the SDK's event bus),
   publishes data to lifecycle-bound observers, and hands auto-start names to the attached container. */
package com.tuya.smart.homepage.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInHomeCommonLogicService extends AbsHomeCommonLogicService {

    private final Map<String, BaseLogicBlock> blocks = new ConcurrentHashMap<>();
    private final Map<String, MutableLiveData<Object>> data = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Manager manager = new Manager();

    public StandInHomeCommonLogicService() {
        TuyaSdk.getEventBus().register(this);
    }

    /** A device to show (one just added, one a scan named): the home page's block of the event's name handles it. */
    public void onEvent(DevControlPanelEventModel event) {
        Bundle bundle = new Bundle();
        bundle.putString("_gwId_", event.getDevId());
        executeBlock("DevControlPanelEventModel", bundle);
    }

    @Override
    public void addLogic(BaseLogicBlock block) {
        BaseLogicBlock known = blocks.get(block.getName());
        if (known == null || block.priority() >= known.priority()) {
            blocks.put(block.getName(), block);
        }
        if (block.isAutoStart()) {
            addAutoStart(block.getName());
        }
    }

    @Override
    public void removeLogic(BaseLogicBlock block) {
        blocks.remove(block.getName(), block);
    }

    /** Runs the block of that name after its delay; an unknown name does nothing. */
    @Override
    public void executeBlock(String name, Bundle bundle) {
        BaseLogicBlock block = blocks.get(name);
        if (block == null) {
            log("StandInHomeCommonLogic", "no block " + name);
        } else if (block.getDelay() > 0) {
            main.postDelayed(() -> block.run(bundle), block.getDelay());
        } else {
            block.run(bundle);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void addDataObserver(String name, LifecycleOwner owner, Observer<T> observer) {
        MutableLiveData<Object> live = data.computeIfAbsent(name, k -> new MutableLiveData<>());
        boolean[] seen = {live.getValue() == null};
        // only data published after the observer came
        live.observe(owner, value -> {
            if (seen[0]) {
                observer.onChanged((T) value);
            }
            seen[0] = true;
        });
    }

    @Override
    public void postData(String name, Object value) {
        MutableLiveData<Object> live = data.computeIfAbsent(name, k -> new MutableLiveData<>());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            live.setValue(value);
        } else {
            main.post(() -> live.setValue(value));
        }
    }

    @Override
    public void addAutoStart(String name) {
        if (manager.container != null) {
            manager.container.addAutoStart(name);
        } else {
            manager.pendingAutoStart.add(name);
        }
    }

    @Override
    public ILogicManager getLogicManager() {
        return manager;
    }

    private static void log(String tag, String msg) {
        HomeLogKt.log(tag, msg);
    }

    /** Fires wait until the container says its blocks are registered; resume runs those that came meanwhile. */
    private class Manager implements ILogicManager {

        LogicContainer container;
        final List<String> pendingAutoStart = new ArrayList<>();
        final List<String> pendingFires = new ArrayList<>();
        boolean ready;

        @Override
        public void attachContainer(LogicContainer c) {
            container = c;
            ready = false;
            for (String name : pendingAutoStart) {
                c.addAutoStart(name);
            }
            pendingAutoStart.clear();
        }

        @Override
        public void fire(String name) {
            if (ready) {
                executeBlock(name, null);
            } else {
                pendingFires.add(name);
            }
        }

        @Override
        public void dispatchInitComplete() {
            ready = true;
            resume();
        }

        @Override
        public void resume() {
            List<String> waiting = new ArrayList<>(pendingFires);
            pendingFires.clear();
            for (String name : waiting) {
                fire(name);
            }
        }

        @Override
        public void detachContainer() {
            container = null;
        }

        @Override
        public void destroy() {
            ready = false;
            pendingFires.clear();
            blocks.clear();
            data.clear();
        }
    }
}
