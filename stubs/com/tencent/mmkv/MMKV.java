/* Stand-in for Tencent's MMKV key-value store: MMKV is served (com.tencent:mmkv) but is native code for Android
   devices that cannot load on this JVM. Same idea: one store per id, each a file under files/mmkv/, read when the
   store opens and written on every change, so values are kept across restarts. */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    private static final Map<File, MMKV> OPEN = new ConcurrentHashMap<>();

    /** The store of mmapId; one object per store in a process, as MMKV keeps it. */
    public static MMKV mmkvWithID(Context context, String mmapId) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return OPEN.computeIfAbsent(new File(dir, mmapId), MMKV::new);
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save();
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** The bytes the store's file takes. */
    public long actualSize() {
        return file.length();
    }

    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
