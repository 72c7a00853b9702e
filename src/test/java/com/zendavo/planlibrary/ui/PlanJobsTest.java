/*
 * Runs ScheCalendarActivity and PersonalPlanListActivity under Robolectric against a StubBackend
 * serving PlanEndpoints. ApiService is rebuilt on the backend's URL, and the user code 1001 is
 * stored in the wleducation preferences. Each test seeds plans through PlanEndpoints, builds an
 * activity, and polls its views with waitFor, which idles the main looper so server responses
 * reach the UI. Calendar tests find today's cell in the first month's grid, and list tests open a
 * day through the date_plan extra, taken from a cell click or built by openDay.
 */
package com.zendavo.planlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendavo.api.ApiService;
import com.zendavo.planlibrary.R;
import com.zendavo.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.PlanEndpoints;
import stub.backend.StubBackend;

/**
 * The plan calendar and a day's plan list against the stand-in backend, user 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {
    /**
     * A new backend per test, stopped in tearDown, so plans seeded in one test never appear in
     * another.
     */
    private StubBackend backend;
    private PlanEndpoints plans;
    private final Calendar today = Calendar.getInstance();
    /**
     * Month and day are not zero-padded, so month 3 and day 2 give "-3-2"; this same string is the
     * date_plan extra and the prefix of every seeded plan time.
     */
    private final String day = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE);

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        plans = PlanEndpoints.register(backend);
        backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // Points the API at the backend and rebuilds the ApiService instance so it uses the new
        // base URL.
        Constants.BASE_URL = backend.url() + "api/";
        ApiService.updateInstance(context);
        // commit() writes synchronously, so the activities built afterwards read user 1001.
        context.getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit().putString("usercode", "1001").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and idling the main looper each round, about five
     * seconds, then asserts so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }

    /** The day cells of the month shown first (this month). */
    private static List<View> dayCells(ScheCalendarActivity activity) {
        // Only the first child of the month list is read, the month shown first.
        RecyclerView months = activity.findViewById(R.id.recycleView);
        GridView grid = months.getChildAt(0).findViewById(R.id.gridView);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    /**
     * Returns the enabled cell whose title is today's day number, or null while the grid is not
     * drawn; the enabled check skips disabled cells that carry the same number.
     */
    private View todayCell(ScheCalendarActivity activity) {
        for (View cell : dayCells(activity)) {
            TextView title = cell.findViewById(R.id.title);
            if (title.isEnabled() && title.getText().toString().equals(String.valueOf(today.get(Calendar.DATE)))) {
                return cell;
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void monthShowsPlanCountPerDay() throws Exception {
        plans.addPlan("1001", day + " 09:00", "备课");
        plans.addPlan("1001", day + " 15:30", "开会");
        // Two plans for 1001 today and one for 1002, which must not be counted.
        plans.addPlan("1002", day + " 10:00", "别人的计划");
        ScheCalendarActivity activity = Robolectric.buildActivity(ScheCalendarActivity.class).setup().get();

        // Waits for both the grid and the count, since the count can only appear after the backend
        // answers.
        waitFor(() -> todayCell(activity) != null && text(todayCell(activity), R.id.number).equals("2"));
        assertEquals(View.VISIBLE, todayCell(activity).findViewById(R.id.number).getVisibility());
        // Only today's cell may show a count; every other cell in the grid must keep it hidden.
        int counted = 0;
        for (View cell : dayCells(activity)) {
            if (cell.findViewById(R.id.number).getVisibility() == View.VISIBLE) {
                counted++;
            }
        }
        assertEquals(1, counted);
    }

    @Test
    public void chosenDayListsItsPlans() throws Exception {
        // Seeded out of time order; the list must still show 09:00 before 15:30.
        plans.addPlan("1001", day + " 15:30", "开会");
        plans.addPlan("1001", day + " 09:00", "备课");
        ScheCalendarActivity calendar = Robolectric.buildActivity(ScheCalendarActivity.class).setup().get();
        waitFor(() -> todayCell(calendar) != null);

        todayCell(calendar).performClick();
        // The click starts PersonalPlanListActivity with today's date in date_plan.
        Intent started = shadowOf(calendar).getNextStartedActivity();
        assertEquals(PersonalPlanListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(day, started.getStringExtra("date_plan"));

        // Built from the captured intent, so the list receives exactly the extras the calendar
        // sent.
        PersonalPlanListActivity list = Robolectric.buildActivity(PersonalPlanListActivity.class, started).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(day, ((TextView) list.findViewById(R.id.tv_plan_date)).getText().toString());
        assertEquals("备课", text(rows.getChildAt(0), R.id.tv_personal_plan));
        assertEquals("09:00", text(rows.getChildAt(0), R.id.tv_plan_list_time));
        assertEquals("开会", text(rows.getChildAt(1), R.id.tv_personal_plan));
    }

    @Test
    public void pastDayIsRefused() throws Exception {
        ScheCalendarActivity calendar = Robolectric.buildActivity(ScheCalendarActivity.class).setup().get();
        waitFor(() -> todayCell(calendar) != null);
        // a cell before today: the previous month's days leading the grid, or an earlier day of this month
        View past = null;
        // Walks the grid in order and keeps the last cell seen before today's.
        for (View cell : dayCells(calendar)) {
            if (cell == todayCell(calendar)) {
                break;
            }
            past = cell;
        }
        if (past == null) { // the month starts on Sunday and today is its first day
            return;
        }
        past.performClick();
        // No activity is started, and a toast refuses the date.
        assertNull(shadowOf(calendar).getNextStartedActivity());
        assertEquals("选择的日期已过期，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    private PersonalPlanListActivity openDay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPlanListActivity.class).putExtra("date_plan", day);
        return Robolectric.buildActivity(PersonalPlanListActivity.class, intent).setup().get();
    }

    @Test
    public void addPlan_emptyContentRefused() throws Exception {
        PersonalPlanListActivity list = openDay();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The add button opens an edit dialog; the following confirm clicks check empty content, a
        // missing time and a complete entry in turn.
        list.findViewById(R.id.tv_add_plan).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());

        edit.findViewById(R.id.btn_edit_yes).performClick();
        assertEquals("请输入你的计划", ShadowToast.getTextOfLatestToast());
        // A refused entry leaves the dialog open.
        assertTrue(edit.isShowing());

        ((EditText) edit.findViewById(R.id.et_input_plan)).setText("写周报");
        edit.findViewById(R.id.btn_edit_yes).performClick();
        assertEquals("请设置时间", ShadowToast.getTextOfLatestToast());

        // The time field opens a TimePickerDialog; confirming 16:05 writes day + " 16:05" into the
        // field.
        edit.findViewById(R.id.tv_input_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(16, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(day + " 16:05", text(edit.getWindow().getDecorView(), R.id.tv_input_time));

        edit.findViewById(R.id.btn_edit_yes).performClick();
        // A complete entry closes the dialog and sends the plan to the backend.
        assertTrue(!edit.isShowing());
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("写周报", text(rows.getChildAt(0), R.id.tv_personal_plan));
        assertEquals("16:05", text(rows.getChildAt(0), R.id.tv_plan_list_time));
        // The backend stored the new plan under id "1".
        assertNotNull(plans.plan("1"));
    }

    @Test
    public void deletePlan() throws Exception {
        plans.addPlan("1001", day + " 09:00", "备课");
        plans.addPlan("1001", day + " 15:30", "开会");
        PersonalPlanListActivity list = openDay();
        SwipeMenuRecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);

        // Opens row 0's right swipe menu; the looper is advanced 100 ms and computeScroll called
        // so the menu is scrolled open and its button can be clicked.
        rows.smoothOpenRightMenu(0, 0);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        row.computeScroll();
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // The first menu button deletes the 09:00 plan, which the backend holds as id "1".
        menu.getChildAt(0).performClick();

        // obtainPlanlist is static on the activity, so it is read directly alongside the backend's
        // store.
        waitFor(() -> plans.plan("1") == null && PersonalPlanListActivity.obtainPlanlist.size() == 1);
        assertEquals("开会", PersonalPlanListActivity.obtainPlanlist.get(0).getPlan());
        // The rows on screen must then also show only the remaining plan.
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_personal_plan).equals("开会"));
    }
}
