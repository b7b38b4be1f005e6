/* Stand-in for the smart-home SDK's TuyaSdk (not served by Maven): its event bus, which tells the registered
   NetWorkStatusEvent receivers of each connectivity change (TuyaHomeSdk.init listens for them). */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.api.MicroContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaSdk {

    private static final EventBus BUS = new EventBus();

    public static EventBus getEventBus() {
        return BUS;
    }

    public static class EventBus {

        private final List<Object> subscribers = new CopyOnWriteArrayList<>();

        public void register(Object subscriber) {
            subscribers.add(subscriber);
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            for (Object s : subscribers) {
                if (event instanceof NetWorkStatusEventModel && s instanceof NetWorkStatusEvent) {
                    ((NetWorkStatusEvent) s).onEvent((NetWorkStatusEventModel) event);
                }
            }
        }
    }

    /** The application given to TuyaHomeSdk.init. */
    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
