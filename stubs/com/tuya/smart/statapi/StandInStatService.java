/* Stand-in for the smart-home UI framework's statistics service (its analytics server can't be had): keeps each
   event with its values in memory, in the order they came, and logs it. */
package com.tuya.smart.statapi;

import android.util.Log;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInStatService extends StatService {

    private final List<Map.Entry<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();

    @Override
    public void eventObjectMap(String eventId, Map<String, Object> params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, Collections.unmodifiableMap(new HashMap<>(params))));
        Log.i("StatService", eventId + " " + params);
    }

    /** The events sent so far, oldest first. */
    public List<Map.Entry<String, Map<String, Object>>> getEvents() {
        return events;
    }
}
