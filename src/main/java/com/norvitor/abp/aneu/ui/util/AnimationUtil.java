package com.norvitor.abp.aneu.ui.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

    /**
     * Turns a view about its centre from one angle to the other at a steady pace, over and over
     * until the view's animation is cleared.
     */
    public static Animation createRotateAnimation(float fromDegrees, float toDegrees, long durationMs) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMs);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    /**
     * Fades a view out in 400 ms once; the view stays faded after the end.
     */
    public static Animation createHideAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        return animation;
    }
}
