/* Stand-in for the smart-home SDK's TuyaSdk (not served by Maven): its event bus, in the SDK's style: a registered
   subscriber gets each posted event (connectivity changes from TuyaHomeSdk.init, battery events...) through its
   public onEvent method that takes the event's type. */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        /** Hands event to each subscriber's public onEvent method that takes the event's type. */
        public void post(Object event) {
            for (Object subscriber : subscribers) {
                for (Method m : subscriber.getClass().getMethods()) {
                    if (m.getName().equals("onEvent") && m.getParameterCount() == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(subscriber, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new IllegalStateException(e);
                        }
                        break;
                    }
                }
            }
        }
    }

    /** The application given to TuyaHomeSdk.init. */
    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
