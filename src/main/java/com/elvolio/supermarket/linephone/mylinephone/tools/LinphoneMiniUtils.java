package com.elvolio.supermarket.linephone.mylinephone.tools;

import android.content.Context;

import org.linphone.core.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the SIP core's raw files into place and tells a running call apart. */
public class LinphoneMiniUtils {

    public static void copyIfNotExist(Context context, int resourceId, String target) throws IOException {
        File file = new File(target);
        if (!file.exists()) {
            copy(context, resourceId, new FileOutputStream(file));
        }
    }

    /** Writes the raw resource into the app's files directory under fileName. */
    public static void copyFromPackage(Context context, int resourceId, String fileName) throws IOException {
        copy(context, resourceId, context.openFileOutput(fileName, Context.MODE_PRIVATE));
    }

    private static void copy(Context context, int resourceId, OutputStream out) throws IOException {
        try (InputStream in = context.getResources().openRawResource(resourceId); OutputStream o = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                o.write(buffer, 0, n);
            }
        }
    }

    /** A call is running from Connected until it ends, paused or not. */
    public static boolean isCallRunning(Call call) {
        if (call == null) {
            return false;
        }
        Call.State state = call.getState();
        return state == Call.State.Connected || state == Call.State.StreamsRunning || state == Call.State.Updating
                || state == Call.State.Paused
                || state == Call.State.PausedByRemote || state == Call.State.UpdatedByRemote;
    }
}
