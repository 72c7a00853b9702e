/*
 * Books and eats combos for the logged-in user and for another user on the canteen clock, opens
 * the booking record screen and checks its rows. For each day the list holds a header row and then
 * one row per booked combo. Each count shows the portions left out of those booked.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.USER;
import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

/** The booking record lists today's and tomorrow's booked combos with what is left to eat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class BespeakRecordTest {

    private CanteenTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CanteenTestSupport();
        s.canteen.now = LocalDateTime.of(2026, 12, 16, 12, 0);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Lays the list out at 480 by 3000 so view holders get bound. There is no null check, so
     * reading a row that is not yet bound throws here.
     */
    static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysAndTomorrowsBookings() throws Exception {
        s.canteen.book(USER, s.canteen.now.toLocalDate(), "21", 2);
        // One of the two lunch portions is eaten, so the row shows (1/2): 2 booked, 1 eaten, 1
        // left.
        s.canteen.eat(USER, "21");
        s.canteen.book(USER, s.canteen.now.toLocalDate().plusDays(1), "11", 1);
        s.canteen.book(USER, s.canteen.now.toLocalDate().plusDays(1), "31", 3);
        // The count of five rows proves this booking is left out: two headers, today's lunch and
        // tomorrow's two combos.
        s.canteen.book("1002", s.canteen.now.toLocalDate(), "22", 1); // another user's booking

        BespeakRecordActivity a = Robolectric.buildActivity(BespeakRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        assertEquals("今日待消費套餐", text(list, 0, R.id.tv_title));
        assertEquals("午餐", text(list, 1, R.id.tv_icon_name));
        assertEquals("A套餐", text(list, 1, R.id.tv_name));
        assertEquals("(1/2)份", text(list, 1, R.id.tv_count));
        assertEquals("明日待消費套餐", text(list, 2, R.id.tv_title));
        assertEquals("早餐", text(list, 3, R.id.tv_icon_name));
        assertEquals("(1/1)份", text(list, 3, R.id.tv_count));
        assertEquals("晚餐", text(list, 4, R.id.tv_icon_name));
        // Nothing is eaten from tomorrow's breakfast and dinner, so both rows show all their
        // portions left.
        assertEquals("(3/3)份", text(list, 4, R.id.tv_count));
    }
}
