package com.tuya.smart.rnplugin.tyrctblefilepushmanager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File helpers of the push module.
 */
public class FileUtils {

    /** The whole file's bytes. */
    public static byte[] inputStream2ByteArray(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }
}
