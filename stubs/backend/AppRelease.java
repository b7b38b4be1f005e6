/* Part of the replacement back end (see BackendServer): the app's newest release, which the app asks for on its
   main screen, and the release's package for download. The package is a stand-in for a real APK (a ZIP holding the
   version), not an installable app. At start the newest release is the app's own version 1. */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppRelease {

    private static final String PACKAGE = "app/22duchao.apk";

    private static volatile Map<String, Object> latest;
    private static volatile byte[] packageBytes;

    static {
        publish(1, "首个版本", false);
    }

    static void install(BackendServer server) {
        server.route("app/update", params -> {
            Map<String, Object> data = new LinkedHashMap<>(latest);
            data.put("package", server.url(PACKAGE));
            return BackendServer.shop(200, "", data);
        });
        // the smart-home personal centre's update check asks the same release
        server.route("check/version", params -> {
            Map<String, Object> data = new LinkedHashMap<>(latest);
            data.put("package", server.url(PACKAGE));
            return BackendServer.shop(200, "", data);
        });
        server.route(PACKAGE, params -> packageBytes);
    }

    /** Publishes a release: its version code, notes (lines separated by ",") and whether the update is forced. */
    public static void publish(int version, String notes, boolean forced) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] body = new byte[256 * 1024];
            new Random(version).nextBytes(body);
            zip.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("version", version);
        release.put("content", notes);
        release.put("is_update", forced ? 1 : 0);
        packageBytes = bytes.toByteArray();
        latest = release;
    }
}
