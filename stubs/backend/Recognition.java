/*
 * Replacement for the cloud picture recognition service that the app asks for number plates (outside, not
 * reachable here): it hands out access tokens and reads the plate from the posted picture for real with the
 * tesseract command (Debian packages tesseract-ocr and tesseract-ocr-chi-sim).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Recognition {

    /** Province character, letter of the issuing office, then five (six on new-energy plates) letters or digits. */
    private static final Pattern PLATE = Pattern.compile("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    static void install(BackendServer server) {
        // Any request gets a new token here, whatever credentials it carries or lacks, and the
        // token stays valid as long as the server runs rather than lapsing after expires_in
        // seconds as a real token service does.
        server.route("aip/token", params -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("access_token", token);
            reply.put("expires_in", 2592000);
            return reply;
        });
        server.route("rest/2.0/ocr/v1/license_plate", Recognition::licensePlate);
    }

    private static Object licensePlate(Map<String, String> params) {
        if (!tokens.contains(BackendServer.value(params, "access_token"))) {
            return error(110, "Access token invalid or no longer valid");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(BackendServer.value(params, "image"));
        } catch (IllegalArgumentException e) {
            return error(216201, "image format error");
        }
        String text;
        try {
            text = read(image);
        } catch (IOException e) {
            return error(282000, "internal error: " + e.getMessage());
        }
        Matcher plate = PLATE.matcher(text.replaceAll("[\\s·.\\-]", "").toUpperCase());
        if (image.length == 0 || !plate.find()) {
            return error(282102, "target detect error");
        }
        // Only number is filled in words_result; the public plate service also reports details
        // such as the plate colour, which callers get nothing for here.
        Map<String, Object> words = new LinkedHashMap<>();
        words.put("number", plate.group());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("words_result", words);
        return reply;
    }

    /** The text tesseract reads on the picture, taken as one line. */
    private static String read(byte[] image) throws IOException {
        File file = File.createTempFile("plate", ".img");
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", "7")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (!process.waitFor(30, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("tesseract timed out");
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", code);
        reply.put("error_msg", message);
        return reply;
    }
}
