/*
 * A button that drifts back and forth between two translation points using an ObjectAnimator. setX
 * and setY record the start point, and setTox and setToy set the end point. animateStart runs
 * translationX and translationY between those points at a random speed, reversing forever until
 * animateClear cancels it.
 */
package com.zendavo.nulleLibrary.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zendavo.nulleLibrary.R;

import java.util.Random;

public class MyButton extends AppCompatButton {
    ObjectAnimator objectAnimator;
    private float tox;
    private float toy;
    private float fromy;
    private float fromx;
    private float centerY;
    private float centerX;
    Random random = new Random();

    public MyButton(Context context) {
        super(context);
        // Only this constructor sets white text; the XML constructors keep the styled colour.
        this.setTextColor(getResources().getColor(R.color.white));
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // The drift start follows the last x set here; the animator changes translationX, not this
        // override, so it leaves fromx alone.
        fromx = x;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        fromy = y;
    }

    public void animateClear() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }


    public void animateStart() {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", fromx, tox);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", fromy, toy);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holderX, holderY);
        // Duration falls between 3000 and 7999 ms, so buttons started together drift out of step.
        int dur = random.nextInt(5000) + 3000;
        objectAnimator.setDuration(dur);
        // INFINITE with REVERSE loops from, to, from without end; only animateClear stops it.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public float getTox() {
        return tox;
    }

    public void setTox(float tox) {
        this.tox = tox;
    }

    public float getToy() {
        return toy;
    }

    public void setToy(float toy) {
        this.toy = toy;
    }

    public float getFromy() {
        return fromy;
    }

    public void setFromy(float fromy) {
        this.fromy = fromy;
    }

    public float getFromx() {
        return fromx;
    }

    public void setFromx(float fromx) {
        this.fromx = fromx;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    /**
     * radius is halved, so the argument acts as a diameter: centre (200, 300) with 100 gives x 150
     * and y 250. Through setX and setY this also sets the drift start, while the centerX and
     * centerY fields are not updated.
     */
    public void setCenter(double centerX, double centerY, double radius) {
        radius = radius / 2;
        setX((float) (centerX - radius));
        setY((float) (centerY - radius));
    }
}
