/*
 * A custom-drawn toggle whose only state is the opened flag. A click either flips the flag
 * directly or, with a listener, only reports the wanted direction and leaves the listener to call
 * setOpened. onDraw paints a rounded track and a white knob from the flag and the enabled state.
 */
package com.zendavo.nulleLibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关: a track with a knob, green when opened. A tap asks the listener (toggleToOn / toggleToOff),
 * which sets the new state with setOpened; without a listener the tap toggles it directly.
 */
public class SwitchView1 extends View {
    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView1 view);

        void toggleToOff(SwitchView1 view);
    }

    public SwitchView1(Context context) {
        this(context, null);
    }

    public SwitchView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the view's own click listener, so a later setOnClickListener call replaces this
        // toggling.
        setOnClickListener(v -> {
            if (listener == null) {
                setOpened(!opened);
            } else if (opened) {
                // With a listener, the state is unchanged here; if the listener never calls
                // setOpened, the switch stays as it was.
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // Only redraws and calls no listener, so setting the state from code cannot loop back into
        // toggleToOn or toggleToOff.
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track ends are half circles of radius h/2, and the knob is inset 3 px. For example,
        // a 100×40 view puts the knob centre at x 20 when closed or 80 when opened, with radius
        // 17.
        float r = h / 2;
        rect.set(0, 0, w, h);
        // The disabled grey takes precedence over the opened colour.
        paint.setColor(!isEnabled() ? 0xFFDDDDDD : opened ? 0xFF4CD964 : 0xFFBBBBBB);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(opened ? w - r : r, r, r - 3, paint);
    }
}
