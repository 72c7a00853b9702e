/*
 * Draws six coloured dots on a circle that turns clockwise, as a loading animation. A background
 * thread sends message 123 to a Handler about every 16 ms, and the Handler invalidates the view.
 * Each onDraw lowers the shared angle by 2 degrees and redraws every dot from it. Layout starts
 * the thread through startAim, and detaching from the window stops it through stopAim, which ends
 * the loop by setting isBreak.
 */
package com.zendavo.wleducation.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转圆点加载动画
 *
 */
public class CircleProgress2 extends View {

    private int width;
    private int height;

    private static final String TAG = "CircleProgress";
    private Paint paint;
    /**
     * Starting angle in degrees. onDraw lowers it by 2 each frame and never resets it, which sin
     * and cos tolerate because they repeat every 360 degrees.
     */
    private int angle = 360;

    private float radius;

    /**
     * One colour per dot, drawn in the order A, D, E, I, V, W.
     */
    final int Color_A = 0xffba68c8;
    final int Color_D = 0xff2196f3;
    final int Color_E = 0xfff44336;
    final int Color_I = 0xff4caf50;
    final int Color_V = 0xffbbbbbb;
    final int Color_W = 0xffff9800;
    private Thread timeThread;
    /**
     * The background loop runs while this is false; setting it true is what ends the loop.
     */
    boolean isBreak = false;

    public CircleProgress2(Context context) {
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    public CircleProgress2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    public void startAim() {
        isBreak = false;
        // A new thread starts only when there is none or the old one has finished, so repeated
        // layout passes do not stack threads while one is running.
        if (timeThread == null) {
            timeThread = new Thread(run);
            timeThread.start();
        } else if (!timeThread.isAlive() || timeThread.isInterrupted()) {
            timeThread.interrupt();
            timeThread = new Thread(run);
            timeThread.start();
        }
    }

    public void stopAim() {
        isBreak = true;
        if (timeThread != null && !timeThread.isInterrupted()) {
            timeThread.interrupt();
        }
        // Dropping the reference lets the next startAim create a fresh thread.
        this.timeThread = null;
    }


    private Runnable run = new Runnable() {
        @Override
        public void run() {
            while (!isBreak) {
                // SECOND_IN_MILLIS / 60 uses integer division, 1000 / 60 = 16 ms, close to 60
                // frames a second. SystemClock.sleep ignores interrupts, so stopAim's interrupt
                // does not cut the sleep short, and the loop ends only when it next reads isBreak.
                SystemClock.sleep(DateUtils.SECOND_IN_MILLIS / 60);
                mHandler.sendEmptyMessage(123);
            }
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * invalidate runs there and not on the sleeping thread.
     */
    private Handler mHandler = new Handler() {//处理定时任务
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123:
                    invalidate();//调用onDraw(Canvas canvas)刷新内容
                    break;
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass; startAim does nothing while the current thread is still
        // alive.
        startAim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAim();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also asks for the next redraw from inside onDraw itself, separately from the timer
        // messages.
        invalidate();
        angle -= 2;
        int centX = width / 2;
        int centY = height / 2;
        // Integer arithmetic: a height of 100 gives 1300 / 32 = 40, with the .625 dropped, and a
        // dot radius of 40 / 4.5 ≈ 8.9.
        radius = height * 13 / 32;
        float pointR = radius / 4.5f;
        //A
        double radA = Math.toRadians(angle);
        // x comes from sin and y from cos, so angle 0 lies straight below the centre and 90 lies
        // to the right. Lowering the angle therefore moves the dot clockwise on screen.
        float switchX1 = (float) (Math.sin(radA) * radius);
        float switchY1 = (float) (Math.cos(radA) * radius);
        paint.setColor(Color_A);
        canvas.drawCircle(centX + switchX1, centY + switchY1, pointR, paint);

        //D
        canvas.rotate(30, centX, centY);
        // Each later dot uses an angle 30 degrees lower and is drawn on a canvas rotated a further
        // 30 degrees clockwise. Both shifts are clockwise, so neighbouring dots sit 60 degrees
        // apart, and six dots cover the whole circle. The rotations add up across this single
        // onDraw.
        double radD = Math.toRadians(angle - 30);
        switchX1 = (float) (Math.sin(radD) * radius);
        switchY1 = (float) (Math.cos(radD) * radius);
        paint.setColor(Color_D);
        canvas.drawCircle(centX + switchX1, centY + switchY1, pointR, paint);

        //E
        canvas.rotate(30, centX, centY);
        double radE = Math.toRadians(angle - 60);
        switchX1 = (float) (Math.sin(radE) * radius);
        switchY1 = (float) (Math.cos(radE) * radius);
        paint.setColor(Color_E);
        canvas.drawCircle(centX + switchX1, centY + switchY1, pointR, paint);

        //I
        canvas.rotate(30, centX, centY);
        double radI = Math.toRadians(angle - 90);
        switchX1 = (float) (Math.sin(radI) * radius);
        switchY1 = (float) (Math.cos(radI) * radius);
        paint.setColor(Color_I);
        canvas.drawCircle(centX + switchX1, centY + switchY1, pointR, paint);

        //V
        canvas.rotate(30, centX, centY);
        double radV = Math.toRadians(angle - 120);
        switchX1 = (float) (Math.sin(radV) * radius);
        switchY1 = (float) (Math.cos(radV) * radius);
        paint.setColor(Color_V);
        canvas.drawCircle(centX + switchX1, centY + switchY1, pointR, paint);

        //W
        canvas.rotate(30, centX, centY);
        double radW = Math.toRadians(angle - 150);
        switchX1 = (float) (Math.sin(radW) * radius);
        switchY1 = (float) (Math.cos(radW) * radius);
        paint.setColor(Color_W);
        canvas.drawCircle(centX + switchX1, centY + switchY1, pointR, paint);
    }
}
