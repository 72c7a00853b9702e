/*
 * Drives the room-booking tab of BookMeetingActivity under Robolectric against the backend held by
 * MeetingTestSupport. Each test fills the form through the real date, duration and time dialogs,
 * taps one of the two search buttons and reads the room list rows, the confirmation dialog,
 * toasts, and the backend's request log and booking history. setUp builds the activity and finds
 * the fragment's list before every test, and tearDown stops the support afterwards.
 */
package com.zendavo.huiyilibrary;

import static com.zendavo.huiyilibrary.MeetingTestSupport.TOMORROW;
import static com.zendavo.huiyilibrary.MeetingTestSupport.USER;
import static com.zendavo.huiyilibrary.MeetingTestSupport.fragment;
import static com.zendavo.huiyilibrary.MeetingTestSupport.layout;
import static com.zendavo.huiyilibrary.MeetingTestSupport.rows;
import static com.zendavo.huiyilibrary.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zendavo.huiyilibrary.fragment.BookMeetingFragment;
import com.zendavo.huiyilibrary.ui.BookMeetingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** Search rooms, book a room: the "我要预约" tab of BookMeetingActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookMeetingTest {
    /**
     * Created anew before each test and stopped after it.
     */
    private MeetingTestSupport support;
    private ActivityController<BookMeetingActivity> controller;
    private BookMeetingActivity activity;
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        support = new MeetingTestSupport();
        controller = Robolectric.buildActivity(BookMeetingActivity.class).setup();
        activity = controller.get();
        layout(activity);
        // Every click and list read below goes through this fragment view and its room list.
        page = fragment(activity, BookMeetingFragment.class).getView();
        list = page.findViewById(R.id.rv_all_room_list);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    /** Fills the form as a user would: tomorrow, the duration option, an optional start time, the content. */
    private void fillForm(int durationOption, Integer hour, String content) {
        // The date dialog holds three NumberPickers in year, month, day order; confirming writes
        // the date into the field.
        click(R.id.id_meeting_date);
        Dialog date = ShadowDialog.getLatestDialog();
        LinearLayout wheels = date.findViewById(R.id.ll_date_pick);
        LocalDate tomorrow = LocalDate.parse(TOMORROW);
        ((NumberPicker) wheels.getChildAt(0)).setValue(tomorrow.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(tomorrow.getMonthValue());
        ((NumberPicker) wheels.getChildAt(2)).setValue(tomorrow.getDayOfMonth());
        date.findViewById(R.id.tv_date_pick_sure).performClick();

        click(R.id.id_meeting_duration);
        ListView durations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_duration);
        // Picks the duration by list position; position 1 is the one shown as "1.0小时" in the first
        // test.
        durations.performItemClick(null, durationOption, durationOption);

        // A null hour leaves the start time empty, which the free-room search accepts.
        if (hour != null) {
            click(R.id.et_start_time);
            Dialog time = ShadowDialog.getLatestDialog();
            LinearLayout hm = time.findViewById(R.id.ll_date_pick);
            ((NumberPicker) hm.getChildAt(0)).setValue(hour);
            ((NumberPicker) hm.getChildAt(1)).setValue(0);
            time.findViewById(R.id.tv_date_pick_sure).performClick();
        }
        ((EditText) page.findViewById(R.id.et_meeting_content)).setText(content);
    }

    private TextView cell(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void searchesAllRoomsOrOnlyFreeOnes() throws Exception {
        // Another user's one-hour meeting at 09:00, which the searches below show as filling room
        // 101.
        support.book("u2002", "1", "1", "09:00", "1.0", "周会");
        fillForm(1, 9, "项目评审");
        assertEquals(TOMORROW, ((EditText) page.findViewById(R.id.id_meeting_date)).getText().toString());
        assertEquals("1.0小时", ((EditText) page.findViewById(R.id.id_meeting_duration)).getText().toString());
        assertEquals("09:00", ((EditText) page.findViewById(R.id.et_start_time)).getText().toString());

        click(R.id.ll_all_room);
        waitFor(() -> rows(activity, list) == 2);
        assertEquals("101会议室", cell(0, R.id.tv_room_name).getText().toString());
        assertEquals("(1-20人)", cell(0, R.id.tv_room_size).getText().toString());
        // A fully taken room shows 占满 with its button disabled; a free one shows 预约 and the start
        // time it would take.
        assertEquals("占满", cell(0, R.id.tv_all_room_status).getText().toString());
        assertFalse(cell(0, R.id.tv_all_room_status).isEnabled());
        assertEquals("预约", cell(1, R.id.tv_all_room_status).getText().toString());
        assertEquals("09:00", cell(1, R.id.tv_room_book_time).getText().toString());

        click(R.id.ll_avail_room);
        // The free-room search leaves room 101 out entirely.
        waitFor(() -> rows(activity, list) == 1);
        assertEquals("102会议室", cell(0, R.id.tv_room_name).getText().toString());
        assertTrue(cell(0, R.id.tv_all_room_status).isEnabled());

        // the list is emptied each time the screen shows again
        controller.pause().resume();
        waitFor(() -> rows(activity, list) == 0);
    }

    @Test
    public void booksAFreeRoomWhichThenIsTakenForThatTime() {
        // Nothing is booked beforehand, so both rooms are free at 14:00.
        fillForm(1, 14, "项目评审");
        click(R.id.ll_avail_room);
        waitFor(() -> rows(activity, list) == 2);

        cell(0, R.id.tv_all_room_status).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOfMessage(confirm).contains("101会议室"));
        assertTrue(shadowOfMessage(confirm).contains(TOMORROW + " 14:00"));
        // Confirming sends the booking, and the test then waits for the success toast.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> booking = support.meetings.history(USER).get(0);
        assertEquals("101会议室", booking.get("roomName"));
        // The stored range is the start plus the one-hour duration: 14:00 to 15:00.
        assertEquals(TOMORROW + " 14:00-15:00", booking.get("date"));
        assertEquals("项目评审", booking.get("theme"));
        // the search shown runs again, and room 101 is no longer offered at 14:00
        waitFor(() -> support.backend.log.stream().filter(p -> p.endsWith("meet/roomuse")).count() == 2
                && !bookable("101会议室"));
    }

    @Test
    public void searchNeedsDateAndDurationAndForAllRoomsTheContent() throws Exception {
        // Checks run in the order date, duration, content; with an empty form only the date is
        // reported.
        click(R.id.ll_all_room);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        fillForm(2, null, "");
        ((EditText) page.findViewById(R.id.id_meeting_duration)).setText("");
        click(R.id.ll_avail_room);
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        fillForm(2, null, "");
        // Content is required only for the all-rooms search, so this one fails while the free
        // search below passes with the same empty content.
        click(R.id.ll_all_room);
        assertEquals("请输入会议内容", ShadowToast.getTextOfLatestToast());
        // No search that fails validation reaches the backend.
        assertTrue(support.backend.log.stream().noneMatch(p -> p.endsWith("meet/roomuse")));

        // free rooms need no content; with no start time each room offers its first free half hour
        support.book("u2002", "1", "1", "07:00", "1.0", "早会");
        click(R.id.ll_avail_room);
        waitFor(() -> rows(activity, list) == 2);
        // Room 101's first free slot moves past its 07:00 to 08:00 meeting, while room 102 keeps
        // 07:00.
        assertEquals("08:00", cell(0, R.id.tv_room_book_time).getText().toString());
        assertEquals("07:00", cell(1, R.id.tv_room_book_time).getText().toString());
    }

    @Test
    public void refusesARoomBookedMeanwhileByAnother() throws Exception {
        fillForm(3, 10, "项目评审");
        click(R.id.ll_avail_room);
        waitFor(() -> rows(activity, list) == 2);
        // Another user takes the second room at 10:00 after the list was shown, so the list still
        // offers it.
        support.book("u2002", "2", "1", "10:00", "2.0", "别人的会");

        cell(1, R.id.tv_all_room_status).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "该时段已被预约".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the user's history empty.
        assertTrue(support.meetings.history(USER).isEmpty());
    }

    private boolean bookable(String room) {
        // True only when a visible row has that name and an enabled booking button.
        for (int i = 0; i < rows(activity, list); i++) {
            if (room.equals(cell(i, R.id.tv_room_name).getText().toString())
                    && cell(i, R.id.tv_all_room_status).isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private static String shadowOfMessage(AlertDialog dialog) {
        // Robolectric's shadow exposes the message the dialog was built with.
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
