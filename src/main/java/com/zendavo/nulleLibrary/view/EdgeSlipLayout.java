/*
 * Hosts a full-size content child plus a side panel that rests just past the right edge and can be
 * dragged in by a swipe that starts near the screen's right edge. The intercept and touch handlers
 * share the down and last-move coordinates and the isFromSide flag. Intercepting routes the
 * gesture to onTouchEvent, which drags the panel and, on release, calls show or hind. Those set
 * dest and state and start the handler, which steps the panel toward dest and doubles state on
 * arrival, so 1 becomes 2 (shown) and -1 becomes -2 (hidden), before the callback fires. leftBoard
 * and critical are set in onLayout, so layout must run before touches are handled.
 */
package com.zendavo.nulleLibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 抽屉特效
 */
public class EdgeSlipLayout extends ViewGroup {
    private static final String TAG = "TestEventLayout";
    /**
     * Width in pixels of the strip at the screen's right edge where a down event counts as the
     * start of an edge swipe.
     */
    private static final int EDGE_DISTANCE = 100;
    /**
     * Screen width, read once at construction; leftBoard, critical and the hidden destination are
     * all measured against it rather than against this layout's bounds.
     */
    private int widthPixels = getResources().getDisplayMetrics().widthPixels;
    /**
     * X at which the panel is fully shown, screen width minus panel width, set in onLayout.
     */
    private float leftBoard;
    private float critical; // 拉出百分比临界值（超过就完全展开，否则缩进）
    private int mTouchSlop;
    private float mDownX;
    private float mXLastMove;
    private float mYLastMove;
    private boolean isFromSide = false; // 识别是否起始于屏幕边缘
    private float mDownY;
    /**
     * 0 before any animation, 1 or -1 while sliding in or out, and 2 or -2 once the slide has
     * arrived.
     */
    int state;
    private View leftView;
    /**
     * Target x for the handler animation; 0 means no animation, and a drag sets it to 0 to halt a
     * running slide.
     */
    int dest;
    CallBack callBack;

    public EdgeSlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    /**
     * onMeasure and onLayout treat child 0 as the full-size content, so the content must already
     * be a child before the panel is added here.
     */
    public void setLeftView(View leftView) {
        this.leftView = leftView;
        addView(leftView);
    }

    /**
     * 向外可以直接给用户调用的方法
     */

    //显示左侧界面
    public void showLeftView() {
        show();
    }

    //隐藏左侧界面
    public void hindLeftView() {
        hind();
    }

    //判断侧界面是否展开
    public boolean isLeftViewShow() {
        // True only after a show animation has finished; during the slide itself state is still 1.
        return state == 2;
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A drag set dest to 0, so the loop stops here without scheduling another step.
            if (dest == 0) {
                return;
            }
            int x = (int) leftView.getX();
            //到达最终状态
            if (x == dest) {
                // Arrival doubles state, 1 to 2 or -1 to -2, which records the final state for
                // isLeftViewShow and selects the callback.
                state *= 2;
                if (callBack != null) {
                    if (state < 0) {
                        callBack.onHint(EdgeSlipLayout.this);
                    } else if (state > 0) {
                        callBack.onShow(EdgeSlipLayout.this);
                    }
                }
                return;
            }
            //逐步移动到目标位置
            if (x < dest) {
                x += 15;
            } else {
                x -= 15;
            }
            // Snaps when within one step so the loop ends exactly on dest; with screen 1080 and
            // panel 400, the panel goes from 1080 toward 680 in 15 px steps every 10 ms, and at
            // step 26 it reaches 690, within 15, so it snaps to 680.
            if (Math.abs(x - dest) <= 15) {
                x = dest;
            }
            leftView.setX(x);
            handler.sendEmptyMessageDelayed(0, 10);
        }
    };

    public interface CallBack {
        void onSwipe(EdgeSlipLayout edgeSlipLayout);

        void onShow(EdgeSlipLayout edgeSlipLayout);

        void onHint(EdgeSlipLayout edgeSlipLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child 0 gets the parent's specs unchanged, while the panel is limited to at most half
        // the width and the full height.
        measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
        if (leftView != null) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int newWidth = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.AT_MOST);
            int newHeight = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            measureChild(leftView, newWidth, newHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 本布局占满
        getChildAt(0).layout(l, t, r, b);
        if (leftView != null) {
            int height = leftView.getMeasuredHeight();
            int width = leftView.getMeasuredWidth();
            // Height is capped at b, the bottom coordinate; then the panel is centred vertically
            // and placed starting at r, just beyond the right edge.
            if (height > b) {
                height = b;
            }
            leftView.layout(r, (t + b) / 2 - height / 2, r + width, (t + b) / 2 + height / 2);
            // With screen 1080 and panel 400, leftBoard is 680 and critical is 880, so a release
            // with the panel more than half hidden slides it back out.
            leftBoard = widthPixels - width;
            critical = widthPixels - width / 2;
        }
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mXLastMove = ev.getRawX();
                mDownY = mYLastMove = ev.getRawY();
                // An edge swipe needs the down point in the rightmost EDGE_DISTANCE pixels of the
                // screen and vertically within the panel's span.
                isFromSide = mXLastMove > widthPixels - EDGE_DISTANCE;
                isFromSide &= mDownY < leftView.getBottom() && mDownY > leftView.getTop();
                boolean isInside = false;
                //判断按下点是否处在左视图范围内
                if (mDownX > leftBoard && mDownY < leftView.getBottom() && mDownY > leftView.getTop()) {
                    isInside = true;
                }
                // Takes the gesture when the panel is shown and the touch lands outside it, so
                // that a tap there hides it on release, or when the touch starts at the edge.
                if (state == 2 && !isInside || isFromSide) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == 2) {
                    if (mDownX > leftBoard && mDownY > leftView.getBottom() && mDownY < leftView.getTop()) {
                        return true;
                    }
                } else {
                    // 必须是从边缘开始的滑动
                    float x = ev.getRawX();
                    // The horizontal distance since the previous event, not since the down, is
                    // compared with the paging touch slop.
                    float d = Math.abs(x - mXLastMove);
                    mXLastMove = x;
                    if (isFromSide && d > mTouchSlop) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the following move and up events coming here when no
                // child consumed them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isFromSide) {
                    float x = event.getRawX();
                    // d is positive when the finger moves left; subtracting it pulls the panel
                    // left, and the clamp below keeps it from going past leftBoard.
                    int d = (int) (mXLastMove - x);
                    leftView.setX(leftView.getX() - d);
                    if (leftView.getX() < leftBoard) {
                        leftView.setX(leftBoard);
                    }
                    // With dest at 0, a pending animation message returns without stepping.
                    dest = 0;
                    invalidate();
                    mXLastMove = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release while shown always hides; otherwise the panel hides if more than half
                // of it is hidden (x past critical), and shows if not.
                if (leftView.getX() > critical || state == 2) {
                    hind();
                } else {
                    show();
                }
                // Clears the flag so that each later gesture needs a fresh down at the edge.
                if (isFromSide) {
                    isFromSide = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    //左侧菜单展开方法
    void show() {
        dest = (int) leftBoard;
        state = 1;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10);
    }

    //左侧菜单隐藏
    void hind() {
        dest = widthPixels;
        state = -1;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10);
    }

    public void setVisibleCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
