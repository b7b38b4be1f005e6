/*
 * Loads the picture behind a content Uri at reduced size by reading the stream twice. The first
 * pass reads only the dimensions. The second pass decodes pixels with a power-of-two sample size
 * chosen from those dimensions.
 */
package com.tuya.smart.multimedia.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * The picture behind uri, scaled down by a power of two until it fits maxWidth x maxHeight; null when it
     * cannot be read.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels. It uses up
        // the stream, so the second decode opens a fresh one.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        int sample = 1;
        // Example: a 4000x3000 picture into 1024x1024 tries sample 1, then 2, then 4, where
        // 4000/4=1000 and 3000/4=750 both fit, so the sample stays 4.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder takes this as "keep one pixel in every sample per side", so memory falls by
        // sample squared.
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
