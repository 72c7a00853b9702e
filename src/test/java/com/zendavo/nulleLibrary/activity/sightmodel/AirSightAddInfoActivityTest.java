/*
 * Drives the scene screens end to end under Robolectric against a stub backend and a stub gateway.
 * setUp starts the backend, points the API base URL at it, links gateway G1 to a new meeting room,
 * registers one infrared blaster as the only device and creates one remote for it on the server.
 * The test goes from the scene list through the add-info screen, blaster choice, remote list and
 * TV keys, saves, and then checks the stored scene; it then reopens that scene, renames it and
 * checks the name and action count again. tearDown disconnects the gateway before stopping the
 * backend.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static com.zendavo.nulleLibrary.activity.sightmodel.SightModeActivityTest.tile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.sightmodel.air.AirSightAddInfoActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.air.InfraredModelActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.air.SelectAirDeviceActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.air.SetAirSightModelActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.air.TVActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.GetAirModelInfoEntity;
import com.zendavo.nulleLibrary.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** An infrared scene is made from a key recorded on a TV remote, stored on the server, then renamed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AirSightAddInfoActivityTest {

    /**
     * The blaster's address, set as the device's long address and later expected as the gateway
     * code of the stored key.
     */
    private static final String BLASTER = "0:18:75:0:9:9:9:1";
    private StubBackend backend;
    private NulleEndpoints nulle;
    private StubGateway gateway;
    /**
     * Room id returned by the stub, used to bind the gateway and to read back stored scenes.
     */
    private String mrId;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        nulle = NulleEndpoints.register(backend);
        backend.start();
        // The base URL is set before updateInstance so the API instance the screens use talks to
        // this stub rather than the configured server.
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        gateway = new StubGateway().addGateway("G1");
        gateway.setServer(nulle);
        NulleLink.connect(gateway);
        mrId = nulle.addMeetRoom("一号楼", "A101", "101会议室").get("mrId");
        NulleLink.room(mrId, "G1");
        // Clearing first leaves the blaster as the only device, so the selection screen's first
        // row is this blaster.
        Data.getInstance().getDevices().clear();
        Device.DeviceBean blaster = new Device.DeviceBean();
        blaster.setDbiLongAddress(BLASTER);
        blaster.setDbiType("2561");
        blaster.setDbiNickname("红外宝");
        Data.getInstance().setDevice(blaster);
        // Runs synchronously, so the remote with id 2001 exists before any screen loads; it later
        // shows as the 海信（电视） tile and as the key's telecontroller id.
        api().createInfrared(BLASTER, "2", "2001", "海信", "2001").execute();
        // These lists are static, so they are cleared to keep the later size check counting only
        // this test's key.
        Appdate.AppModel.clear();
        Appdate.airDevices.clear();
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
        backend.stop();
    }

    private static ApiService api() {
        return ApiService.newInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until from has started an activity, checks its class, then builds that activity from
     * the same intent so its extras arrive; getNextStartedActivity consumes the intent, so each
     * hop is read once.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the name dialog from the name row, types the name and presses bt_negative, the button
     * the test relies on to keep the name, as the stored-name checks below show.
     */
    private static void rename(android.app.Activity screen, String name) {
        screen.findViewById(R.id.ll_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.bt_negative).performClick();
    }

    @Test
    public void sceneIsRecordedFromARemoteKeyAndRenamed() throws Exception {
        ActivityController<SightModeActivity> home = Robolectric.buildActivity(SightModeActivity.class).setup();
        RecyclerView scenes = home.get().findViewById(R.id.sight_left_recycler);
        // The list holds just the add tile until scenes load.
        waitFor(() -> scenes.getChildCount() == 1);
        scenes.getChildAt(0).findViewById(R.id.rl_add).performClick();
        // Started for a result, so the result is handed back by hand below before home opens the
        // add-info screen.
        Intent toKind = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        SetAirSightModelActivity kind = Robolectric.buildActivity(SetAirSightModelActivity.class, toKind).setup().get();
        kind.findViewById(R.id.loopView).performClick(); // "WIFI情景"
        kind.findViewById(R.id.tv_back).performClick();
        // Feeds kind's result code and intent to home as the framework would; home then starts the
        // add-info screen read next.
        shadowOf(home.get()).receiveResult(toKind, shadowOf(kind).getResultCode(), shadowOf(kind).getResultIntent());

        ActivityController<AirSightAddInfoActivity> add = Robolectric.buildActivity(AirSightAddInfoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        AirSightAddInfoActivity info = add.get();
        rename(info, "观影");
        RecyclerView actions = info.findViewById(R.id.recyclerView);
        // Before any key is chosen the action list holds only its add row.
        waitFor(() -> actions.getChildCount() == 1);
        actions.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SelectAirDeviceActivity blasters = next(info, SelectAirDeviceActivity.class);
        ((RecyclerView) blasters.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        InfraredModelActivity remotes = next(blasters, InfraredModelActivity.class);
        RecyclerView remoteList = remotes.findViewById(R.id.recyclerView);
        // The remote list loads asynchronously, so the test waits for the tile created in setUp.
        waitFor(() -> tile(remoteList, "海信（电视）") != null);
        tile(remoteList, "海信（电视）").performClick();
        TVActivity tv = next(remotes, TVActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // the remote's keys
        tv.findViewById(R.id.iv_power).performClick();
        tv.findViewById(R.id.tv_save).performClick();
        assertEquals(1, Appdate.airDevices.size());
        // Pause and resume make the screen rebuild its list, which should now show the saved key
        // plus the add row.
        add.pause().resume();
        waitFor(() -> actions.getChildCount() == 2);
        // Saves the scene; the screen finishing marks the save as done.
        info.findViewById(R.id.rl_add).performClick();
        waitFor(info::isFinishing);

        // Each row is one scene: column 0 is its id and column 2 its name.
        List<String[]> stored = nulle.irScenes(mrId);
        assertEquals(1, stored.size());
        assertEquals("观影", stored.get(0)[2]);
        GetAirModelInfoEntity.DataBean scene = api().action(stored.get(0)[0]).execute().body().getData();
        assertEquals(1, scene.getAction().size());
        GetAirModelInfoEntity.DataBean.ActionBean key = scene.getAction().get(0);
        assertEquals("2001", key.getSmaTelecontrollerId());
        assertEquals(BLASTER, key.getGiCode());
        // Frequency and code length come from the power key as stored by the backend, so they
        // catch changes in how the key is packed.
        assertEquals("38000", key.getSmaFrequency());
        assertEquals(67, key.getSmaCodePackage().split(",").length);

        // edit: the scene comes back through the relay (0xF1) and opens with its key
        home.pause().resume();
        waitFor(() -> tile(scenes, "观影") != null);
        tile(scenes, "观影").performLongClick();
        // Idling runs the long click's work; the loop then drains every started intent so next
        // below sees only the one the plain click opens.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home.get()).getNextStartedActivity() != null) ;
        tile(scenes, "观影").performClick();
        AirSightAddInfoActivity edit = next(home.get(), AirSightAddInfoActivity.class);
        rename(edit, "影院");
        edit.findViewById(R.id.rl_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("影院", nulle.irScenes(mrId).get(0)[2]);
        // Saving an edit keeps a single action under the same scene id rather than adding the key
        // again.
        assertEquals(1, api().action(stored.get(0)[0]).execute().body().getData().getAction().size());
    }
}
