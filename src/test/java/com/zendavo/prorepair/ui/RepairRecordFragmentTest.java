/*
 * Tests the repair record list that SimpleBackActivity hosts, opened from the form's record link
 * or through UIHelper.showRepairRecord. Each test signs in and seeds records with fileRepair. It
 * then opens the page with open, which waits for an expected row count and lays the list out at
 * 1080 x 1800 so row views exist, and reads rows by adapter position. The tests cover paging on
 * scroll, the staff actions that move a record's state, the phone call, the photo viewer and an
 * unreachable server.
 */
package com.zendavo.prorepair.ui;

import static com.zendavo.prorepair.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.prorepair.R;
import com.zendavo.prorepair.RepairTestSupport;
import com.zendavo.prorepair.utils.SimpleBackActivity;
import com.zendavo.prorepair.utils.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cc.shinichi.library.view.ImagePreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class RepairRecordFragmentTest {
    /**
     * Created by signIn inside each test, since the user and flag differ per test; tearDown stops
     * its backend.
     */
    private RepairTestSupport support;

    @After
    public void tearDown() {
        support.backend.stop();
    }

    private void signIn(String userCode, String isProperty) throws Exception {
        support = new RepairTestSupport(RuntimeEnvironment.getApplication(), userCode, isProperty);
    }

    /** Starts the SimpleBackActivity that the given intent names and waits for the first page. */
    private static FragmentActivity open(Intent intent, int rows) throws Exception {
        // Both ways of opening the list go through SimpleBackActivity.
        assertEquals(SimpleBackActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        // Waits for the first response to fill the adapter before laying out, since an empty
        // adapter binds no rows.
        waitFor(() -> list(page).getAdapter().getItemCount() == rows);
        layout(list(page));
        return page;
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.recyclerview);
    }

    /**
     * Measures and lays out at an exact 1080 x 1800, so the list binds the rows that fit in that
     * size.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    private static void scrollToBottom(Activity page) {
        // Scrolls far past the end and advances the looper three seconds so the smooth scroll runs
        // to the bottom.
        list(page).smoothScrollBy(0, 1_000_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static View row(Activity page, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound view, so
        // callers lay out or scroll to it first.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyRecordsPageByPageFromTheForm() throws Exception {
        signIn("u1", "0");
        // Twenty-five records for u1 and one for u2, which must not appear; the first page shows
        // 20 of them.
        for (int i = 1; i <= 25; i++) {
            support.fileRepair("u1", "设备" + i, 1);
        }
        support.fileRepair("u2", "别人的", 1);

        ProRepairActivity form = Robolectric.buildActivity(ProRepairActivity.class).setup().get();
        form.findViewById(R.id.tv_repair_record).performClick();
        FragmentActivity page = open(shadowOf(form).getNextStartedActivityForResult().intent, 20);

        assertEquals("报修记录", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        View first = row(page, 0);
        // Newest first: the record filed last, device 25, heads the list, and device 1 ends it at
        // position 24.
        assertEquals("设备25", text(first, R.id.tv_device_name));
        assertEquals("未处理", text(first, R.id.tv_repair_status));
        // An ordinary user's unhandled record shows red status text and no in-place button.
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.tv_repair_status)).getCurrentTextColor());
        assertEquals(View.GONE, first.findViewById(R.id.bt_repair_inplace).getVisibility());

        // scrolled to the bottom: page 2 brings the last 5; page 3 is empty and adds nothing
        scrollToBottom(page);
        // Page 2 brings the remaining 5, so 20 + 5 = 25.
        waitFor(() -> list(page).getAdapter().getItemCount() == 25);
        layout(list(page));
        scrollToBottom(page);
        // Three repair/record calls in the log: pages 1 and 2 and the empty page 3, after which
        // the count stays 25.
        waitFor(() -> support.backend.log.stream().filter(p -> p.endsWith("repair/record")).count() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list(page).getAdapter().getItemCount());
        list(page).scrollToPosition(24);
        layout(list(page));
        assertEquals("设备1", text(row(page, 24), R.id.tv_device_name));

        // The back icon finishes the page.
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void staffMarkARequestInProgressThenDoneAndCallTheReporter() throws Exception {
        signIn("staff1", "1");
        // staff1 is made property staff on the backend and signed in with isProperty "1".
        support.repairs.addPropertyStaff("staff1");
        support.fileRepair("u2", "空调", 1);

        // no screen of the tree passes the staff flag: the caller (here the form) passes it in
        ProRepairActivity host = Robolectric.buildActivity(ProRepairActivity.class).setup().get();
        // true is passed as the staff flag; the title and the action buttons checked below depend
        // on it.
        UIHelper.showRepairRecord(host, true);
        FragmentActivity page = open(shadowOf(host).getNextStartedActivity(), 1);
        assertEquals("申请记录", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        View r = row(page, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.bt_repair_inplace).getVisibility());
        assertEquals("A101", text(r, R.id.tv_repair_place_data));
        assertEquals("未处理", text(r, R.id.tv_repairor_state));

        r.findViewById(R.id.bt_repair_inplace).performClick();
        // The in-place click moves the server state from "0" to "2", then the row's state text
        // changes and the button is disabled.
        waitFor(() -> "2".equals(support.repairs.records().get(0).get("state")));
        waitFor(() -> "处理中...".equals(text(row(page, 0), R.id.tv_repairor_state)));
        assertFalse(row(page, 0).findViewById(R.id.bt_repair_inplace).isEnabled());

        row(page, 0).findViewById(R.id.bt_repair_completed).performClick();
        // The completed click moves the state on to "1", then the row's text changes again and the
        // completed button is hidden.
        waitFor(() -> "1".equals(support.repairs.records().get(0).get("state")));
        waitFor(() -> "已处理".equals(text(row(page, 0), R.id.tv_repairor_state)));
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.bt_repair_completed).getVisibility());

        // the reporter's number, asked first, dialled under CALL_PHONE
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(page, 0).findViewById(R.id.tv_repair_pnumber).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is the tel field that fileRepair gives every record.
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void aRecordsPhotosOpenInTheViewer() throws Exception {
        signIn("u1", "0");
        // Two photos, so the viewer opened on the second shows 2/2.
        support.fileRepair("u1", "门锁", 2);

        ProRepairActivity form = Robolectric.buildActivity(ProRepairActivity.class).setup().get();
        form.findViewById(R.id.tv_repair_record).performClick();
        FragmentActivity page = open(shadowOf(form).getNextStartedActivity(), 1);
        RecyclerView photos = row(page, 0).findViewById(R.id.rclIcon);
        assertEquals(2, photos.getAdapter().getItemCount());
        layout(photos);
        // Clicking the second thumbnail opens the viewer at index 1.
        photos.getChildAt(1).findViewById(R.id.iv_repair_img).performClick();

        // The preview start is recorded on the application's shadow, so it is read from there
        // rather than from the page.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity viewer = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(android.R.id.title)).getText().toString());
        // The viewer receives the same file URL list the backend stored for the record.
        assertEquals(support.repairs.records().get(0).get("files"),
                preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS));
        ((android.support.v4.view.ViewPager) viewer.findViewById(android.R.id.list)).getChildAt(0).performClick();
        // The tap on the viewer's first page closes it.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void anUnreachableServerIsToldAndTheListStaysEmpty() throws Exception {
        signIn("u1", "0");
        // Stopped before the page opens, so the very first record request fails.
        support.backend.stop();
        ProRepairActivity form = Robolectric.buildActivity(ProRepairActivity.class).setup().get();
        form.findViewById(R.id.tv_repair_record).performClick();
        FragmentActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter stays empty after the failure toast.
        assertEquals(0, list(page).getAdapter().getItemCount());
    }
}
