/*
 * Reads a file's whole content into a byte array in 8 KB chunks.
 */
package com.elvolio.supermarket.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a whole file. */
public class FileUtil {

    /**
     * The stream is closed even when a read throws. An empty file gives an empty array, and a
     * missing file throws FileNotFoundException, which is an IOException.
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
