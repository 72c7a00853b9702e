/*
 * Plays a 200 ms press effect on a view: width and height shrink together to 90% and come back to
 * full size.
 */
package com.zendavo.nulleLibrary.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 点击缩放动画
 */
public class AnimUtils {

    public static void animZoom(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f));
        set.setDuration(200);
        set.start();
    }
}
