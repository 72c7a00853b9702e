/*
 * Runs SightModeActivity against a StubGateway and a StubBackend with NulleEndpoints, both wired
 * together before the link connects. The room id comes from a meeting room the backend creates, so
 * the app's server calls and the room in Data agree. Tests cover listing gateway and infrared
 * scenes, running each kind, a failed delete, and scenes from two gateways. SWITCH, scene and tile
 * are shared with the other scene tests in the package.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.packageParse.ModelDevice;
import com.zendavo.nulleLibrary.packageParse.ScenceHelper;
import com.zendavo.nulleLibrary.packageParse.ScenceModel;
import com.zendavo.nulleLibrary.utils.Constants;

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

import java.util.Arrays;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** The scene home lists the gateway's scenes and the room's infrared scenes, and a tap runs one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SightModeActivityTest {

    /**
     * Long address of the three-channel switch used by every scene test. A channel's action is
     * addressed as SWITCH plus "_" and the channel number.
     */
    static final String SWITCH = "0:18:75:0:1:2:3:4";
    private StubGateway gateway;
    private StubBackend backend;
    private NulleEndpoints nulle;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        nulle = NulleEndpoints.register(backend);
        backend.start();
        // BASE_URL is set before updateInstance, so that the rebuilt API client points at the
        // backend.
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        gateway = new StubGateway();
        gateway.addDevice("G1", 0x0103, 4660, SWITCH, 3, 0);
        gateway.setServer(nulle);
        NulleLink.connect(gateway);
        // The id of the newly created room is what Data holds, so the infrared scene created below
        // belongs to this room.
        String mrId = nulle.addMeetRoom("一号楼", "A101", "101会议室").get("mrId");
        NulleLink.room(mrId, "G1");
        Appdate.AppModel.clear();
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
        backend.stop();
    }

    /** A scene packed the app's way: channel 1 of the switch on. */
    static byte[] scene(int icon, String name, String state) {
        // Short address "4660" and type "259" (0x0103) match the switch added to the gateway.
        ModelDevice on = new ModelDevice(0, "4660", SWITCH + "_1", "259", state, "灯", "G1");
        // Packs a scene for Monday to Friday... rather, for the week string "0,1,1,1,1,1,0" at
        // hour "8", minute "30", using the app's own packer, so the tests read the same format the
        // app writes.
        return ScenceHelper.packagingSceneData(new ScenceModel(0, icon, name, "0,1,1,1,1,1,0", "8", "30", Arrays.asList(on)));
    }

    /**
     * Looks only at the rows currently attached to the list. Rows without tv_name are skipped, and
     * the result is null when no row matches.
     */
    static View tile(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void scenesAreListedAndATapRunsOne() throws Exception {
        gateway.scenes("G1").put(0, scene(3, "回家", "1"));
        // an infrared scene of the room, kept by the server
        ApiService.newInstance(RuntimeEnvironment.getApplication()).createScene(Data.getMeetRoomInfo().getMrId(),
                "观影", "1", "0,0,0,0,0,0,0", "0:0", "[]").execute();

        SightModeActivity screen = Robolectric.buildActivity(SightModeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.sight_left_recycler);
        waitFor(() -> tile(list, "回家") != null && tile(list, "观影") != null);
        assertEquals(3, list.getChildCount()); // two scenes and the add tile

        tile(list, "回家").performClick();
        // The scene turns channel 1 on, which is bit 0b010 of the switch state. Only that bit is
        // tested.
        waitFor(() -> (gateway.device("G1", SWITCH).state & 0b010) != 0);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));

        tile(list, "观影").performClick();
        waitFor(() -> nulle.irScenesRun.size() == 1);
        // Running the infrared scene is counted on the server side, and a frame with code 0xF2
        // reaches the gateway.
        assertTrue(gateway.received().contains(0xF2));
    }

    @Test
    public void sceneGoneFromTheGatewayIsNotDeletedFromTheList() throws Exception {
        gateway.scenes("G1").put(0, scene(3, "回家", "1"));
        SightModeActivity screen = Robolectric.buildActivity(SightModeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.sight_left_recycler);
        waitFor(() -> tile(list, "回家") != null);
        gateway.scenes("G1").clear(); // removed meanwhile from another phone
        tile(list, "回家").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tile(list, "回家").findViewById(R.id.iv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        // The delete fails because the slot is already empty, and the tile stays in the list.
        assertTrue(tile(list, "回家") != null);
    }

    @Test
    public void theScenesOfEveryGatewayOfTheRoomAreListed() throws Exception {
        // G2 is served by the same StubGateway. The room is then reset with both codes, so home
        // asks each gateway for its scenes.
        gateway.addGateway("G2");
        gateway.scenes("G1").put(0, scene(3, "回家", "1"));
        gateway.scenes("G2").put(0, scene(2, "离家", "0"));
        NulleLink.room(Data.getMeetRoomInfo().getMrId(), "G1", "G2");
        SightModeActivity screen = Robolectric.buildActivity(SightModeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.sight_left_recycler);
        waitFor(() -> tile(list, "回家") != null && tile(list, "离家") != null);
    }
}
