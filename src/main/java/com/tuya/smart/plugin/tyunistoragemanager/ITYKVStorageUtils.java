package com.tuya.smart.plugin.tyunistoragemanager;

/**
 * A mini-app's key-value storage: strings by key, kept across restarts.
 */
public interface ITYKVStorageUtils {

    boolean put(String key, String value);

    boolean remove(String key);

    String getString(String key);

    String getString(String key, String defValue);

    boolean clear();

    /** The bytes the store takes on disk. */
    long actualSize();
}
