/* Stand-in for the smart-home framework's file download service (not served by Maven): downloads a URL with
   OkHttp into the app's cache, one file per identifier, answering on the main thread. A file's status is 1 while it
   downloads, 0 once downloaded, -1 otherwise. Registered as data (META-INF/services). */
package com.tuya.smart.file.download;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.api.MicroContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownService {

    public interface DownCallBackListener {
        void onProgress(int progress);

        void onSuccess(String path);

        void onFailure(String error);
    }

    public interface FileStatusListener {
        void run(Integer status);
    }

    public interface PathCallBackListener {
        void onSuccess(String path);

        void onFailure(String error);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Call> downloading = new ConcurrentHashMap<>();

    private File fileOf(String identifier) {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "file_download");
        dir.mkdirs();
        return new File(dir, identifier.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /** Downloads url as the file of identifier; maxBytes below 0 sets no limit. */
    public void download(String url, String identifier, long maxBytes, DownCallBackListener listener) {
        File target = fileOf(identifier);
        Call call = client.newCall(new Request.Builder().url(url).build());
        downloading.put(identifier, call);
        new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                if (maxBytes >= 0 && total > maxBytes) {
                    throw new IOException("File too large");
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            main.post(() -> listener.onProgress(percent));
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("Cannot keep " + target);
                }
                downloading.remove(identifier);
                main.post(() -> listener.onSuccess(target.getPath()));
            } catch (IOException e) {
                part.delete();
                downloading.remove(identifier);
                main.post(() -> listener.onFailure(e.getMessage()));
            }
        }, "FileDownService").start();
    }

    public void fileStatus(String identifier, FileStatusListener listener) {
        int status = downloading.containsKey(identifier) ? 1 : fileOf(identifier).isFile() ? 0 : -1;
        main.post(() -> listener.run(status));
    }

    public void cancelItem(String identifier) {
        Call call = downloading.remove(identifier);
        if (call != null) {
            call.cancel();
        }
    }

    public void fileExist(String identifier, PathCallBackListener listener) {
        File file = fileOf(identifier);
        if (file.isFile()) {
            main.post(() -> listener.onSuccess(file.getPath()));
        } else {
            main.post(() -> listener.onFailure("No file " + identifier));
        }
    }

    public void onDestroy() {
        for (String identifier : downloading.keySet()) {
            cancelItem(identifier);
        }
    }
}
