/*
 * Draws one calendar day cell from the layot_day_view layout, for the VerCalenderView set up in
 * ScheCalendarActivity. createView inflates the cell without attaching it, and bindView fills it
 * from a SimpleDate. The title shows the day and is greyed and disabled outside the current month.
 * A second text view shows the first tag, which ScheCalendarActivity sets to that day's plan
 * count. State changes leave the cell as it is.
 */
package com.zendavo.planlibrary.scheplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.planlibrary.R;
import com.zendavo.utils.CalendarView.SimpleDate;
import com.zendavo.utils.CalendarView.lis.DayView;

import java.util.List;

public class CusDayView implements DayView<View> {
    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves adding the cell to the calendar's own container.
        return inflater.inflate(R.layout.layot_day_view, parent, false);
    }

    @Override
    public void bindView(View view, SimpleDate date) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView number = (TextView) view.findViewById(R.id.number);
        title.setText(String.valueOf(date.getDay()));
        if (date.isCurrentMonth()) {
            // Black is opaque here, while the grey used for other months carries an alpha of 0xbb,
            // so those days look faded.
            title.setTextColor(0xff000000);
        } else {
            title.setTextColor(0xbbbbbbbb);
        }
        // The count shows only for days of the current month that have a tag list, so cells of
        // other months never show a number.
        boolean hasNum = date.getTags() != null && date.isCurrentMonth();
        // INVISIBLE rather than GONE keeps the number's space, so cells with and without a count
        // keep the same layout.
        number.setVisibility(hasNum ? View.VISIBLE : View.INVISIBLE);
        if (hasNum) {
            // Only the first tag is shown. ScheCalendarActivity always passes a one-element list
            // holding the plan count.
            number.setText(String.valueOf(date.getTags().get(0)));
        }
        if (!date.isCurrentMonth()) {
            title.setEnabled(false);
        } else {
            title.setEnabled(true);
        }
    }

    /**
     * 当状态改变时回调
     * @param v
     * @param date 该ViewGroup所对应的date
     * @param state
     */
    @Override
    public void onStateChange(View v, SimpleDate date, int state) {
    }

    /**
     * Tag values 1, 2 and 3 map to red, green and blue backgrounds. When several match, the last
     * one in the list wins. A null list clears the background to transparent.
     */
    private void processTags(View v, List<Object> tags) {
        if (tags != null) {
            for (int i = 0; i < tags.size();i++) {
                int tag = (int) tags.get(i);
                if (tag == 1) {
                    v.setBackgroundColor(0xffff0000);
                } else if (tag == 2) {
                    v.setBackgroundColor(0xff00ff00);
                } else if (tag == 3) {
                    v.setBackgroundColor(0xff0000ff);
                }
            }
        } else {
            v.setBackgroundColor(0x00000000);
        }
    }
}
