/*
 * Uses Android's Base64 with NO_WRAP: the standard alphabet with = padding, and no line
 * terminators.
 */
package com.elvolio.supermarket.utils;

import android.util.Base64;

/** Base64 without line breaks. */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
