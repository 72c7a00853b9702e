/*
 * Tests the repair form end to end. MainActivity's button starts ProRepairActivity, photos come
 * from the Matisse picker run over the JPEGs written in setUp, and sending posts to the backend,
 * whose stored records are then read back. The picker's result reaches the form through
 * receiveResult, while toasts and the backend's log show what the form refused or sent.
 */
package com.zendavo.prorepair.ui;

import static com.zendavo.prorepair.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.zendavo.prorepair.MainActivity;
import com.zendavo.prorepair.R;
import com.zendavo.prorepair.RepairTestSupport;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProRepairActivityTest {
    /**
     * Created fresh for each test; tearDown stops its backend.
     */
    private RepairTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new RepairTestSupport(RuntimeEnvironment.getApplication(), "u1", "0");
        // Three photos, so the picker has enough images for pick(form, 3).
        RepairTestSupport.photo("a.jpg", 0xFF0000);
        RepairTestSupport.photo("b.jpg", 0x00FF00);
        RepairTestSupport.photo("c.jpg", 0x0000FF);
    }

    @After
    public void tearDown() {
        support.backend.stop();
    }

    /** The module's start opens the form. */
    private ProRepairActivity openForm() {
        // Opens the form through MainActivity so the intent, with any extras it adds, is the one
        // the app builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_pro_repair).performClick();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ProRepairActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProRepairActivity.class, next).setup().get();
    }

    /**
     * Sets the four text fields; an empty string leaves that field blank.
     */
    private static void fill(Activity a, String device, String place, String tel, String desc) {
        ((EditText) a.findViewById(R.id.et_repair_device_name)).setText(device);
        ((EditText) a.findViewById(R.id.et_repair_place)).setText(place);
        ((EditText) a.findViewById(R.id.et_repair_tel)).setText(tel);
        ((EditText) a.findViewById(R.id.et_repair_content)).setText(desc);
    }

    /** Opens the picker from the form, ticks the first n images and confirms. */
    private static void pick(ProRepairActivity form, int n) {
        form.findViewById(R.id.rl_matisse).performClick();
        Intent pickerIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pickerIntent.getComponent().getClassName());
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pickerIntent).setup().get();
        GridView grid = picker.findViewById(android.R.id.list);
        // performItemClick on positions 0 to n-1 ticks the first n images in the grid.
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        picker.findViewById(android.R.id.button1).performClick();
        // Confirming finishes the picker; its result code and intent are then handed to the form
        // as the returned result.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void reportsARepairWithPhotosPickedOnTheDevice() throws Exception {
        ProRepairActivity form = openForm();
        // Clicked before filling; the stored record is later checked to carry type "3".
        form.findViewById(R.id.ll_repair_zymc).performClick();
        fill(form, "投影仪", "教学楼 A101", "13800000001", "不亮");
        pick(form, 3);
        RecyclerView photos = form.findViewById(R.id.recyclerview);
        // The photo list holds the three picked images.
        assertEquals(3, photos.getAdapter().getItemCount());

        // a fourth is refused without opening the picker; one is taken out again
        form.findViewById(R.id.rl_matisse).performClick();
        assertEquals("最多上传3张图片", ShadowToast.getTextOfLatestToast());
        // null: no picker was started for a fourth image.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        // Measured and laid out so the list creates child views and row 0's delete icon can be
        // clicked.
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 200);
        photos.getChildAt(0).findViewById(R.id.iv_matisse_del).performClick();
        assertEquals(2, photos.getAdapter().getItemCount());

        form.findViewById(R.id.bt_send_repair_msg).performClick();
        // The form finishes once the send completes; waitFor idles the looper until then.
        waitFor(form::isFinishing);
        assertEquals("报修成功!", ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> records = support.repairs.records();
        assertEquals(1, records.size());
        Map<String, Object> r = records.get(0);
        assertEquals("3", r.get("type"));
        assertEquals("u1", r.get("userId"));
        assertEquals("投影仪", r.get("device"));
        assertEquals("教学楼 A101", r.get("place"));
        assertEquals("13800000001", r.get("tel"));
        assertEquals("不亮", r.get("desc"));
        // State "0" and two files: the record is new and carries the two photos left after the
        // delete.
        assertEquals("0", r.get("state"));
        assertEquals(2, ((List<?>) r.get("files")).size());
    }

    @Test
    public void refusesAFormWithAFieldOrThePhotosMissing() throws Exception {
        ProRepairActivity form = openForm();
        Button send = form.findViewById(R.id.bt_send_repair_msg);
        // Each row holds device, place, phone and description, then the toast expected on send;
        // one of the four fields is empty in each of the first four rows, and the last row lacks
        // only the photos.
        String[][] cases = {
                {"", "A101", "138", "不亮", "请输入设备名称"},
                {"灯", "", "138", "不亮", "请输入保修地点"},
                {"灯", "A101", "", "不亮", "请输入联系电话"},
                {"灯", "A101", "138", "", "请输入故障描述"},
                {"灯", "A101", "138", "不亮", "请上传图片!"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3]);
            send.performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No request reached the backend for any of the refused forms.
        assertTrue(support.backend.log.isEmpty());

        // complete, but the server is gone: the form stays open with its input
        pick(form, 1);
        // The backend is stopped after the form is complete, so the send fails at the network.
        support.backend.stop();
        send.performClick();
        waitFor(() -> "服务器异常...".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open and keeps its typed input.
        assertFalse(form.isFinishing());
        assertEquals("灯", ((EditText) form.findViewById(R.id.et_repair_device_name)).getText().toString());
    }
}
