/* Stand-in for the XUpdate library (not served by Maven): newBuild(context).updateUrl(url).updateParser(parser)
   .update() asks url (GET), has the parser read the answer, and, when the release is newer than the installed
   version, offers it in a dialog whose "update" button opens the release's download address. No newer release, or
   a failed request, is told in a toast. */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XUpdate {

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String url;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                UpdateEntity entity;
                // The stub makes its own OkHttp GET here, while the XUpdate library sends the
                // check through the IUpdateHttpService it was set up with.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    entity = parser.parseJson(response.body().string());
                } catch (Exception e) {
                    main.post(() -> Toast.makeText(context, "Update check failed: " + e.getMessage(), Toast.LENGTH_SHORT).show());
                    return;
                }
                main.post(() -> offer(entity));
            }).start();
        }

        private void offer(UpdateEntity entity) {
            if (entity == null || entity.getVersionCode() <= installedVersion()) {
                Toast.makeText(context, "Already the newest version", Toast.LENGTH_SHORT).show();
                return;
            }
            // In the stub, the Update button only opens the download address in another app; the
            // XUpdate library downloads the APK itself and then starts the install.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("New version " + entity.getVersionCode())
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("Update", (d, which) -> context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()))));
            if (!entity.isForce()) {
                dialog.setNegativeButton("Later", null);
            }
            dialog.show();
        }

        private int installedVersion() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
