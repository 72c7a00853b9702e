/*
 * Takes a gateway through its life on NewRoomActivity: bound to the first meeting room through
 * HostActivity, then renamed and unbound through SetHostActivity's option sheet. Each child screen
 * is built from the intent NewRoomActivity started, and its result is handed back by hand with
 * receiveResult. The screen and its room list are kept in fields because the helpers reopen the
 * first room's nested gateway list after every refresh. gatewaysShown returns -1 while a reload
 * has emptied the rooms, so the waits never index a missing row.
 */
package com.zendavo.nulleLibrary.activity.room;

import static com.zendavo.nulleLibrary.activity.room.MeetRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.user.HostActivity;
import com.zendavo.nulleLibrary.activity.user.SetHostActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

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

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** A gateway is bound to a meeting room (HostActivity), renamed and unbound (SetHostActivity) from NewRoomActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewRoomActivityTest {

    /**
     * Gateway code typed into the manual entry dialog.
     */
    private static final String CODE = "GW0000000000000000000001";
    private StubBackend backend;
    private NewRoomActivity screen;
    private RecyclerView rooms;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        SP_Utils.saveString("usercode", "7");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void gatewayIsBoundRenamedAndUnbound() throws Exception {
        screen = Robolectric.buildActivity(NewRoomActivity.class).setup().get();
        rooms = screen.findViewById(R.id.recyclerview);
        // Waits for the adapter's eight rooms and for at least one laid-out row, since the helpers
        // read child views rather than adapter data.
        waitFor(() -> rooms.getAdapter().getItemCount() == 8 && rooms.getChildCount() > 0);
        assertEquals("A101101会议室", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // the room's only cell is the add cell: it opens HostActivity for this room
        RecyclerView cells = gatewaysOfFirstRoom();
        // A room without gateways shows one cell, the add cell.
        assertEquals(1, cells.getChildCount());
        cells.getChildAt(0).performClick();
        Intent toHost = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(HostActivity.class.getName(), toHost.getComponent().getClassName());

        HostActivity host = Robolectric.buildActivity(HostActivity.class, toHost).setup().get();
        ListView list = host.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        // a scan that brings back no code is refused
        list.getChildAt(0).findViewById(R.id.ll_scan).performClick();
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        // The scanner's answer comes back with a null result string; the screen refuses it with a
        // toast, and the same screen is used next for manual entry.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", (String) null));
        assertEquals("错误的二维码", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("前台");
        ((EditText) dialog.findViewById(R.id.input)).setText(CODE);
        // bt_negative sends the name and code; the host screen finishes with RESULT_OK once the
        // bind is answered.
        dialog.findViewById(R.id.bt_negative).performClick();
        waitFor(host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // Handing the result to NewRoomActivity makes it reload; two cells then means the new
        // gateway plus the add cell.
        shadowOf(screen).receiveResult(toHost, Activity.RESULT_OK, null);
        waitFor(() -> gatewaysShown() == 2);
        assertEquals("前台", hostName(0));

        // rename: the sheet answers "1", the dialog takes the new name
        answerSheet(R.id.rl_change);
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog opens with the current name filled in.
        assertEquals("前台", ((EditText) rename.findViewById(R.id.input)).getText().toString());
        ((EditText) rename.findViewById(R.id.input)).setText("会议网关");
        rename.findViewById(R.id.bt_negative).performClick();
        // The wait checks both count and name because the reload first empties the list.
        waitFor(() -> gatewaysShown() == 2 && "会议网关".equals(hostName(0)));

        // unbind: the sheet answers "2"
        answerSheet(R.id.rl_del);
        // One cell left, the add cell, so the gateway is gone.
        waitFor(() -> gatewaysShown() == 1);
    }

    /** Taps the first gateway of the first room and answers the option sheet with the given row. */
    private void answerSheet(int row) {
        // A tap on a gateway cell starts SetHostActivity for a result. The row click sets that
        // result and finishes the sheet, and its code and intent are passed back unchanged.
        gatewaysOfFirstRoom().getChildAt(0).performClick();
        Intent toSheet = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SetHostActivity.class.getName(), toSheet.getComponent().getClassName());
        SetHostActivity sheet = Robolectric.buildActivity(SetHostActivity.class, toSheet).setup().get();
        sheet.findViewById(row).performClick();
        assertTrue(sheet.isFinishing());
        shadowOf(screen).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
    }

    /** Unfolds the first room (refreshes fold it again) and returns its gateway cells. */
    private RecyclerView gatewaysOfFirstRoom() {
        // The fold toggle is clicked only while the gateway area is hidden, so an already open
        // room stays open.
        if (rooms.getChildAt(0).findViewById(R.id.rl_hosts).getVisibility() != android.view.View.VISIBLE) {
            rooms.getChildAt(0).findViewById(R.id.iv_tuck_an).performClick();
        }
        RecyclerView cells = rooms.getChildAt(0).findViewById(R.id.recyclerview);
        // The nested list is measured and laid out by hand at 1000x200 so it creates its child
        // views; measure(0, 0) passes unspecified specs.
        cells.measure(0, 0);
        cells.layout(0, 0, 1000, 200);
        return cells;
    }

    /** The first room's gateway cells, or -1 while a refresh has emptied the room list. */
    private int gatewaysShown() {
        // -1 never equals the counts waited for, so the waits keep polling through a reload.
        return rooms.getChildCount() == 0 ? -1 : gatewaysOfFirstRoom().getChildCount();
    }

    private String hostName(int i) {
        // Reopens the room on each call, so the name is read from the views after the latest
        // refresh.
        return ((TextView) gatewaysOfFirstRoom().getChildAt(i).findViewById(R.id.tv_hostname)).getText().toString();
    }
}
