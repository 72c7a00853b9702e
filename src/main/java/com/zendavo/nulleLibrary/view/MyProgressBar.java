/*
 * Draws a horizontal bar from two drawables: the off image fills the whole view, and the left
 * fraction of the on image covers the filled part. Touches set the fraction from the finger's x,
 * and the release reports it through MoveCallback; setProgressBarValue sets it from code instead.
 */
package com.zendavo.nulleLibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendavo.nulleLibrary.R;

public class MyProgressBar extends View {

    private Context mContext;
    private Bitmap progressBg;
    private Bitmap progressValue;
    double value;
    int width;
    int height;

    public MyProgressBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        progressBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.state_show_all_off);
        progressValue = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.state_show_all_on);
        // The bar starts fully filled.
        value = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height come straight from the incoming specs, and both touch mapping and
        // drawing use them.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setProgressBarValue(float f) {
        value = f;
        invalidate();
    }

    interface MoveCallback {
        void back(float f);
    }

    private MoveCallback callback;

    public void setCallback(MoveCallback callback) {
        this.callback = callback;
    }

    /**
     * 触摸事件
     *
     * @param event 屏幕的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 当前手指所在位置的横坐标
        float eventX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved(eventX);
                break;
            case MotionEvent.ACTION_MOVE:
                moved(eventX);
                break;
            case MotionEvent.ACTION_UP:
                moved(eventX);
                if (callback != null) {
                    // The callback gets the raw ratio, not the snapped value, and the ratio can
                    // fall outside 0 to 1 if the finger lifts beyond the view.
                    callback.back(eventX / width);
                }
                break;
        }

        return true;
    }

    void moved(float x) {
        // A touch outside the view width leaves value unchanged. Within 2% of either end the value
        // snaps: width 500 and x 495 give 0.99, which is stored as 1.
        if (x >= 0 && x <= width) {
            value = x / width;
            if (value < 0.02) {
                value = 0;
            }
            if (value > 0.98) {
                value = 1;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both rects start at the left edge; valueRect stops at value times width, so a bar 500
        // wide at 0.4 fills 200.
        Rect rect = new Rect(0, 0, width, height);
        Rect valueRect = new Rect(0, 0, (int) (width * value), height);
        canvas.drawBitmap(progressBg, null, rect, null);
        // Skipped when the crop width is 0 because createBitmap rejects a zero width. The left
        // part of the on image, cut by the same fraction, is stretched over the filled part.
        int cropWidth = (int) (progressValue.getWidth() * value);
        if (cropWidth > 0) {
            Bitmap croppedBitmap = Bitmap.createBitmap(progressValue, 0, 0, cropWidth, progressValue.getHeight());
            canvas.drawBitmap(croppedBitmap, null, valueRect, null);
        }
        super.onDraw(canvas);
    }
}
