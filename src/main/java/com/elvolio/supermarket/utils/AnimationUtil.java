package com.elvolio.supermarket.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** View animations. */
public class AnimationUtil {

    /** Slides v from (fromX, fromY) to (toX, toY), in pixels, over duration ms. */
    public static void translateView(View v, float fromX, float toX, float fromY, float toY, long duration,
                                     boolean fillAfter, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }
}
