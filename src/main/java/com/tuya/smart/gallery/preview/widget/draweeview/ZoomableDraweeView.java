/*
 * Feeds every touch to two detectors, both working on one shared controller. The pinch detector
 * rescales the picture around the pinch focus. The tap detector pans on scrolls and passes taps,
 * double taps and long presses to the replaceable tap listener. onDraw applies the controller's
 * transform to the picture. While the picture is zoomed and interception is not allowed, the
 * parent is asked not to take the gesture.
 */
package com.tuya.smart.gallery.preview.widget.draweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/** A Fresco picture that zooms with a pinch and pans with a drag; taps go to the tap listener. */
public class ZoomableDraweeView extends GenericDraweeView {

    private final AbstractAnimatedZoomableController zoomableController = new AbstractAnimatedZoomableController();
    private final ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener();
    private boolean allowTouchInterceptionWhileZoomed = true;
    private boolean longpressEnabled = true;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // This multiplies into the current scale: at 1.5, a pinch factor of 1.6 asks for
                // 2.4, which the controller clamps to its maximum (2 by default).
                zoomableController.zoomToPoint(zoomableController.getScaleFactor() * detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
        // Field initialisers have already run at this point, so the first tap detector is built
        // with longpressEnabled true.
        setTapListener(tapListener);
    }

    public AbstractAnimatedZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        tapDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
        // Each listener gets a new detector, and its callbacks read the tapListener field when
        // they fire.
        tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the old point minus the new one, so negating them moves the
                // picture with the finger; at scale 1 the controller ignores the move.
                zoomableController.translate(-dx, -dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return tapListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tapListener.onLongPress(e);
            }
        });
        // Carries the long-press setting over to the new detector.
        tapDetector.setIsLongpressEnabled(longpressEnabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if (!allowTouchInterceptionWhileZoomed && zoomableController.getScaleFactor() > 1F && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consuming keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring confines the transform to the picture's own drawing.
        int saved = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
