/*
 * Gesture callback that sorts a fling into left, right, up or down by comparing start and end
 * coordinates against a fixed threshold. Rightward and upward flings are passed on to an optional
 * OnBackListener set through setOnBackListener. Every other callback does nothing and returns
 * false.
 */
package com.zendavo.wleducation.utils.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureListener implements GestureDetector.OnGestureListener{
    /**
     * Minimum coordinate difference in MotionEvent units; a difference must be strictly greater
     * than this to count.
     */
    protected static final float FLIP_DISTANCE = 50;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * The horizontal tests run first, so a diagonal fling past the threshold on both axes counts
     * as horizontal. For example, a fling from (100,300) to (200,150) has dx=100 and counts as
     * right, calling onBack rather than onBackBottom.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 手指在屏幕上迅速移动并松开时触发，e1 为开始时的事件，e2 为松开时的事件
        if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
            Log.i("MYTAG", "向左滑...");
            return true;
        } else  if (e2.getX() - e1.getX()> FLIP_DISTANCE) {
            Log.i("MYTAG", "向右滑...");
            if (mOnBackListener != null) {
                mOnBackListener.onBack();
            }
            return true;
        }else  if (e1.getY() - e2.getY() > FLIP_DISTANCE) {
            Log.i("MYTAG", "向上滑...");
            if (mOnBackListener != null) {
                mOnBackListener.onBackBottom();
            }
            return true;
        }else  if (e2.getY() - e1.getY()> FLIP_DISTANCE) {
            Log.i("MYTAG", "向下滑...");
            return true;
        }
        // No axis passed the threshold, so only the end point is logged and the fling is reported
        // as unhandled.
        Log.d("TAG",e2.getX() +" " + e2.getY());
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        //长按
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 移动的时候触发
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // 触摸一出现的时候就触发

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //单击
        return false;
    }

    /**
     * Stays null until setOnBackListener is called; each use is null-checked, so the listener is
     * optional.
     */
    private OnBackListener mOnBackListener;
    public interface OnBackListener {
        /**
         * Called for a rightward fling.
         */
        void onBack();
        /**
         * Called for an upward fling.
         */
        void onBackBottom();
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }
}
