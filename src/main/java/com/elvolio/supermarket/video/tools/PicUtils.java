/*
 * Helpers for picked pictures: find a readable file path for a Uri, read the EXIF rotation, rotate
 * a bitmap and write a bitmap as JPEG. getRealFilePath tries the Uri's own path first, then the
 * media DATA column, and finally a copy in the cache folder.
 */
package com.elvolio.supermarket.video.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture files: path of a Uri, EXIF rotation, saving. */
public class PicUtils {

    /**
     * The file path behind uri; a content Uri without a file column (e.g. from a FileProvider)
     * is copied to the cache folder first. Null when there is none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path, like a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Any scheme other than file or content, such as http, gives null.
            return null;
        }
        // The cursor is closed by try-with-resources. A query that throws, or finds no row, falls
        // through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // getColumnIndex gives -1 when the column is absent, and a null value also falls
                // through to the copy.
                if (index > -1 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy is named by the current millisecond time and always ends in .jpg, whatever the
        // source type. It stays in the cache folder after return.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // If openInputStream returns null, read throws NullPointerException, which the catch
            // below turns into a null result.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Returns the copy's absolute path once the whole stream has been written and both
            // streams are closed.
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Rotation in degrees recorded in the picture's EXIF data, 0 if none. */
    public static int getBitmapDegree(String path) {
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL; mirrored and all other values
            // also give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // A file that can't be read reports 0 instead of failing.
            return 0;
        }
    }

    /**
     * createBitmap applies the rotation to the whole bitmap, so width and height swap for 90 or
     * 270. filter true smooths the resampled pixels. The input bitmap is not recycled here.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as a JPEG file at path. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // Writes JPEG at quality 100. Errors are printed and not passed on to the caller.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
