/*
 * Drives the meeting-entry screens against a backend that MeetingTestSupport starts fresh for each
 * test. setUp books room 3 for the signed-in user and reads the booking's recordId back from the
 * backend's history. Each test then opens EnterMRoomsActivity, either by clicking through the
 * booking list or directly with the same extras. The tests click through the screens and check two
 * sides: toasts, dialogs and started intents on the device, and the notices the backend recorded.
 * The nested Contacts provider answers the SMS screen's contact-picker queries with one fixed
 * person.
 */
package com.zendavo.huiyilibrary;

import static com.zendavo.huiyilibrary.MeetingTestSupport.USER;
import static com.zendavo.huiyilibrary.MeetingTestSupport.fragment;
import static com.zendavo.huiyilibrary.MeetingTestSupport.layout;
import static com.zendavo.huiyilibrary.MeetingTestSupport.rows;
import static com.zendavo.huiyilibrary.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.huiyilibrary.fragment.MyBookMeetingRoomFragment;
import com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment;
import com.zendavo.huiyilibrary.fragment.RepairLogisFrament;
import com.zendavo.huiyilibrary.ui.BookMeetingActivity;
import com.zendavo.huiyilibrary.ui.EnterMRoomsActivity;
import com.zendavo.huiyilibrary.ui.SMSNotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Enter a booked meeting, SMS notice to attendees, room-service contacts. */
@RunWith(RobolectricTestRunner.class)
public class EnterMeetingTest {
    /**
     * Built anew in setUp so each test gets its own running backend and API base URLs; stopped in
     * tearDown.
     */
    private MeetingTestSupport support;
    /**
     * Record id of the one booking setUp makes. The tests expect it back in the entry screen's
     * state and in the SMS notice sent from it.
     */
    private String recordId;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, since it points Constants' base URLs at the
        // running backend and stores the signed-in user.
        support = new MeetingTestSupport();
        // Books room 3 at size tier 2, tomorrow at 09:00 for 1.5 hours. The list and entry screen
        // later show it as 201会议室.
        support.book(USER, "3", "2", "09:00", "1.5", "周会");
        // The user has only this booking, so it is entry 0 of the backend history.
        recordId = (String) support.meetings.history(USER).get(0).get("recordId");
    }

    @After
    public void tearDown() {
        // Stops this test's backend so the next test's new support starts on its own port and
        // data.
        support.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. The layout pass then lets its
     * ViewPager create the tab fragments that fragment() looks up.
     */
    private EnterMRoomsActivity enter(Intent intent) {
        EnterMRoomsActivity activity = Robolectric.buildActivity(EnterMRoomsActivity.class, intent).setup().get();
        layout(activity);
        return activity;
    }

    /**
     * Opens the entry screen with the extras the booking row would pass: room name, room id 3 and
     * the booked recordId. This skips the list.
     */
    private EnterMRoomsActivity enterBookedRoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterMRoomsActivity.class)
                .putExtra("meetingRoomName", "201会议室").putExtra("meetingRoomId", "3")
                .putExtra("meetingRecordId", recordId);
        return enter(intent);
    }

    /**
     * Both the entry and SMS screens show support-library AlertDialogs, so the latest dialog is
     * cast to that type to reach its buttons.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void entersABookedMeetingFromMyBookings() {
        // Page 1 of this screen's pager is the my-bookings list that holds the enter button.
        BookMeetingActivity book = Robolectric.buildActivity(BookMeetingActivity.class).setup().get();
        layout(book);
        ((ViewPager) book.findViewById(R.id.vp_book_meeting)).setCurrentItem(1);
        RecyclerView list = fragment(book, MyBookMeetingRoomFragment.class).getView().findViewById(R.id.rv_my_room_list);
        // The rows come from an asynchronous request, so the looper is idled until exactly the one
        // booking is bound.
        waitFor(() -> rows(book, list) == 1);
        // The click only records a started intent; Robolectric does not launch it, so the activity
        // is built below from that captured intent.
        list.getChildAt(0).findViewById(R.id.enter_meeting_room).performClick();

        Intent started = shadowOf(book).getNextStartedActivity();
        assertEquals(EnterMRoomsActivity.class.getName(), started.getComponent().getClassName());
        EnterMRoomsActivity activity = enter(started);
        // The extras carried by the row's intent must reach the title, room id and record id.
        assertEquals("201会议室", text(activity.getWindow().getDecorView(), R.id.book_meeting_name));
        assertEquals("3", activity.getRoomId());
        assertEquals(recordId, activity.getRecordId());
        TabLayout tabs = activity.findViewById(R.id.tl_enter_meetings);
        assertEquals(2, tabs.getTabCount());
        assertEquals("通知人员", tabs.getTabAt(0).getText().toString());
        assertEquals("报修后勤", tabs.getTabAt(1).getText().toString());
        // Selecting tab 1 must also move the pager to page 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_enter_meetings)).getCurrentItem());
        View service = fragment(activity, RepairLogisFrament.class).getView();
        // The service page fills its numbers from the backend; the first one appears once that
        // request answers.
        waitFor(() -> "13800003001".equals(text(service, R.id.tv_multiply_pnumber)));

        // The back arrow finishes the activity.
        activity.findViewById(R.id.iv_enter_meetings_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsAttendeesAnSmsNotice() {
        EnterMRoomsActivity activity = enterBookedRoom();
        View page = fragment(activity, NotifyPersonnelFragment.class).getView();
        // The first tap, with the message box empty, is refused with a toast and starts nothing.
        page.findViewById(R.id.iv_tzry_sms).performClick();
        assertEquals("请输入通知信息", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_tzry_sms_content)).setText("明早9点开会");
        // Both contact permissions are granted before the second tap, which then goes on to start
        // SMSNotificationActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        page.findViewById(R.id.iv_tzry_sms).performClick();
        // Runs the click's posted work so the started intent is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SMSNotificationActivity.class.getName(), started.getComponent().getClassName());

        SMSNotificationActivity sms = Robolectric.buildActivity(SMSNotificationActivity.class, started).setup().get();
        // nobody chosen yet: the screen refuses and asks for a number
        sms.findViewById(R.id.bt_send_sms).performClick();
        assertEquals("请添加电话号码", ShadowToast.getTextOfLatestToast());
        // No notice reaches the backend while no number is chosen.
        assertTrue(support.meetings.notices.isEmpty());

        // Registers the Contacts provider below under the contacts authority, so the screen's
        // contact queries are answered by it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // a contact with no number stored is shown, but sending still asks for a number
        sms.findViewById(R.id.tv_add_phones).performClick();
        // The pick result is contact 8. The provider gives it a name, but its phone query only
        // yields a row for contact 7, so 8 has no number.
        shadowOf(sms).receiveResult(shadowOf(sms).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        assertEquals("张老师", text(sms.getWindow().getDecorView(), R.id.et_add_phones));
        sms.findViewById(R.id.bt_send_sms).performClick();
        assertEquals("请添加电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(support.meetings.notices.isEmpty());

        // Second pick, this time contact 7, whose stored number is 139 1234 5678. The shown name
        // is the same.
        sms.findViewById(R.id.tv_add_phones).performClick();
        Intent pick = shadowOf(sms).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(sms).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("张老师", text(sms.getWindow().getDecorView(), R.id.et_add_phones));

        // The confirmation dialog appears only after the backend answers, hence the wait.
        sms.findViewById(R.id.bt_send_sms).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("短信通知已发送！", text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        Map<String, String> notice = support.meetings.notices.get(0);
        // The backend receives the number without spaces: 139 1234 5678 becomes 13912345678.
        assertEquals("13912345678", notice.get("phone"));
        assertEquals("明早9点开会", notice.get("content"));
        // The notice is tied to the booking through the recordId passed in the entry intent.
        assertEquals(recordId, notice.get("recordId"));
    }

    @Test
    public void asksTheServerToCallOrTextRoomServiceOrDialsItself() {
        EnterMRoomsActivity activity = enterBookedRoom();
        View page = fragment(activity, RepairLogisFrament.class).getView();
        // Waits on one of the numbers the page loads from the backend; once it is shown, the
        // electrical number is checked straight away.
        waitFor(() -> "13800003005".equals(text(page, R.id.tv_csfw_pnumber)));
        assertEquals("13800003002", text(page, R.id.tv_dqwx_pnumber));

        // The multimedia row's SMS action first asks for confirmation with a dialog naming the
        // role and number.
        page.findViewById(R.id.tv_multiply_sms).performClick();
        assertEquals("多媒体设备维修人员 13800003001",
                text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        // Confirming sends the request; the test expects one sms-kind notice and the success
        // toast.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> support.meetings.notices.size() == 1
                && "已成功通知相关工作人员！".equals(ShadowToast.getTextOfLatestToast()));
        // The whole notice is compared: an sms to the multimedia repair number with that role as
        // content, tied to room 3.
        assertEquals("{kind=sms, phone=13800003001, content=多媒体设备维修, roomId=3}",
                support.meetings.notices.get(0).toString());

        // The electrical row's phone action, once confirmed, makes the backend record a call-kind
        // notice rather than an SMS.
        page.findViewById(R.id.tv_dxwx_phone).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> support.meetings.notices.size() == 2);
        assertEquals("{kind=call, phone=13800003002, content=电器设备维修, roomId=3}",
                support.meetings.notices.get(1).toString());

        // dialling needs CALL_PHONE: asked for first, the call is placed once granted
        page.findViewById(R.id.tv_zy_pnumber).performClick();
        // Without CALL_PHONE granted, confirming starts the permission request instead of a call.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // After the grant, the same tap and confirmation start ACTION_CALL on the tel: URI of
        // 13800003003.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.tv_zy_pnumber).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800003003", call.getDataString());
    }

    /** The phone's contacts: one person with a spaced number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets setupContentProvider create the provider for use.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone-number queries are recognised by the prefix of the phone content URI; any
            // other URI is treated as a contact lookup.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Only the selection contact_id=7 gets a row. Any other contact, such as 8, gets
                // an empty cursor, so it has a name but no number.
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) {
                    phones.addRow(new Object[]{"139 1234 5678"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            // Any contact URI yields one row with the URI's last segment as id and the same name,
            // so contacts 7 and 8 both show as 张老师.
            contact.addRow(new Object[]{uri.getLastPathSegment(), "张老师"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
