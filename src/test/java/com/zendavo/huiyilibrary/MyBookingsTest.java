/*
 * Exercises the my-bookings tab of BookMeetingActivity against a fresh backend. setUp books two
 * rooms for the signed-in user and one for another user, so the tab should list only the first
 * two. Each test opens the tab through openMyBookings, selects a row by its icon, and uses the
 * cancel or transfer action. Results are checked both in the rows the list shows and in the
 * backend's per-user history.
 */
package com.zendavo.huiyilibrary;

import static com.zendavo.huiyilibrary.MeetingTestSupport.TOMORROW;
import static com.zendavo.huiyilibrary.MeetingTestSupport.USER;
import static com.zendavo.huiyilibrary.MeetingTestSupport.fragment;
import static com.zendavo.huiyilibrary.MeetingTestSupport.layout;
import static com.zendavo.huiyilibrary.MeetingTestSupport.rows;
import static com.zendavo.huiyilibrary.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.huiyilibrary.api.OkHttpUtils;
import com.zendavo.huiyilibrary.fragment.MyBookMeetingRoomFragment;
import com.zendavo.huiyilibrary.ui.BookMeetingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

/** My bookings, cancel, transfer: the "我的预约" tab of BookMeetingActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {
    private MeetingTestSupport support;
    /**
     * These three are set by openMyBookings, which each test calls before using them.
     */
    private BookMeetingActivity activity;
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        support = new MeetingTestSupport();
        support.book(USER, "3", "2", "09:00", "1.5", "周会");
        // The second booking, room 5 at 14:00 for two hours, lists second as 第一报告厅.
        support.book(USER, "5", "3", "14:00", "2.0", "年级大会");
        // A booking by u2002, which must not appear in this user's list.
        support.book("u2002", "4", "2", "09:00", "1.0", "别人的会");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Opens the activity, switches the pager to the my-bookings page, and waits until the list has
     * settled at expectedRows.
     */
    private void openMyBookings(int expectedRows) {
        activity = Robolectric.buildActivity(BookMeetingActivity.class).setup().get();
        layout(activity);
        ViewPager pager = activity.findViewById(R.id.vp_book_meeting);
        pager.setCurrentItem(1);
        page = fragment(activity, MyBookMeetingRoomFragment.class).getView();
        list = page.findViewById(R.id.rv_my_room_list);
        // both loads must have answered: a later answer replaces the rows, and with them a selection
        Dispatcher calls = OkHttpUtils.newInstance(activity).build().dispatcher();
        waitFor(() -> support.backend.log.stream().filter(p -> p.endsWith("record/order_history")).count() == 2
                && calls.runningCallsCount() == 0);
        // rows() returns -1 while the list animates, so this only passes once the rows are bound
        // and still.
        waitFor(() -> rows(activity, list) == expectedRows);
    }

    private TextView cell(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void listsMyBookings() {
        openMyBookings(2);
        // Row 0 is room 3's booking. Its start of 09:00 plus 1.5 hours gives the end shown, 10:30.
        assertEquals("201会议室", cell(0, R.id.tv_my_room_name).getText().toString());
        assertEquals("多媒体", cell(0, R.id.tv_my_room_multiply).getText().toString());
        assertEquals(TOMORROW + " 09:00-10:30", cell(0, R.id.tv_my_meeting_time).getText().toString());
        assertEquals("周会", cell(0, R.id.tv_my_meeting_content).getText().toString());
        assertEquals("行政楼2楼", cell(0, R.id.tv_my_room_place).getText().toString());
        assertEquals("第一报告厅", cell(1, R.id.tv_my_room_name).getText().toString());
    }

    @Test
    public void cancelsTheSelectedBookingAndFreesTheRoom() throws Exception {
        openMyBookings(2);
        // Tapping a row's icon selects that booking; the cancel and transfer actions act on the
        // selection.
        cell(0, R.id.iv_my_book_room).performClick();
        page.findViewById(R.id.ll_unsubs_meeting_room).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the cancel the list reloads, leaving only the 14:00 booking.
        waitFor(() -> "退订成功".equals(ShadowToast.getTextOfLatestToast()) && rows(activity, list) == 1);
        assertEquals("第一报告厅", cell(0, R.id.tv_my_room_name).getText().toString());
        assertEquals(1, support.meetings.history(USER).size());
        // Searches for free rooms at the cancelled slot as another client. Room 201 must be
        // offered again, which shows the cancel freed it on the server.
        String search = support.post("meet/roomuse", "size", "2", "date", TOMORROW, "timeSolt", "1.5",
                "status", "0", "content", "", "time", "09:00:00");
        assertTrue(search, search.contains("201会议室"));

        // the row that moved up can be chosen and cancelled in turn
        cell(0, R.id.iv_my_book_room).performClick();
        page.findViewById(R.id.ll_unsubs_meeting_room).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(activity, list) == 0);
        // After both cancels the user's history on the backend is empty.
        assertTrue(support.meetings.history(USER).isEmpty());
    }

    @Test
    public void transfersTheSelectedBookingToTheNamedPerson() {
        openMyBookings(2);
        // Selects the second row, the 第一报告厅 booking, whose name the transfer dialog must show.
        cell(1, R.id.iv_my_book_room).performClick();
        page.findViewById(R.id.ll_assign_meeting_room).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第一报告厅", ((TextView) dialog.findViewById(R.id.dialog_meeting_room_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_attorn_phonenumber)).setText("u3003");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "成功转让会议室".equals(ShadowToast.getTextOfLatestToast()) && rows(activity, list) == 1);
        assertEquals("201会议室", cell(0, R.id.tv_my_room_name).getText().toString());
        // The booking now belongs to u3003, with its room and theme kept.
        assertEquals("第一报告厅", support.meetings.history("u3003").get(0).get("roomName"));
        assertEquals("年级大会", support.meetings.history("u3003").get(0).get("theme"));
    }

    @Test
    public void cancelAndTransferNeedASelectedBookingAndAReceiver() {
        openMyBookings(2);
        // With no row selected, both actions only show the same toast.
        page.findViewById(R.id.ll_unsubs_meeting_room).performClick();
        assertEquals("请先选中某个预约记录", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.ll_assign_meeting_room).performClick();
        assertEquals("请先选中某个预约记录", ShadowToast.getTextOfLatestToast());

        cell(0, R.id.iv_my_book_room).performClick();
        page.findViewById(R.id.ll_assign_meeting_room).performClick();
        // Confirming with the receiver field empty is refused. Both bookings stay in the list and
        // on the backend.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "请输入被转让人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(activity, list));
        assertEquals(2, support.meetings.history(USER).size());
    }
}
