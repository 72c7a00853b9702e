/*
 * Runs the smart-home panel end to end against two local servers: a StubBackend for the HTTP API
 * and a StubGateway for the TCP gateway link. setUp binds gateway G1 and three of its devices to
 * the first meeting room of campus 7. It then clears the shared Data singleton and drops the
 * process-wide link, so each test connects afresh. Tests reach MainActivity through enterPanel,
 * which clicks through DeviceManagerActivity and MeetRoomActivity, then drive the device list and
 * check what the gateway received or now holds. Every screen is opened through open(), so tearDown
 * can destroy it before the link and servers are shut.
 */
package com.zendavo.nulleLibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.adddevice.AddWifiDeviceActivity;
import com.zendavo.nulleLibrary.activity.room.MeetRoomActivity;
import com.zendavo.nulleLibrary.activity.user.SetHostActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.ui.DeviceManagerActivity;
import com.zendavo.nulleLibrary.module.wl.ui.WLAddDeviceActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.AppStartBench;
import com.zendavo.wleducation.module.login.ui.LoginActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.AppEndpoints;
import stub.backend.CanteenEndpoints;
import stub.backend.LoginEndpoints;
import stub.backend.NulleEndpoints;
import stub.backend.PlanEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/**
 * Smart-home control entered from DeviceManagerActivity through the meeting-room choice to the panel;
 * the panel lists the room's devices with their state from the gateway; a switch on and off, a
 * dimmer and a curtain slider reach the gateway; a device renamed and deleted from the panel; a Wi-Fi
 * air box added from the panel's add tile by the managing account, which the room-only user doesn't see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PanelJobsTest {

    /**
     * Long addresses of the three gateway devices. nickname() and gateway.device() look devices up
     * by them; the switch is bound to the room under this address plus _1.
     */
    private static final String SWITCH = "0:18:75:0:7:7:7:1";
    private static final String DIMMER = "0:18:75:0:7:7:7:2";
    private static final String CURTAIN = "0:18:75:0:7:7:7:3";

    private StubBackend backend;
    private NulleEndpoints server;
    private StubGateway gateway;
    private String mrId;
    /**
     * Every controller open() builds, kept so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        // Set before updateInstance so the API instance is built on this backend's URL.
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        // The dimmer starts at 30 and the curtain at 0. These are the values the slider and state
        // icons are later checked against.
        gateway = new StubGateway().addGateway("G1").start();
        gateway.addDevice("G1", 0x0103, 4701, SWITCH, 2, 0b10);   // second channel on
        gateway.addDevice("G1", 0x0104, 4702, DIMMER, 1, 30);
        gateway.addDevice("G1", 0x0200, 4703, CURTAIN, 1, 0);
        // the campus's first room, with gateway G1 and its devices added to it
        mrId = api().getMrWorkType("7").execute().body().getData().get(0).getMeetRoomInfo().get(0).getMrId();
        // bindGateway must answer code 1 before devices can be added to the room.
        assertEquals(1, api().bindGateway(mrId, "G1", "前台").execute().body().getCode());
        api().addMeetRoomDevice(mrId, "G1", SWITCH + "_1", "4701", "259", "0", "顶灯").execute();
        api().addMeetRoomDevice(mrId, "G1", DIMMER, "4702", "260", "0", "台灯").execute();
        api().addMeetRoomDevice(mrId, "G1", CURTAIN, "4703", "512", "0", "窗帘").execute();
        // Data is process-wide; clearing its room and device list keeps a previous test's panel
        // state out of this one.
        Data.setMeetRoomInfo(null);
        Data.getInstance().getDevices().clear();
        // Drops any link from a previous test before TCP_URL is set, so the next connection goes
        // to this test's gateway.
        dropLink();
        Constants.TCP_URL = gateway.address();
    }

    @After
    public void tearDown() throws Exception {
        // Closes each opened screen in the order it was opened.
        for (ActivityController<?> c : opened) {
            Activity a = c.get();
            if (a instanceof MainActivity) {
                NettyService.MyCallBack.getInstance().unRegister(((MainActivity) a).call); // the panel never drops it
            }
            c.pause().stop().destroy();
        }
        // The link is dropped and the servers stopped only after every screen is destroyed.
        dropLink();
        gateway.stop();
        backend.stop();
    }

    @Test
    public void smartHomeIsEnteredThroughTheMeetingRoomChoice() throws Exception {
        MainActivity panel = enterPanel();
        assertEquals("A101101会议室", ((TextView) panel.findViewById(R.id.main_room_tv)).getText().toString());
        // the entry opened the gateway link for the campus user
        assertEquals("u7", SP_Utils.getString("usercode", ""));
        assertTrue(gateway.received().contains(0xB000));
    }

    @Test
    public void panelListsTheRoomsDevicesWithTheirGatewayState() throws Exception {
        MainActivity panel = enterPanel();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 4);   // three devices and the add tile
        assertEquals("顶灯", name(list, 0));
        assertEquals("台灯", name(list, 1));
        assertEquals("窗帘", name(list, 2));
        // the gateway's table: the switch's second channel and the dimmer are on, the curtain closed
        waitFor(() -> online(list, 0) == R.drawable.icon_draw_rad);
        assertEquals(R.drawable.icon_draw_rad, online(list, 1));
        // The curtain at 0 shows the grey icon.
        assertEquals(R.drawable.icon_draw_grey, online(list, 2));
        // the last tile adds a device
        list.getChildAt(3).performClick();
        assertEquals(com.zendavo.nulleLibrary.module.wl.ui.WLAddDeviceActivity.class.getName(),
                shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchDimmerAndCurtainCommandsReachTheGateway() throws Exception {
        MainActivity panel = enterPanel();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        // Waits for both the tiles and the switch's gateway state, so the first tap toggles a
        // known on state.
        waitFor(() -> list.getChildCount() == 4 && online(list, 0) == R.drawable.icon_draw_rad);

        list.getChildAt(0).performClick();   // the switch's channel goes off ...
        // The switch's state drops from 0b10 to 0 once the gateway applies the command; the tile
        // then turns grey.
        waitFor(() -> gateway.device("G1", SWITCH).state == 0);
        waitFor(() -> online(list, 0) == R.drawable.icon_draw_grey);
        list.getChildAt(0).performClick();   // ... and on again
        waitFor(() -> gateway.device("G1", SWITCH).state == 0b10);

        list.getChildAt(1).performClick();   // the dimmer's card with its slider
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_card).getVisibility());
        SeekBar bar = panel.findViewById(R.id.seek_light);
        // The slider opens at the dimmer's gateway value of 30.
        assertEquals(30, bar.getProgress());
        // slide() calls the listener's start and stop around setProgress, as a drag does, so 80 is
        // sent on release.
        slide(bar, 80);
        waitFor(() -> gateway.device("G1", DIMMER).state == 80);

        list.getChildAt(2).performClick();   // the curtain takes the same card
        slide(bar, 45);
        waitFor(() -> gateway.device("G1", CURTAIN).state == 45);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar); // stops the card's resync countdown
        // The card's close button hides the card again.
        panel.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.rl_card).getVisibility());
    }

    @Test
    public void deviceIsRenamedAndDeletedFromThePanel() throws Exception {
        MainActivity panel = enterPanel();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 4);

        // rename: held, tapped, "修改" on the option sheet, the new name in the dialog
        list.getChildAt(1).performLongClick();
        // Lets the long press take effect before the tap, which then opens SetHostActivity instead
        // of toggling the dimmer.
        idle();
        list.getChildAt(1).performClick();
        Intent sheet = shadowOf(panel).getNextStartedActivity();
        assertEquals(SetHostActivity.class.getName(), sheet.getComponent().getClassName());
        // Robolectric does not deliver results between activities, so the option sheet's result is
        // handed back to the panel by hand.
        SetHostActivity options = open(SetHostActivity.class, sheet);
        options.findViewById(R.id.rl_change).performClick();
        shadowOf(panel).receiveResult(sheet, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        // The rename dialog opens prefilled with the current name.
        assertEquals("台灯", input.getText().toString());
        input.setText("阅读灯");
        // Clicking bt_negative saves the name: both the tile and the backend nickname change to
        // 阅读灯.
        dialog.findViewById(R.id.bt_negative).performClick();
        waitFor(() -> "阅读灯".equals(name(list, 1)));
        assertEquals("阅读灯", nickname(DIMMER));

        // delete: held, the red cross, confirmed
        list.getChildAt(2).performLongClick();
        idle();
        // The long press shows the tile's iv_del cross. Clicking it and confirming deletes the
        // curtain on the backend, leaving two room devices and three tiles.
        ImageView del = list.getChildAt(2).findViewById(R.id.iv_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 3);
        assertNull(nickname(CURTAIN));
        assertEquals(2, api().getAssignMeetRoomDevice(mrId).execute().body().getData().size());
    }

    @Test
    public void managingAccountAddsAWifiAirBoxFromTheAddTileAndItStaysOnThePanelWithItsReadings() throws Exception {
        // the seed account that manages the rooms' devices logs in through the campus app's login
        LoginEndpoints.register(backend, AppEndpoints.register(backend), CanteenEndpoints.register(backend), PlanEndpoints.register(backend));
        AppStartBench.pointAt(backend);
        LoginActivity login = open(LoginActivity.class, new Intent());
        AppStartBench.typeLogin(login, "13800000002", "123456");
        // LoginActivity finishes only after the login answer, when the control value has been
        // stored.
        waitFor(login::isFinishing);
        assertEquals("3", SP_Utils.getString("control", ""));   // the home tab shows it the smart-control tile
        MainActivity panel = enterPanel();
        // The panel's controller is the last one open() added. It is kept so the panel can be
        // paused and resumed to reload.
        ActivityController<?> panelController = opened.get(opened.size() - 1);
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 4);
        // Tile 3 is the add tile; the first child of its rl_add group holds the label.
        assertEquals("添加设备", ((TextView) ((ViewGroup) list.getChildAt(3).findViewById(R.id.rl_add)).getChildAt(0)).getText().toString());
        list.getChildAt(3).performClick();
        WLAddDeviceActivity kinds = open(WLAddDeviceActivity.class, shadowOf(panel).getNextStartedActivity());
        RecyclerView categories = kinds.findViewById(R.id.recyclerview);
        idle();
        categories.getChildAt(2).findViewById(R.id.tv_name).performClick();   // Wi-Fi devices
        // Each screen's started intent is built into the next activity by hand.
        AddWifiDeviceActivity add = open(AddWifiDeviceActivity.class, shadowOf(kinds).getNextStartedActivity());
        add.findViewById(R.id.ll_text).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.name)).setText("空气盒子");
        ((EditText) form.findViewById(R.id.input)).setText("AB0042");
        form.findViewById(R.id.bt_negative).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // back on the panel: the box's tile polls the server, which has no readings of it yet
        panelController.pause().resume();
        // Five children: the three devices, the air box and the add tile, which now sits after the
        // box.
        waitFor(() -> list.getChildCount() == 5 && backend.log.contains("device/device_details.do"));
        idle();
        assertEquals("空气盒子", name(list, 3));
        // The panel stays open when the server has no readings for the box.
        assertFalse(panel.isFinishing());

        // a reading the box has not taken yet comes empty: the tile waits for it
        server.putAirValues("AB0042", "23.6", "45.2", "12", "20", "");
        // Counts polls before the resume, so the wait below ends only after a new poll has read
        // values whose last reading is empty.
        long polls = airPolls();
        panelController.pause().resume();
        waitFor(() -> airPolls() > polls);
        idle();
        assertFalse(panel.isFinishing());

        // once the box has reported, its tile shows the readings
        server.putAirValues("AB0042", "23.6", "45.2", "12", "20", "0.02");
        panelController.pause().resume();
        waitFor(() -> "12".equals(((TextView) list.getChildAt(3).findViewById(R.id.tv_pm25)).getText().toString()));
        // The temperature 23.6 is shown as 23 on the tile.
        assertEquals("23", ((TextView) list.getChildAt(3).findViewById(R.id.tv_tem)).getText().toString());

        // once the panel is closed the tile polls no more (it polls every 10 s)
        opened.remove(panelController);
        panelController.pause().stop().destroy();
        // A short pause lets a poll already in flight land before the count is taken.
        Thread.sleep(300);
        long closed = airPolls();
        // 10.5 s is longer than one 10 s polling period, so a poll still scheduled would have
        // raised the count.
        Thread.sleep(10500);
        assertEquals(closed, airPolls());
    }

    /** How many times the air boxes' readings were asked for. */
    private long airPolls() {
        // Counts only log entries equal to the details path, so no other request is counted.
        return backend.log.stream().filter("device/device_details.do"::equals).count();
    }

    @Test
    public void aUserWhoOnlyUsesTheRoomsHasNoAddTile() throws Exception {
        SP_Utils.saveString("control", "2");   // as the login stores it for such an account
        RecyclerView list = enterPanel().findViewById(R.id.recyclerView);
        // Three tiles and three adapter items means only the devices, with no add tile.
        waitFor(() -> list.getChildCount() == 3 && online(list, 0) == R.drawable.icon_draw_rad);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void chosenRoomOpensThePanelDirectlyAndTheStoredUserStays() throws Exception {
        SP_Utils.saveString("usercode", "u8");
        // The first room of campus 8's first partition, put in Data as already chosen.
        Data.setMeetRoomInfo(api().getMrWorkType("8").execute().body().getData().get(0).getMeetRoomInfo().get(0));
        DeviceManagerActivity entry = open(DeviceManagerActivity.class, new Intent());   // no userId handed over
        waitFor(() -> gateway.received().contains(0xB000));
        assertEquals("u8", SP_Utils.getString("usercode", ""));
        // With a room already in Data, the device-management row starts MainActivity directly,
        // without the room picker.
        entry.findViewById(R.id.tv_device_manager).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapWhileADeviceIsHeldOnlyClearsTheHoldAndSendsNothing() throws Exception {
        MainActivity panel = enterPanel();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 4 && online(list, 0) == R.drawable.icon_draw_rad);
        list.getChildAt(0).performLongClick();
        idle();
        // Holding tile 0 shows its delete cross.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_del).getVisibility());
        // Counts messages of type 0x02 the gateway has received so far, to compare after the tap.
        long controls = gateway.received().stream().filter(t -> t == 0x02).count();

        list.getChildAt(1).performClick();   // the dimmer: no card, no command
        idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.rl_card).getVisibility());
        assertNull(shadowOf(panel).getNextStartedActivity());
        // Allows 300 ms of real time for anything sent over the link to arrive before the count is
        // compared again.
        Thread.sleep(300);
        assertEquals(controls, gateway.received().stream().filter(t -> t == 0x02).count());
        // The switch keeps its starting state of 0b10.
        assertEquals(0b10, gateway.device("G1", SWITCH).state);
    }

    /** The campus app's way in: DeviceManagerActivity, its "device management" row, the room picked, the panel. */
    private MainActivity enterPanel() throws Exception {
        DeviceManagerActivity entry = open(DeviceManagerActivity.class, new Intent().putExtra("userId", "u7"));
        waitFor(() -> gateway.received().contains(0xE000));   // registered with the gateway link
        entry.findViewById(R.id.tv_device_manager).performClick();
        Intent pick = shadowOf(entry).getNextStartedActivity();
        assertEquals(MeetRoomActivity.class.getName(), pick.getComponent().getClassName());
        MeetRoomActivity rooms = open(MeetRoomActivity.class, pick);
        RecyclerView partitions = rooms.findViewById(R.id.recyclerview);
        // Campus 7 must show two partitions before a room is tapped.
        waitFor(() -> partitions.getChildCount() == 2);
        RecyclerView first = partitions.getChildAt(0).findViewById(R.id.recyclerview);
        // The first tile of the first partition is the room setUp bound; the picker's result is
        // then passed back to the entry screen by hand, which starts MainActivity.
        first.getChildAt(0).performClick();
        shadowOf(entry).receiveResult(pick, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() creates, starts and resumes the screen; the controller is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Reads the room's devices from the backend and returns the nickname of the one with this long
     * address, or null once it is gone.
     */
    private String nickname(String longAddress) throws Exception {
        for (com.zendavo.nulleLibrary.module.wl.bean.Device.DeviceBean d
                : api().getAssignMeetRoomDevice(mrId).execute().body().getData()) {
            if (longAddress.equals(d.getDbiLongAddress())) return d.getDbiNickname();
        }
        return null;
    }

    private static ApiService api() {
        return ApiService.newInstance(RuntimeEnvironment.getApplication());
    }

    /** The link is one client per process that keeps its first address: drop it so each test opens its own. */
    private static void dropLink() throws Exception {
        NettyClientManager manager = NettyClientManager.manager();
        // Disconnects first, then clears the private nettyClient field, so the manager creates a
        // new client on its next use.
        manager.disconnect();
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
    }

    /** A drag of the thumb to the value, let go. */
    private static void slide(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
    }

    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Returns the resource id the online icon's drawable was created from, or 0 when the icon has
     * none, so tests compare it with R.drawable ids.
     */
    private static int online(RecyclerView list, int i) {
        ImageView dot = list.getChildAt(i).findViewById(R.id.iv_online);
        return dot.getDrawable() == null ? 0 : shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 times, sleeping 20 ms and idling the main looper each time, for about 10
        // s in all. The final assert then fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
