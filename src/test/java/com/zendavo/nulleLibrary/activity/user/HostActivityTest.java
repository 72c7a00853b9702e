/*
 * Checks HostActivity's hand binding of a gateway against a StubBackend whose endpoints come from
 * NulleEndpoints. setUp signs in as user "7", takes that user's first meeting room and binds CODE
 * to it through the API. The screen's second attempt at the same code must then be explained in a
 * dialog rather than accepted. The name and code checks happen earlier and end in toasts.
 */
package com.zendavo.nulleLibrary.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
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

/** The rules of binding a gateway by hand on HostActivity: name, code, and a gateway bound twice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HostActivityTest {

    /**
     * 24 characters long, the length the screen accepts.
     */
    private static final String CODE = "GW0000000000000000000002";
    private StubBackend backend;
    private String mrId;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        Context ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
        SP_Utils.saveString("usercode", "7");
        // The first meeting room of the first work type returned for user "7" is the room the
        // screen is opened for.
        mrId = ApiService.newInstance(ctx).getMrWorkType("7").execute().body().getData().get(0).getMeetRoomInfo().get(0).getMrId();
        // Bound already, so the later attempt from the screen hits the "already bound" case.
        ApiService.newInstance(ctx).bindGateway(mrId, CODE, "前台").execute();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void badNameOrCodeIsRefusedAndAGatewayBoundTwiceIsExplained() throws Exception {
        HostActivity screen = Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("mrId", mrId)).setup().get();
        ListView list = screen.findViewById(R.id.listview);

        add(list, "第一会议网关", CODE);          // 6 characters
        assertEquals("网关名不规范", ShadowToast.getTextOfLatestToast());
        add(list, "前台", "GW01");                // not 24 characters
        assertEquals("网关编号错误", ShadowToast.getTextOfLatestToast());

        add(list, "前台", CODE);                  // already bound to this room
        // Polls up to 1000 times with 10 ms sleeps, about 10 s, reading the dialog hint each time
        // while the main looper runs.
        for (int i = 0; i < 1000 && !hint().equals("当前会议室已绑定此智能网关"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("当前会议室已绑定此智能网关", hint());
        // The screen stays open when the binding is refused.
        assertFalse(screen.isFinishing());
    }

    private static void add(ListView list, String name, String code) {
        // Running the looper first makes sure the list rows exist before getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((EditText) dialog.findViewById(R.id.input)).setText(code);
        dialog.findViewById(R.id.bt_negative).performClick();
        // The dialog closes even when the input is refused, so each call opens a fresh one.
        assertTrue(!dialog.isShowing());
    }

    /**
     * Returns "" when there is no dialog or it has no dialog_hint view, so polling never compares
     * against null.
     */
    private static String hint() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.dialog_hint);
        return t == null ? "" : t.getText().toString();
    }
}
