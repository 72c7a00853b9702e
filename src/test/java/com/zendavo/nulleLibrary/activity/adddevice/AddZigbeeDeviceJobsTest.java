/*
 * Exercises the Zigbee search and pairing screens against the StubGateway that DeviceScreens
 * starts. The gateway's device table, the local Data list and the server's room list are checked
 * around each action. Setup puts a curtain both on the gateway and into the local list, which
 * keeps it out of the search grid, and leaves a two-channel switch joining so it only appears once
 * a search runs. AddZigbeeDeviceActivity queries the gateway with frame 0xB1 and shows one grid
 * entry per channel. A long press goes through AddDeviceToHomeActivity, whose result the test
 * delivers back by hand, and leads to either AddZigbeeInfoActivity or a panel switch on the
 * gateway.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import static com.zendavo.nulleLibrary.activity.adddevice.DeviceScreens.api;
import static com.zendavo.nulleLibrary.activity.adddevice.DeviceScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search the gateway for Zigbee devices, test one and open its pairing; save it to the room or remove it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddZigbeeDeviceJobsTest {

    /**
     * Long addresses. A channel of the switch is addressed by appending "_" and its index, as in
     * SWITCH + "_0".
     */
    private static final String CURTAIN = "0:18:75:0:7:7:7:1";
    private static final String SWITCH = "0:18:75:0:7:7:7:2";
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens().start();
        // the curtain is already a device of the room; the two-channel switch waits to join
        s.gateway.addDevice("G1", 0x0200, 4700, CURTAIN, 1, 0);
        Device.DeviceBean saved = new Device.DeviceBean();
        saved.setDbiLongAddress(CURTAIN);
        Data.getInstance().setDevice(saved);
        // Unlike addDevice, addJoining leaves the switch unlisted until the screen starts a
        // search; 2 is its channel count.
        s.gateway.addJoining("G1", 0x0103, 4701, SWITCH, 2, 0, 0);
    }

    @After
    public void tearDown() throws Exception {
        s.stop();
    }

    @Test
    public void searchListsTheJoinedSwitchATapTestsItAndALongPressOpensItsPairing() throws Exception {
        AddZigbeeDeviceActivity screen = s.open(AddZigbeeDeviceActivity.class, new Intent().putExtra("type", "0"));
        GridView grid = screen.findViewById(R.id.gridView);
        waitFor(() -> s.gateway.received().contains(0xB1));
        assertEquals(0, grid.getAdapter().getCount()); // the room's curtain is not offered again

        screen.findViewById(R.id.tv_start).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2); // one entry per channel
        // The stub reports G1 in search mode, showing that tv_start sent the start command.
        assertTrue(s.gateway.searching("G1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_center).getVisibility());
        waitFor(() -> grid.getChildCount() == 2);
        View first = grid.getChildAt(0);
        assertEquals("普通灯", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Each entry's address is the long address with the channel index appended.
        assertEquals(SWITCH + "_0", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());

        first.performClick(); // test: channel 0 lights up
        // The stub keeps one state bit per channel: 0b01 means channel 0 on and channel 1 off.
        waitFor(() -> s.gateway.device("G1", SWITCH).state == 0b01);

        first.performLongClick();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        // 259 is 0x0103 in decimal, the type the switch was registered with.
        assertEquals("259", sheet.getStringExtra("type"));
        AddDeviceToHomeActivity options = s.open(AddDeviceToHomeActivity.class, sheet);
        options.findViewById(R.id.rl_bianji).performClick();
        // The options screen's result is handed back by hand. RESULT_OK with its intent is what
        // makes the search screen open AddZigbeeInfoActivity next.
        shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddZigbeeInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("G1", info.getStringExtra("hostCode"));
        assertEquals(SWITCH + "_0", info.getStringExtra("longAddress"));
        assertEquals("4701", info.getStringExtra("deviceAddress"));
        assertEquals("259", info.getStringExtra("deviceType"));

        screen.findViewById(R.id.tv_center).performClick();
        // Both the gateway leaving search mode and tv_start showing again are polled, because the
        // stop is carried out asynchronously.
        waitFor(() -> !s.gateway.searching("G1") && screen.findViewById(R.id.tv_start).getVisibility() == View.VISIBLE);
    }

    @Test
    public void namedDeviceIsSavedToTheMeetingRoom() throws Exception {
        // Floor F1 with two rooms for SetRoomActivity to offer; the test picks the second one.
        new Floor("", "F1", "一楼").save();
        new Room("", "F1", "R1", "客厅", "0").save();
        new Room("", "F1", "R2", "卧室", "1").save();
        AddZigbeeInfoActivity info = openInfo();

        info.findViewById(R.id.rl_add).performClick(); // no name yet
        // Saving without a name is refused with a toast, and the screen stays open.
        assertEquals("请先设置设备名称", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.ll_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input)).setText("走廊灯");
        name.findViewById(R.id.bt_negative).performClick();
        info.findViewById(R.id.ll_room).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        SetRoomActivity rooms = s.open(SetRoomActivity.class, pick);
        rooms.findViewById(R.id.loopView1).performClick(); // the floor's second room
        rooms.findViewById(R.id.tv_back).performClick();
        // The picked room comes back in the result intent, and tv_room must show its name before
        // saving.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        assertEquals("卧室", ((TextView) info.findViewById(R.id.tv_room)).getText().toString());

        info.findViewById(R.id.rl_add).performClick();
        waitFor(info::isFinishing);
        // The result tells the caller both what happened ("add") and to which channel.
        Intent result = shadowOf(info).getResultIntent();
        assertEquals("add", result.getStringExtra("where"));
        assertEquals(SWITCH + "_0", result.getStringExtra("longAddress"));
        // Index 1, because the curtain from setUp is entry 0 in the local list.
        Device.DeviceBean added = Data.getInstance().getDevices().get(1);
        assertEquals("走廊灯", added.getDbiNickname());
        List<Device.DeviceBean> onServer = api().getAssignMeetRoomDevice(s.room.getMrId()).execute().body().getData();
        // The room on the server holds only this channel; short address 4701 and gateway G1 are
        // the values given in openInfo.
        assertEquals(1, onServer.size());
        assertEquals(SWITCH + "_0", onServer.get(0).getDbiLongAddress());
        assertEquals("4701", onServer.get(0).getDbiShortAddress());
        assertEquals("G1", onServer.get(0).getGiCode());
    }

    @Test
    public void deviceIsRemovedFromTheGatewayAfterConfirming() throws Exception {
        // This time the switch is registered as a full device, so the gateway has something to
        // delete.
        s.gateway.addDevice("G1", 0x0103, 4701, SWITCH, 2, 0);
        AddZigbeeInfoActivity info = openInfo();

        info.findViewById(R.id.bt_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_positive).performClick(); // 取消
        // bt_positive only closes the dialog, so the device is still there for the second attempt.
        assertFalse(confirm.isShowing());
        info.findViewById(R.id.bt_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative).performClick(); // 确定

        waitFor(info::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("del", shadowOf(info).getResultIntent().getStringExtra("where"));
        // Once the delete is confirmed, the stub no longer has the switch under G1.
        assertNull(s.gateway.device("G1", SWITCH));
    }

    @Test
    public void eachKindListsItsOwnDevicesAndASwitchChannelBecomesAPanel() throws Exception {
        s.gateway.addDevice("G1", 0x0103, 4701, SWITCH, 2, 0);
        s.gateway.addDevice("G1", 0x0308, 4702, "0:18:75:0:7:7:7:3", 1, 250);
        s.gateway.addDevice("G1", 0x030A, 4703, "0:18:75:0:7:7:7:4", 1, 0);
        s.gateway.addDevice("G1", 0x0204, 4704, "0:18:75:0:7:7:7:5", 1, 0);
        // Both counts leave out the room's curtain, and a kind's screen lists only devices of that
        // kind.
        assertEquals(1, found("512")); // the curtain panel; the room's curtain is not offered
        assertEquals(2, found("1"));   // the sensors
        AddZigbeeDeviceActivity screen = s.open(AddZigbeeDeviceActivity.class, new Intent().putExtra("type", "0"));
        GridView all = screen.findViewById(R.id.gridView);
        // Type "0" lists every kind: two switch channels plus three single-channel devices, with
        // the curtain left out, giving 5.
        waitFor(() -> all.getChildCount() == 5);

        all.getChildAt(1).performLongClick(); // channel 1 of the switch: 切换
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        AddDeviceToHomeActivity options = s.open(AddDeviceToHomeActivity.class, sheet);
        assertEquals("切换", ((TextView) options.findViewById(R.id.tv_del)).getText().toString());
        // For a switch channel, rl_shanchu carries the 切换 action. Its result goes back to the
        // search screen, which sends the change to the gateway.
        options.findViewById(R.id.rl_shanchu).performClick();
        shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, shadowOf(options).getResultIntent());

        // panel == 0b10 means channel 1 alone is now a panel, and channel 0 is untouched.
        waitFor(() -> s.gateway.device("G1", SWITCH).panel == 0b10);
        // The grid reloads, so row 1 is renamed while row 0 keeps its light name.
        waitFor(() -> "控制面板".equals(((TextView) all.getChildAt(1).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("普通灯", ((TextView) all.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPickedGatewayIsQueriedEveryFiveSeconds() throws Exception {
        // Built with a controller instead of s.open, so the test can pause and resume it around
        // the picker result.
        ActivityController<AddZigbeeDeviceActivity> controller = Robolectric.buildActivity(AddZigbeeDeviceActivity.class,
                new Intent().putExtra("type", "0")).setup();
        AddZigbeeDeviceActivity screen = controller.get();
        waitFor(() -> s.gateway.received().contains(0xB1));
        screen.findViewById(R.id.rl_chenge).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Pausing before the result and resuming after it matches the order of a returning
        // activity, so the resume already sees the picked gateway.
        controller.pause();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("position", "0"));
        controller.resume();
        Thread.sleep(1500); // the query that the resume sends at once
        // Only frames received after this point count, which leaves out the immediate query.
        int before = s.gateway.received().size();
        Thread.sleep(5000);
        // The 5-second window must contain at least one 0xB1 sent by the screen's repeating query.
        assertTrue(s.gateway.received().subList(before, s.gateway.received().size()).contains(0xB1));
        controller.pause().stop().destroy();
    }

    /** How many devices the search screen offers for one kind, once the gateway's table is in (the screen is then closed). */
    private int found(String type) throws Exception {
        // Counting from the current size means only a query sent by this new screen satisfies the
        // wait below.
        int before = s.gateway.received().size();
        ActivityController<AddZigbeeDeviceActivity> screen = Robolectric.buildActivity(AddZigbeeDeviceActivity.class,
                new Intent().putExtra("type", type)).setup();
        waitFor(() -> s.gateway.received().subList(before, s.gateway.received().size()).contains(0xB1));
        GridView grid = screen.get().findViewById(R.id.gridView);
        // Because this waits for a non-empty adapter, a kind with no devices never passes; callers
        // only ask about kinds that have some.
        waitFor(() -> grid.getAdapter().getCount() > 0); // the device table's reply is read in one pass
        int count = grid.getAdapter().getCount();
        // The screen is destroyed so that its repeating queries stop before the next screen opens.
        screen.pause().stop().destroy();
        return count;
    }

    /** The pairing screen as AddZigbeeDeviceActivity opens it for channel 0 of the switch. */
    private AddZigbeeInfoActivity openInfo() {
        // These extras match the ones the search screen put in the intent for channel 0 in the
        // first test.
        Intent intent = new Intent().putExtra("hostCode", "G1").putExtra("longAddress", SWITCH + "_0")
                .putExtra("deviceAddress", "4701").putExtra("deviceType", "259").putExtra("deviceSmallType", "0");
        return s.open(AddZigbeeInfoActivity.class, intent);
    }
}
