/*
 * Books combos for two users on the canteen clock's day and the next day, opens the admin dining
 * screen and reads each combo's total and per-sitting counts. Rows are read through text, which
 * lays the RecyclerView out first. Switching to the second day's tab reloads the list, so that
 * read is repeated until the new total appears.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalDateTime;

/** The canteen admin's daily counts of every combo, today and tomorrow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class AdminDiningTest {

    private CanteenTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CanteenTestSupport();
        // The header assertions below expect this clock's date on the first tab and the following
        // date on the second.
        s.canteen.now = LocalDateTime.of(2026, 12, 16, 8, 0);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Measuring and laying out at 480 by 3000 pixels makes the RecyclerView bind view holders
        // for the rows in view. Without it, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // null while the screen reloads the day (the list is emptied before the answer comes)
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void countsTodayAndTomorrow() throws Exception {
        LocalDate today = s.canteen.now.toLocalDate();
        s.canteen.book("1001", today, "21", 2);   // sits at 11:00
        s.canteen.book("1002", today, "21", 1);   // sits at 12:00
        s.canteen.book("1002", today.plusDays(1), "11", 4);

        AdminDiningActivity a = Robolectric.buildActivity(AdminDiningActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        TextView tv1 = a.findViewById(R.id.tv_1);
        // Waits for both the five rows and a filled date label, so no assertion runs against a
        // half-loaded screen.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && tv1.getText().toString().startsWith("2026"));
        assertEquals("2026-12-16 周三", tv1.getText().toString());
        assertEquals("2026-12-17 周四", ((TextView) a.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("A套餐", text(list, 1, R.id.tv_name));
        // The total adds both users' bookings of combo 21: 2 + 1 = 3, split below by sitting.
        assertEquals("总预约3份", text(list, 1, R.id.tv_count));
        assertEquals("11:00 - 2份", text(list, 1, R.id.tv_jy));
        assertEquals("12:00 - 1份", text(list, 1, R.id.tv_notjy));
        assertEquals("总预约0份", text(list, 0, R.id.tv_count));
        assertEquals("", text(list, 0, R.id.tv_jy)); // breakfast rows have no sittings

        tv1.getRootView().findViewById(R.id.tv_2).performClick();
        // The next day's only booking is four of combo 11, which lands in row 0. Waiting on that
        // text also rides out the null rows while the day reloads.
        waitFor(() -> "总预约4份".equals(text(list, 0, R.id.tv_count)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mingri).getVisibility());
        // Row 1's combo has no bookings on the next day, so its total drops to 0.
        assertEquals("总预约0份", text(list, 1, R.id.tv_count));
    }
}
