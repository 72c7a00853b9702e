/*
 * Drives the week booking screen against the canteen backend in CanteenTestSupport, whose clock is
 * set before each test so the seven rows start on Tuesday 15 December 2026. open hosts the
 * fragment and waits for seven rows. row lays the list out before it reads a holder, and state
 * reads a row's status text. The test toggles days and meals, reopens the screen to read the
 * stored plan back, then follows the default-meal button.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment;
import com.zendavo.wleducation.module.wlmain.dining.ui.SetDefaultMealActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

import static org.robolectric.Shadows.shadowOf;

/** The booking plan, turned on and off by day and by meal, is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class ReservePlanTest {

    private CanteenTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CanteenTestSupport();
        // Counting rows from zero, position 4 is Saturday 19, the row the test expects to be
        // closed for booking.
        s.canteen.now = LocalDateTime.of(2026, 12, 14, 12, 0); // a Monday: plan Tue 15 .. Mon 21
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** The fragment as SimpleBackPage.RESERVE_PLAN shows it, hosted here in a plain activity. */
    static RecyclerView open(AppCompatActivity[] host) throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view, and the list inside it,
        // can be found on the next line.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReservePlanFragment()).commitNow();
        host[0] = a;
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Seven adapter rows, one per day, mean the week has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // The fixed 480 by 3000 size and the explicit layout make the list bind its view holders;
        // without a layout findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String state(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvState)).getText().toString();
    }

    @Test
    public void daysAndMealsToggleAndStay() throws Exception {
        AppCompatActivity[] host = new AppCompatActivity[1];
        RecyclerView list = open(host);
        assertEquals("2026-12-15", ((TextView) row(list, 0).findViewById(R.id.tvDate)).getText().toString());
        assertEquals("未预约", state(list, 0));
        assertEquals("无法预约", state(list, 4)); // Saturday
        assertFalse(row(list, 4).isEnabled());

        row(list, 0).performClick(); // the whole day on
        waitFor(() -> "已预约早/中/晚餐".equals(state(list, 0)));
        row(list, 0).findViewById(R.id.ivLunch).performClick(); // lunch off
        waitFor(() -> "已预约早/晚餐".equals(state(list, 0)));
        row(list, 1).findViewById(R.id.ivDinner).performClick(); // Wednesday dinner on
        waitFor(() -> "已预约晚餐".equals(state(list, 1)));
        // Row 0 holds breakfast and dinner at this point, so one tap on a partly booked day clears
        // every meal rather than filling the gap.
        row(list, 0).performClick(); // the whole day off again
        waitFor(() -> "未预约".equals(state(list, 0)));
        row(list, 0).findViewById(R.id.ivBreakfast).performClick();
        waitFor(() -> "已预约早餐".equals(state(list, 0)));

        // A second screen reads the plan from the backend again, so these states show the toggles
        // were stored there and not only in the first adapter.
        RecyclerView again = open(host);
        assertEquals("已预约早餐", state(again, 0));
        assertEquals("已预约晚餐", state(again, 1));
        assertEquals("未预约", state(again, 2));

        // host[0] now holds the second screen, so the button and the started intent both come from
        // it.
        host[0].findViewById(R.id.setDefaultMeal).performClick();
        assertEquals(SetDefaultMealActivity.class.getName(),
                shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
