/*
 * Replaces each pixel with the average of a 5 x 5 grid of samples spaced RADIUS / 2 apart and
 * clamped to the image edge, averaging alpha, red, green and blue separately. The result becomes a
 * new ARGB_8888 bitmap, and the source is recycled, as Picasso expects when a transformation
 * returns a new bitmap. key() includes the radius, so cached blurs of different strengths do not
 * mix.
 */
package com.elvolio.supermarket.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/** Picasso transformation that blurs a picture (a box blur over a small radius), for the profile headers. */
public class BlurTransformation implements Transformation {

    private static final int RADIUS = 8;

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // With RADIUS 8 the step is 4, giving offsets -8, -4, 0, 4 and 8, so n always ends
                // at 25.
                for (int dy = -RADIUS; dy <= RADIUS; dy += RADIUS / 2) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx += RADIUS / 2) {
                        // Clamping repeats edge pixels instead of reading outside the image; at x
                        // = 0, offsets -8, -4 and 0 all read column 0.
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = in[py * w + px];
                        // The unsigned shift keeps alpha in the range 0 to 255 even when the top
                        // bit is set.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel; for example, a red sum of 6375 over 25
                // gives 255.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        return "blur" + RADIUS;
    }
}
