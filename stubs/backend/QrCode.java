/* Replacement for the smart-home cloud's QR code parse API, reached through the SDK stand-in's Business
   ("atop/..."): a device's own code (a link with a uuid query parameter) is read as "bind this device"; any other
   code is not known (no result). */
package backend;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class QrCode {

    private QrCode() {
    }

    static void install(BackendServer server) {
        server.route("atop/tuya.m.qrcode.parse", QrCode::parse);
    }

    private static Object parse(Map<String, String> params) {
        String code = BackendServer.value(params, "code");
        if (code.isEmpty()) {
            return BackendServer.atop(false, "PARAM_ERROR", "no code", null);
        }
        String uuid = null;
        try {
            String query = new URI(code).getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("uuid=") && pair.length() > 5) {
                    uuid = pair.substring(5);
                }
            }
        } catch (URISyntaxException e) {
            // not a link: not a device's code
        }
        if (uuid == null) {
            return BackendServer.atop(true, null, null, null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("actionName", "device_bind");
        result.put("actionData", Collections.singletonMap("uuid", uuid));
        return BackendServer.atop(true, null, null, result);
    }
}
