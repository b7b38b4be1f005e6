/*
 * Downloads an APK on a background thread into the app's external files folder and reports
 * progress in percent. The progress goes to a callback set through the bound Binder.
 * onStartCommand reads the URL and file name from the intent. download streams the body to the
 * file, and report passes each new percentage to whatever callback is set at that moment.
 */
package com.elvolio.supermarket.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads the APK named by the "FileSrc" extra to getExternalFilesDir(null)/"AppName".apk, reporting percent. */
public class UpdateService extends Service {
    /**
     * Set by the bound client and read by the download thread. While it is null, progress is
     * dropped.
     */
    private Callback callback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing AppName extra concatenates as "null", giving the file name "null.apk".
        String src = intent.getStringExtra("FileSrc");
        File file = new File(getExternalFilesDir(null), intent.getStringExtra("AppName") + ".apk");
        // The OkHttp call blocks, so the download runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(src, file);
            }
        }).start();
        // If the process is killed the service isn't restarted, so an unfinished download is not
        // resumed.
        return START_NOT_STICKY;
    }

    private void download(String src, File file) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(src).build()).execute()) {
            // A non-2xx answer ends with no file written and no report.
            if (!response.isSuccessful()) {
                return;
            }
            // contentLength is -1 when the server sends no length; every report during the
            // download is then 0.
            long total = response.body().contentLength();
            long done = 0;
            int last = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Capped at 99 so that 100 only comes after the streams close. For example,
                    // 5000 of 20000 bytes gives 25.
                    int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // Only changes are reported, and the value only rises, so the loop sends at
                    // most 100 reports.
                    if (percent != last) {
                        last = percent;
                        report(percent);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after a successful, closed download; an IOException returns above and never
        // reports 100.
        report(100);
    }

    /**
     * Copying the field first means a callback cleared between the check and the call can't be
     * called as null.
     */
    private void report(int percent) {
        Callback c = callback;
        if (c != null) {
            c.onDataChange(percent);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    /**
     * Handed to binding clients so they can reach this service instance and set the callback.
     */
    public class Binder extends android.os.Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    /**
     * Called on the download thread, not the main thread.
     */
    public interface Callback {
        void onDataChange(int result);
    }
}
