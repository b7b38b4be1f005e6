package com.tuya.smart.gallery.preview.widget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A double tap zooms the view in to the tapped point (twice, within the maximum), or back out when zoomed. */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        AbstractAnimatedZoomableController controller = view.getZoomableController();
        controller.zoomToPoint(controller.getScaleFactor() > 1F ? 1F : 2F, e.getX(), e.getY());
        view.invalidate();
        return true;
    }
}
