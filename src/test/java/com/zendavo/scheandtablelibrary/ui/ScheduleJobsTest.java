/*
 * Drives the timetable, class detail, duty-course tab and personal schedule screens through
 * Robolectric against a StubBackend whose plan data the tests seed and inspect through
 * PlanEndpoints. Each test gets a fresh backend in setUp, which also points the shared BASE_URL at
 * it, rebuilds ApiService and stores user code 1001 before any screen is built; tearDown stops the
 * backend. Screens load their data over the network, so every check on loaded rows or toasts goes
 * through waitFor, which keeps idling the main looper until they appear. Schedule tests seed plans
 * before opening MyAllSchedulesActivity, act through its long-press popup and confirm dialog, and
 * then check both the list and the store.
 */
package com.zendavo.scheandtablelibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import java.util.function.BooleanSupplier;

import stub.backend.PlanEndpoints;
import stub.backend.StubBackend;

/**
 * The timetable, class detail, duty courses and schedules of teacher 1001 against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    /**
     * Created anew in each setUp, so plans and server state from one test do not reach the next.
     */
    private StubBackend backend;
    /**
     * Plan endpoints registered on this backend; tests add plans here before opening a screen and
     * read a plan's status or presence back after acting.
     */
    private PlanEndpoints store;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        store = PlanEndpoints.register(backend);
        backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // BASE_URL is assigned before ApiService.updateInstance runs, and the screens' requests
        // must reach this backend for the row assertions to hold.
        Constants.BASE_URL = backend.url() + "api/";
        ApiService.updateInstance(context);
        // commit() writes synchronously, so usercode 1001 is stored before any activity reads it;
        // apply() could leave the write pending.
        context.getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit().putString("usercode", "1001").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and then idling the main looper so callbacks posted
     * from network threads run, which bounds the wait near 5 seconds. The condition is checked
     * before each sleep, so an already-true condition returns at once, and the final assertTrue
     * fails the test if it never held.
     */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }

    /**
     * Reads the text of the TextView with this id inside v; a missing id or a view of another type
     * fails with an exception rather than an assertion.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the two day rows the tests expect for user 1001; any other row count fails here,
     * before any content check.
     */
    private MyClassTableActivity openTimetable() throws Exception {
        MyClassTableActivity activity = Robolectric.buildActivity(MyClassTableActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_my_class_table);
        waitFor(() -> rows.getChildCount() == 2);
        return activity;
    }

    @Test
    public void myTimetable() throws Exception {
        MyClassTableActivity activity = openTimetable();
        RecyclerView rows = activity.findViewById(R.id.rv_my_class_table);
        View monday = rows.getChildAt(0);
        assertEquals("高等数学", text(monday, R.id.tv_classtable_am_name));
        assertEquals("教学楼A101", text(monday, R.id.tv_classtable_am_location));
        assertEquals("张老师", text(monday, R.id.tv_classtable_am_teacher));
        assertEquals("线性代数", text(monday, R.id.tv_classtable_pm_name));
        assertEquals("概率论", text(rows.getChildAt(1), R.id.tv_classtable_am_name));
        // The second row has no afternoon class, so its afternoon name is expected to render as
        // empty text rather than be hidden.
        assertEquals("", text(rows.getChildAt(1), R.id.tv_classtable_pm_name));
    }

    @Test
    public void classDetail() throws Exception {
        MyClassTableActivity table = openTimetable();
        RecyclerView rows = table.findViewById(R.id.rv_my_class_table);
        // Tapping the morning cell only queues an intent, read next from the shadow, carrying the
        // course id.
        rows.getChildAt(0).findViewById(R.id.operationAM).performClick();
        Intent started = shadowOf(table).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C101", started.getStringExtra("courseId"));

        // The detail screen is built from that recorded intent, so it loads the course id C101 the
        // timetable passed.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, started).setup().get();
        RecyclerView classes = detail.findViewById(R.id.recyclerview);
        waitFor(() -> classes.getChildCount() == 2);
        assertEquals("计科1班", text(classes.getChildAt(0), R.id.className));
        assertEquals("计科2班", text(classes.getChildAt(1), R.id.className));
        assertEquals("张老师", text(classes.getChildAt(1), R.id.teacherName));
    }

    @Test
    public void unknownCourseShowsServerMessage() throws Exception {
        // A course id the backend does not know; the message the server returns is expected as a
        // toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("courseId", "X9");
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No rows are added when the lookup fails.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getChildCount());
    }

    @Test
    public void dutyCourses() throws Exception {
        MyClassTableActivity table = openTimetable();
        FragmentTabHost tabs = table.findViewById(android.R.id.tabhost);
        // Tab index 1 is the duty-course tab; idling lets the fragment transaction run so the
        // fragment with tag 2 has a view.
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        View duty = table.getSupportFragmentManager().findFragmentByTag("2").getView();
        RecyclerView courses = duty.findViewById(R.id.recyclerview);
        waitFor(() -> courses.getChildCount() == 2);
        assertEquals("高等数学", text(courses.getChildAt(0), R.id.courseName));
        assertEquals("概率论", text(courses.getChildAt(1), R.id.courseName));
        // Each course row holds its own nested list of classes, which fills in after the outer
        // row, hence a second wait.
        RecyclerView classes = courses.getChildAt(0).findViewById(R.id.recyclerview);
        waitFor(() -> classes.getChildCount() == 2);
        assertEquals("计科1班", text(classes.getChildAt(0), R.id.textview));
        assertEquals("张老师", text(classes.getChildAt(0), R.id.teacher));
        assertEquals("计科2班", text(classes.getChildAt(1), R.id.textview));
    }

    /**
     * rowsShown must equal the exact number of rows the seeded plans produce, or waitFor times
     * out.
     */
    private MyAllSchedulesActivity openSchedules(int rowsShown) throws Exception {
        MyAllSchedulesActivity activity = Robolectric.buildActivity(MyAllSchedulesActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_my_all_schedules);
        waitFor(() -> rows.getChildCount() == rowsShown);
        return activity;
    }

    @Test
    public void unfinishedAndFinishedSchedules() throws Exception {
        // Only the first plan is unfinished for 1001: the second is marked finished by setting
        // status 1 on the returned plan, and the third belongs to user 1002, so one row is
        // expected.
        store.addPlan("1001", "2026-3-5 09:30", "备课");
        store.addPlan("1001", "2026-3-6 14:00", "听课").status = "1";
        store.addPlan("1002", "2026-3-6 10:00", "别人的日程");
        MyAllSchedulesActivity activity = openSchedules(1);
        RecyclerView rows = activity.findViewById(R.id.rv_my_all_schedules);
        assertEquals("我的日程", text(activity.getWindow().getDecorView(), R.id.tv_title_name));
        // The stored time, with unpadded month and day, is shown with a two-digit year and
        // zero-padded fields, followed by the fixed phrase and the plan content.
        assertEquals("26-03-05 09:30 您计划要 备课", text(rows.getChildAt(0), R.id.tv_all_schedules));

        // The completed list reuses the same RecyclerView, so the wait checks the row's content as
        // well as the count.
        activity.findViewById(R.id.ll_my_completed_schedules).performClick();
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_all_schedules).endsWith("听课"));
        assertEquals("26-03-06 14:00 您计划要 听课", text(rows.getChildAt(0), R.id.tv_all_schedules));
    }

    /**
     * Long-pressing a row opens a PopupWindow; the latest one is read from the application shadow,
     * and the item view with the given id is returned for the caller to click.
     */
    private TextView popupItem(MyAllSchedulesActivity activity, int row, int item) {
        RecyclerView rows = activity.findViewById(R.id.rv_my_all_schedules);
        rows.getChildAt(row).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(item);
    }

    @Test
    public void markOneDone() throws Exception {
        // The plans get ids 1 and 2 in the order they are added, which the store.plan lookups
        // below rely on.
        store.addPlan("1001", "2026-3-5 09:30", "备课");
        store.addPlan("1001", "2026-3-6 14:00", "听课");
        MyAllSchedulesActivity activity = openSchedules(2);
        RecyclerView rows = activity.findViewById(R.id.rv_my_all_schedules);

        // Mark-done asks for confirmation first; only the positive button sends the status change.
        popupItem(activity, 0, R.id.tv_mark_done).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "修改状态成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the chosen plan changes; the other keeps status 0.
        assertEquals("1", store.plan("1").status);
        assertEquals("0", store.plan("2").status);
        // The finished plan leaves the unfinished list once the refresh arrives.
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_all_schedules).endsWith("听课"));

        activity.findViewById(R.id.ll_my_completed_schedules).performClick();
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_all_schedules).endsWith("备课"));
    }

    @Test
    public void staleStatusIsRefusedAndRowKept() throws Exception {
        store.addPlan("1001", "2026-3-5 09:30", "备课");
        MyAllSchedulesActivity activity = openSchedules(1);
        // The plan is flipped to finished in the store after the screen loaded it, so the screen
        // still shows it as unfinished when it sends the change.
        store.plan("1").status = "1"; // finished elsewhere meanwhile

        popupItem(activity, 0, R.id.tv_mark_done).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server refuses the change because the status no longer matches, and the screen shows
        // the server's message.
        waitFor(() -> "日程状态已改变，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change does not remove the row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_my_all_schedules)).getChildCount());
    }

    @Test
    public void deleteOne() throws Exception {
        store.addPlan("1001", "2026-3-5 09:30", "备课");
        store.addPlan("1001", "2026-3-6 14:00", "听课");
        MyAllSchedulesActivity activity = openSchedules(2);
        RecyclerView rows = activity.findViewById(R.id.rv_my_all_schedules);

        // Delete has no confirm dialog, so the click alone sends the request; row 1 is the second
        // plan, id 2.
        popupItem(activity, 1, R.id.tv_mark_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.plan("2"));
        // The remaining row must be the first plan.
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_all_schedules).endsWith("备课"));
    }
}
