/*
 * Stand-in for uCrop's UCrop (not served by Maven): the members this app calls. There is no crop screen: start()
 * crops the source picture's centre to the options' aspect ratio (the whole picture without one), writes it as JPEG
 * to the destination uri and hands the fragment RESULT_OK with the output uri and size (the crop error code with the
 * error when the picture can't be read or written), as uCrop's screen answers.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    private static final int RESULT_ERROR = 96;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * The dataSource list is ignored in this stub, unlike the uCrop build that has this method,
     * which keeps it to crop several pictures in turn.
     */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * The engine is dropped here, unlike uCrop, whose crop screen loads its pictures with it.
     */
    public void setImageEngine(UCropImageEngine engine) {
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent result = new Intent();
            int resultCode = Activity.RESULT_OK;
            try {
                Bitmap cropped = crop(context);
                result.putExtra(EXTRA_OUTPUT_URI, destination)
                        .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                        .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight());
            } catch (IOException e) {
                resultCode = RESULT_ERROR;
                result.putExtra(EXTRA_ERROR, e);
            }
            fragment.onActivityResult(requestCode, resultCode, result);
        });
    }

    private Bitmap crop(Context context) throws IOException {
        Bitmap picture;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("not a picture: " + source);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (options.ratioX > 0 && options.ratioY > 0) {
            width = Math.min(width, Math.round(height * options.ratioX / options.ratioY));
            height = Math.min(height, Math.round(width * options.ratioY / options.ratioX));
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + destination);
            }
        }
        return cropped;
    }

    public static class Options {
        private float ratioX;
        private float ratioY;

        /**
         * Each option setter here except withAspectRatio ignores its argument, unlike uCrop, where
         * they shape the crop screen and its output.
         */
        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setCircleDimmedLayer(boolean circle) {
        }

        public void withAspectRatio(float x, float y) {
            ratioX = x;
            ratioY = y;
        }

        public void setCropOutputPathDir(String dir) {
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }
    }
}
