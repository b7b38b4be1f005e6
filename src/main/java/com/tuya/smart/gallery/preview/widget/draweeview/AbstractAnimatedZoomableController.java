package com.tuya.smart.gallery.preview.widget.draweeview;

import android.graphics.Matrix;

/** The zoom and pan of a ZoomableDraweeView, as a transform of its picture, scaled between 1 and the maximum. */
public class AbstractAnimatedZoomableController {

    private final Matrix transform = new Matrix();
    private float maxScaleFactor = 2F;
    private float scaleFactor = 1F;

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public Matrix getTransform() {
        return transform;
    }

    /** Scales to scale (kept within 1 and the maximum) around the point (x, y); at 1 the picture is back in place. */
    public void zoomToPoint(float scale, float x, float y) {
        float target = Math.max(1F, Math.min(scale, maxScaleFactor));
        transform.postScale(target / scaleFactor, target / scaleFactor, x, y);
        scaleFactor = target;
        if (target == 1F) {
            transform.reset();
        }
    }

    /** Moves the zoomed picture; a picture at its own size does not move. */
    public void translate(float dx, float dy) {
        if (scaleFactor > 1F) {
            transform.postTranslate(dx, dy);
        }
    }
}
