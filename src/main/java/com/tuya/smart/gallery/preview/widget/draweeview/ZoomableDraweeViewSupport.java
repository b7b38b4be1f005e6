package com.tuya.smart.gallery.preview.widget.draweeview;

import android.content.Context;
import android.util.AttributeSet;

/** A ZoomableDraweeView in a pager page: while zoomed it keeps horizontal drags for panning the picture. */
public class ZoomableDraweeViewSupport extends ZoomableDraweeView {

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return getZoomableController().getScaleFactor() > 1F;
    }
}
