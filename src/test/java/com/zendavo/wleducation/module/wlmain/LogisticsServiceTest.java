/*
 * Tests the meeting-room service page reached from the logistics screen. setUp stores user code
 * "1001", opens the logistics screen and taps the first room in the first partition's inner list.
 * It then builds SimpleBackActivity from the intent that tap started, takes the fragment from its
 * container, and waits until the staff numbers have loaded. One test sends a text and a call
 * request through the backend and reads them from bench.meetings.notices. The other grants
 * CALL_PHONE, expects the phone to dial directly, and expects the backend to get nothing.
 */
package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.AppStartBench;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament;
import com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity;
import com.zendavo.wleducation.ui.SimpleBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A meeting room picked on the logistics screen: its service staff are shown, and called or texted through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class LogisticsServiceTest {
    private AppStartBench bench;
    private LogisticsServiceFrament page;

    @Before
    public void setUp() throws Exception {
        bench = new AppStartBench();
        // The user code is saved before the logistics screen is built, so its first request can
        // use it.
        SP_Utils.saveString("usercode", "1001");
        // the room is picked where the app offers it: the campus's rooms on the logistics screen
        LogisticsActivity rooms = Robolectric.buildActivity(LogisticsActivity.class).setup().get();
        RecyclerView partitions = rooms.findViewById(R.id.recyclerview);
        // The outer list holds partitions, and each partition row has its own inner list of rooms,
        // so the tap goes to the inner list's first child.
        waitFor(() -> partitions.getChildCount() > 0);
        ((RecyclerView) partitions.getChildAt(0).findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        SimpleBackActivity screen = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        page = (LogisticsServiceFrament) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView multimedia = page.getView().findViewById(R.id.tv_multiply_pnumber);
        // This number must show before any test reads the page, so the room's staff data has
        // arrived by then.
        waitFor(() -> "13800001001".equals(multimedia.getText().toString()));
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    /**
     * Each action asks for confirmation first, and the positive button of the latest dialog goes
     * ahead.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void staffAreNotifiedBySmsOrCallThroughTheServer() {
        assertEquals("101会议室", ((TextView) page.getView().findViewById(R.id.tvTitleName)).getText().toString());
        assertEquals("13800001005", ((TextView) page.getView().findViewById(R.id.tv_csfw_pnumber)).getText().toString());

        page.getView().findViewById(R.id.tv_multiply_sms).performClick();
        confirm();
        // Each backend notice is a map with kind, phone and content, kept in order, so index 0 is
        // the text and index 1 the call.
        waitFor(() -> bench.meetings.notices.size() == 1);
        Map<String, String> sms = bench.meetings.notices.get(0);
        assertEquals("sms", sms.get("kind"));
        assertEquals("13800001001", sms.get("phone"));
        assertEquals("多媒体设备维修", sms.get("content"));
        // The text goes to the multimedia staff number, with their service as the content.
        waitFor(() -> "已成功通知相关工作人员！".equals(ShadowToast.getTextOfLatestToast()));

        page.getView().findViewById(R.id.tv_csfw_phone).performClick();
        confirm();
        waitFor(() -> bench.meetings.notices.size() == 2);
        assertEquals("call", bench.meetings.notices.get(1).get("kind"));
        assertEquals("13800001005", bench.meetings.notices.get(1).get("phone"));
        assertEquals("茶水服务", bench.meetings.notices.get(1).get("content"));
    }

    @Test
    public void tappingANumberCallsItFromThePhone() {
        // With CALL_PHONE already held, the confirmed tap starts an ACTION_CALL intent for the
        // number that was tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.getView().findViewById(R.id.tv_dsws_pnumber).performClick();
        confirm();
        waitFor(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent call = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800001004", call.getDataString());
        // A direct call from the phone leaves the backend's notice list empty.
        assertTrue(bench.meetings.notices.isEmpty());
    }
}
