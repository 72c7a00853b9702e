// Stand-in (stubs/): the LoopView wheel picker (com.weigan:loopView, not on Maven Central), only the members the code
// calls. It shows the chosen item between its neighbours; a tap on the lower half (or a click) steps to the next item,
// a tap on the upper half to the previous one, and each step is reported to the listener.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE = 3;

    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private int selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The list is kept, not copied: items added to it later show too. */
    public void setItems(List<String> items) {
        this.items = items;
        if (selected >= items.size()) selected = 0;
        invalidate();
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    private void step(int by) {
        int size = items.size();
        if (size == 0) return;
        int next = selected + by;
        if (loop) {
            next = (next % size + size) % size;
        } else if (next < 0 || next >= size) {
            return;
        }
        selected = next;
        invalidate();
        if (listener != null) listener.onItemSelected(selected);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        step(1);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getY() < getHeight() / 2f) {
                step(-1);
            } else {
                performClick();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) return;
        float centreY = getHeight() / 2f;
        for (int row = -1; row <= 1; row++) {
            int index = selected + row;
            if (loop) index = (index % size + size) % size;
            if (index < 0 || index >= size) continue;
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            float y = centreY + row * rowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), getWidth() / 2f, y, paint);
        }
    }
}
