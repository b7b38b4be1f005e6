package backend;

import com.elvolio.supermarket.common.Constants;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For tests of the main screen only: the shop tab's requests that its code reads without a null check
 * (category and flash-sale list) crash the whole screen on the server's 404. Until the shop tab's endpoints
 * are served, this answers those that are still missing with an empty shop answer (status 404).
 */
public final class ShopGaps {

    private static final String[] PATHS = {"shop/category", "shop/seckillIndex"};

    public static void fill() throws IOException {
        BackendServer server = BackendServer.start(Constants.BASE_URL);
        OkHttpClient client = new OkHttpClient();
        for (String path : PATHS) {
            try (Response response = client.newCall(new Request.Builder().url(Constants.BASE_URL + path).build()).execute()) {
                if (response.code() == 404) {
                    server.route(path, params -> BackendServer.shop(404, "未开通", null));
                }
            }
        }
    }
}
