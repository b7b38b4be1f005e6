/* Stand-in for the smart-home UI framework's router (its bundle screens, help centre, family management, messages,
   are the SDK's and can't be had): a route that module_app.json (class path) maps to a ModuleApp goes to it, any other
   gets a plain dialog naming the route that was asked for. */
package com.tuya.smart.api.router;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.module.ModuleApp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UrlRouter {

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static void execute(UrlBuilder builder) {
        if (routeToModule(builder)) {
            return;
        }
        new AlertDialog.Builder(builder.context)
                .setTitle("Route (stand-in)")
                .setMessage(builder.target)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A url "<scheme>://<route>?k=v" asks for the route with the query as extras; any other url is the route. */
    public static void execute(Context context, String url) {
        execute(context, url, new Bundle(), 0);
    }

    public static void execute(Context context, String url, Bundle bundle, int requestCode) {
        Uri uri = Uri.parse(url);
        UrlBuilder builder = makeBuilder(context, getScheme().equals(uri.getScheme()) ? uri.getHost() : url).putExtras(bundle);
        for (String key : uri.getQueryParameterNames()) {
            builder.extras.putString(key, uri.getQueryParameter(key));
        }
        builder.requestCode = requestCode;
        execute(builder);
    }

    public static String getScheme() {
        return "tuyaSmart";
    }

    /** Hands the route to the ModuleApp that the class-path file module_app.json names for it, if any. */
    private static boolean routeToModule(UrlBuilder builder) {
        try (InputStream in = UrlRouter.class.getClassLoader().getResourceAsStream("module_app.json")) {
            String app = in == null ? null
                    : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString(builder.target);
            if (app == null) {
                return false;
            }
            ModuleApp module = (ModuleApp) Class.forName(app).getDeclaredConstructor().newInstance();
            module.route(builder.context, builder.target, builder.extras, builder.requestCode);
            return true;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
