/* Stand-in for the smart-home UI framework's statistics service type (not served by Maven). */
package com.tuya.smart.statapi;

import java.util.Map;

public abstract class StatService {

    public abstract void eventObjectMap(String eventId, Map<String, Object> params);
}
