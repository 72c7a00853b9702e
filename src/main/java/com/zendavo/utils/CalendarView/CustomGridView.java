/*
 * A GridView that measures itself tall enough for all of its rows, so the whole month shows inside
 * a scrolling parent.
 */
package com.zendavo.utils.CalendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid grow to show all rows instead of scrolling
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size within the bits a MeasureSpec leaves for size,
        // since its top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
