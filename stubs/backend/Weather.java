/* Replacement for the smart-home cloud's weather API, reached through the SDK stand-in's Business ("atop/..."):
   sunrise and sunset (UTC, "HH:mm") at the given position today, worked out with NOAA's solar equations. */
package backend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.Map;

final class Weather {

    private Weather() {
    }

    static void install(BackendServer server) {
        server.route("atop/weather.current.get", Weather::current);
    }

    private static Object current(Map<String, String> params) {
        String code = BackendServer.value(params, "code");
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(BackendServer.value(params, "lat"));
            lon = Double.parseDouble(BackendServer.value(params, "lon"));
        } catch (NumberFormatException e) {
            return BackendServer.atop(false, "PARAM_ERROR", "lat and lon are needed", null);
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return BackendServer.atop(false, "PARAM_ERROR", "no such place", null);
        }
        // Only sunrise and sunset are answered, and any other code gets UNSUPPORTED, whereas the
        // real weather service also reports current conditions such as temperature.
        if (!code.equals("sunrise") && !code.equals("sunset")) {
            return BackendServer.atop(false, "UNSUPPORTED", "unknown weather code " + code, null);
        }
        double g = 2 * Math.PI / 365 * (LocalDate.now(ZoneOffset.UTC).getDayOfYear() - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double phi = Math.toRadians(lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(decl)) - Math.tan(phi) * Math.tan(decl);
        if (Math.abs(cosHa) > 1) {
            return BackendServer.atop(false, "NO_SUN_EVENT", "the sun does not " + (code.equals("sunrise") ? "rise" : "set") + " there today", null);
        }
        double ha = Math.toDegrees(Math.acos(cosHa));
        double minutes = 720 - 4 * (lon + (code.equals("sunrise") ? ha : -ha)) - eqTime;
        int m = (int) Math.round(((minutes % 1440) + 1440) % 1440) % 1440;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("devId", BackendServer.value(params, "devId"));
        result.put("code", code);
        result.put("value", String.format("%02d:%02d", m / 60, m % 60));
        return BackendServer.atop(true, null, null, result);
    }
}
