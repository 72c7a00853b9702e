/*
 * Runs the security screens under Robolectric against two local servers at once. StubBackend
 * serves the HTTP API, and a StubGateway, reached over the app's Netty TCP link, holds scenes,
 * sensor-to-scene links, RF devices and timers. The gateway and link are built once per class: the
 * first setUp starts the gateway, drops any earlier client by reflection, connects, and waits
 * until the gateway has received 0xE000; release tears both down after the last test. Every setUp
 * resets the scene table to two scenes, empties the link, RF and timer tables, clears the Netty
 * listeners left by earlier screens, and puts the single gateway G1 in Data. Tests build each
 * started screen from its intent (next), return results by hand (deliver) and check the bytes the
 * gateway stored.
 */
package com.zendavo.nulleLibrary.activity.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.MessageQueue;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.AfterClass;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** Security devices, sensors, RF devices and linked scenes against the stand-in gateway and server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SecurityJobsTest {

    /**
     * Long addresses of a door contact and a motion sensor; link splits the same strings into the
     * eight address bytes of a binding.
     */
    private static final String DOOR = "0:18:75:0:3:3:3:1";
    private static final String PIR = "0:18:75:0:3:3:3:2";
    /**
     * Not colon-separated, so it is only passed as lonAddress and never goes through link.
     */
    private static final String AIR_GUARD = "AG0001";

    private StubBackend backend;
    private NulleEndpoints server;
    /** One gateway and one link for the whole class (the link is one client per process). */
    private static StubGateway gateway;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        SP_Utils.saveString("usercode", "u1");
        // The field is static, so only the first test of the class builds the gateway and the
        // link; later tests reuse them.
        if (gateway == null) {
            gateway = new StubGateway().start();
            gateway.addGateway("G1");
            // Clears any client a previous test class left, so connect uses this gateway's
            // address.
            dropLink();
            Constants.TCP_URL = gateway.address();
            NettyClientManager.manager().connect(Constants.TCP_URL);
            // The link counts as up once the gateway has received 0xE000.
            waitFor(() -> gateway.received().contains(0xE000));
        }
        // Listeners of screens from the previous test in this class are removed even though the
        // link stays up.
        dropListeners();
        Map<Integer, byte[]> scenes = gateway.scenes("G1");
        // Two scenes at indexes 0 and 1 with icons 3 and 4; the scene pickers in the tests show
        // these two rows.
        scenes.clear();
        scenes.put(0, scene(0, 3, "回家模式"));
        scenes.put(1, scene(1, 4, "离家模式"));
        // Every gateway table the tests write is emptied and the timer switch turned off, so no
        // earlier test's links or timers appear.
        StubGateway.Links links = gateway.links("G1");
        links.bindings.clear();
        links.rf.clear();
        links.rfBindings.clear();
        links.timers.clear();
        links.timersOn = false;
        // the server knows the gateways' scenes
        server.sceneNames((giCode, position) -> {
            byte[] blob = gateway.scenes(giCode).get(position);
            return blob == null ? null : new String[]{"" + blob[1], name(blob, 2, 12)};
        });
        Host host = new Host();
        host.setGiCode("G1");
        host.setGbiName("一楼网关");
        List<Host> hosts = new ArrayList<>();
        hosts.add(host);
        // Exactly one host, so screens that choose a gateway find only G1.
        Data.setHosts(hosts);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Leaves no link behind for the test classes after this one. */
    @AfterClass
    public static void release() throws Exception {
        dropLink();
        gateway.stop();
        gateway = null;
    }

    /**
     * Drops the link (one client per process, keeping its first address), the frames still queued for it
     * and the listeners of screens left over from earlier tests, which would otherwise get this test's frames.
     */
    private static void dropLink() throws Exception {
        NettyClientManager manager = NettyClientManager.manager();
        manager.disconnect();
        // Setting the private nettyClient to null makes the next connect build a new client;
        // queued frames and the socket list are cleared so nothing meant for an old connection is
        // sent on the new one.
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
        MessageQueue.msg.clear();
        Field sockets = NettyService.class.getDeclaredField("list");
        sockets.setAccessible(true);
        ((List<?>) sockets.get(NettyService.getInstance())).clear();
        dropListeners();
    }

    private static void dropListeners() throws Exception {
        // Both MyCallBack lists, the background one and the main-thread one, are emptied.
        for (String name : new String[]{"list", "mainThreadList"}) {
            Field listeners = NettyService.MyCallBack.class.getDeclaredField(name);
            listeners.setAccessible(true);
            ((List<?>) listeners.get(NettyService.MyCallBack.getInstance())).clear();
        }
    }

    @Test
    public void listsSecurityDevicesRenamesAndDeletesOne() throws Exception {
        // signed in (the rename goes through the older, signed device API)
        ApiService api = ApiService.newInstance(RuntimeEnvironment.getApplication());
        signIn("13800000010");
        // the room's devices as the panel caches them
        String mrId = server.addMeetRoom("一号楼", "A109", "一号楼109会议室").get("mrId");
        api.addMeetRoomDevice(mrId, "G1", DOOR, "4001", "778", "0", "前门").execute();
        api.addMeetRoomDevice(mrId, "G1", PIR, "4002", "777", "0", "走廊").execute();
        api.addMeetRoomDevice(mrId, "G1", "0:18:75:0:3:3:3:9_0", "4009", "259", "1", "灯").execute();
        // The cache is emptied and refilled from the server's list for the room, so the tiles come
        // from exactly these three devices.
        Data.getInstance().getDevices().clear();
        for (Device.DeviceBean d : api.getAssignMeetRoomDevice(mrId).execute().body().getData()) {
            Data.getInstance().setDevice(d);
        }

        // SecurityActivity has no starter in the tree: it runs as Android starts it
        SecurityActivity screen = start(SecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class));
        RecyclerView tiles = screen.findViewById(R.id.sight_left_recycler);
        // The third device, of type 259, gets no tile here.
        waitFor(() -> tiles.getChildCount() == 3);                    // door, motion sensor, the add tile
        assertEquals("前门", text(tiles.getChildAt(0), R.id.tv_name));
        assertEquals("走廊", text(tiles.getChildAt(1), R.id.tv_name));

        // rename: long press selects, a tap opens the menu
        tiles.getChildAt(0).performLongClick();
        // Idling after the long press lets the selection post before the tap; the first menu item
        // is rename.
        shadowOf(Looper.getMainLooper()).idle();
        tiles.getChildAt(0).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.ll_items)).getChildAt(0).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input)).setText("大门");
        name.findViewById(R.id.bt_negative).performClick();
        waitFor(() -> tiles.getChildCount() == 3 && "大门".equals(text(tiles.getChildAt(0), R.id.tv_name)));
        // Reading the list back from the server shows the rename was stored and not only
        // displayed.
        List<Device.DeviceBean> stored = api.getAssignMeetRoomDevice(mrId).execute().body().getData();
        assertEquals("大门", stored.get(0).getDbiNickname());

        // delete: long press, the delete mark, confirm
        tiles.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tiles.getChildAt(1).findViewById(R.id.iv_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two adapter items remain, the motion sensor and the add tile, and the server's list
        // drops to two devices.
        waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        assertEquals(2, api.getAssignMeetRoomDevice(mrId).execute().body().getData().size());
    }

    @Test
    public void showsAndDeletesTheScenesLinkedToASensor() throws Exception {
        // Seeds slot 0 with scene 1 linked to the door, trigger 1, value 0.
        link(0, 1, 778, 4001, DOOR, 1, 0);
        // a tap on the door contact's tile in the security list
        Data.getInstance().getDevices().clear();
        Data.getInstance().setDevice(bean("7", "778", "4001", DOOR, "前门"));
        SecurityActivity list = start(SecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class));
        RecyclerView tiles = list.findViewById(R.id.sight_left_recycler);
        // Two tiles: the door and the add tile.
        waitFor(() -> tiles.getChildCount() == 2);
        tiles.getChildAt(0).performClick();
        AddSecurityActivity screen = (AddSecurityActivity) next(list);
        assertEquals("前门", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The wait covers both adapter count and laid-out children, so row 0 exists before its
        // text is read; 离家模式 is scene 1 from setUp.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("离家模式", text(rows.getChildAt(0), R.id.tv_qj));
        assertEquals("开启", text(rows.getChildAt(0), R.id.tv_cf));

        // A long press shows each row's delete mark; the delete removes the gateway binding, and
        // the list shrinks to the add row.
        rows.getChildAt(0).performLongClick();
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gateway.links("G1").bindings.isEmpty());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void bindsASceneToATrigger() throws Exception {
        // A motion sensor with no link yet shows only the add row.
        AddSecurityActivity screen = openLinks("777", 4002, PIR);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SightModelListActivity pick = (SightModelListActivity) next(screen);
        RecyclerView scenes = pick.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes.getChildCount() == 2);
        // Saving with no scene selected is refused with a toast, and the picker stays open.
        pick.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择一个情景", ShadowToast.getTextOfLatestToast());

        scenes.getChildAt(0).performClick();
        pick.findViewById(R.id.tv_save).performClick();
        waitFor(pick::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The binding sits in slot 0: byte 1 is the scene, bytes 2–3 and 4–5 the little-endian
        // type and short address, byte 14 the trigger, byte 17 the execution block flag.
        byte[] link = gateway.links("G1").bindings.get(0);
        assertEquals(0, link[1]);                                   // scene 0
        assertEquals(777, le16(link, 2));
        assertEquals(4002, le16(link, 4));
        assertEquals(1, link[14]);                              // trigger 1: someone passes
        assertEquals(1, link[17]);                                  // execution block on

        // opened again, the sensor shows the link
        RecyclerView again = openLinks("777", 4002, PIR).findViewById(R.id.recyclerView);
        waitFor(() -> again.getChildCount() == 2);
        assertEquals("回家模式", text(again.getChildAt(0), R.id.tv_qj));
    }

    @Test
    public void aTemperatureTriggerReachesTheGatewayInItsEncoding() throws Exception {
        String sensor = "0:18:75:0:3:3:3:6";
        AddSecurityActivity screen = openLinks("776", 4006, sensor);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        // A temperature sensor without a chosen trigger refuses the add.
        assertEquals("请先选择触发方式", ShadowToast.getTextOfLatestToast());

        rows.getChildAt(0).findViewById(R.id.ll_cf).performClick();
        Activity parameter = next(screen);
        for (int i = 0; i < 45; i++) parameter.findViewById(R.id.loopView1).performClick();   // 25 ℃
        parameter.findViewById(R.id.loopView2).performClick();                                // below
        parameter.findViewById(R.id.tv_back).performClick();
        // The parameter screen's result must be delivered before the trigger text updates.
        deliver(screen, parameter);
        waitFor(() -> rows.getChildCount() == 1 && "温度低于25℃".equals(text(rows.getChildAt(0), R.id.tv_cf)));

        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SightModelListActivity pick = (SightModelListActivity) next(screen);
        RecyclerView scenes = pick.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes.getChildCount() == 2);
        scenes.getChildAt(0).performClick();
        pick.findViewById(R.id.tv_save).performClick();
        waitFor(pick::isFinishing);
        // Delivering the picker's result makes the screen reload and list the new link.
        deliver(screen, pick);
        // the gateway holds trigger 2 (temperature below) with (25 + 128) * 100
        byte[] link = gateway.links("G1").bindings.get(0);
        assertEquals(2, link[14]);
        assertEquals(15300, le16(link, 15));
        // and the list shows it back in degrees
        waitFor(() -> rows.getChildCount() == 2 && "温度低于25℃".equals(text(rows.getChildAt(0), R.id.tv_cf)));
        assertEquals("回家模式", text(rows.getChildAt(0), R.id.tv_qj));
    }

    @Test
    public void aRadioFrequencyKeyIsLinkedShownAndUnlinked() throws Exception {
        // An RF device in slot 2 with icon 0 and name 按钮.
        gateway.links("G1").rf.put(2, rf(2, 0, "按钮"));
        // an RF device: its slot as long address, its icon as short address
        AddSecurityActivity screen = start(AddSecurityActivity.class, linksIntent("171", 0, "2"));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        // RF devices show the fixed trigger text 射频 instead of a trigger choice.
        assertEquals("射频", text(rows.getChildAt(0), R.id.tv_cf));
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SightModelListActivity pick = (SightModelListActivity) next(screen);
        RecyclerView scenes = pick.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes.getChildCount() == 2);
        scenes.getChildAt(1).performClick();
        pick.findViewById(R.id.tv_save).performClick();
        waitFor(pick::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // RF binding: byte 1 is scene 1, the second row picked, and byte 2 is the RF slot 2.
        byte[] link = gateway.links("G1").rfBindings.get(0);
        assertEquals(1, link[1]);
        assertEquals(2, link[2]);

        // A new screen reads the binding back from the gateway before it is deleted.
        AddSecurityActivity again = start(AddSecurityActivity.class, linksIntent("171", 0, "2"));
        RecyclerView rows2 = again.findViewById(R.id.recyclerView);
        waitFor(() -> rows2.getChildCount() == 2);
        assertEquals("离家模式", text(rows2.getChildAt(0), R.id.tv_qj));
        rows2.getChildAt(0).performLongClick();
        waitFor(() -> rows2.getChildAt(0).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);
        rows2.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gateway.links("G1").rfBindings.isEmpty());
        waitFor(() -> rows2.getAdapter().getItemCount() == 1);
    }

    @Test
    public void refusedRequests() throws Exception {
        // at most 8 gateway timers
        for (int i = 0; i < 8; i++) gateway.links("G1").timers.add(new byte[]{1, 0x7F, (byte) i, 0, 0});
        // Eight timer records fill the list, so the add row is the ninth adapter item.
        SetExecutionActivity timers = start(SetExecutionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetExecutionActivity.class).putExtra("hostId", "G1"));
        RecyclerView list = timers.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // The add row is off screen until scrolled to, so findViewById returns null before that.
        list.scrollToPosition(8);
        waitFor(() -> list.findViewById(R.id.ll_add) != null);
        list.findViewById(R.id.ll_add).performClick();
        assertEquals("最多创建8个", ShadowToast.getTextOfLatestToast());

        // a radio-frequency name of more than 6 characters
        AddRadioFrequencyActivity rf = start(AddRadioFrequencyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRadioFrequencyActivity.class));
        rf.findViewById(R.id.ll_name).performClick();
        // 前门左侧门磁 has six characters and passes the length check, so the icon check refuses it;
        // 前门左侧的门磁 has seven and is refused for length first.
        confirm("前门左侧门磁");
        rf.findViewById(R.id.bt_study).performClick();
        assertEquals("请先选择图标", ShadowToast.getTextOfLatestToast());
        rf.findViewById(R.id.ll_name).performClick();
        confirm("前门左侧的门磁");
        rf.findViewById(R.id.bt_study).performClick();
        assertEquals("射频名称过长", ShadowToast.getTextOfLatestToast());

        // a gateway that is not online
        AddSecurityActivity offline = start(AddSecurityActivity.class,
                linksIntent("778", 4001, DOOR).putExtra("hostId", "G9"));
        waitFor(() -> "网关不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((RecyclerView) offline.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void airGuardAlarmRulesAreAddedEditedAndDeleted() throws Exception {
        // An air guard: type 2562, address 0, its code as long address, nothing seeded, so only
        // the add row.
        AddSecurityActivity screen = start(AddSecurityActivity.class, linksIntent("2562", 0, AIR_GUARD));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        assertEquals("请先选择触发方式", ShadowToast.getTextOfLatestToast());

        // trigger: temperature above 25 ℃ (wheel: -20 ℃ + 45 steps)
        rows.getChildAt(0).findViewById(R.id.ll_cf).performClick();
        Activity parameter = next(screen);
        for (int i = 0; i < 45; i++) parameter.findViewById(R.id.loopView1).performClick();
        parameter.findViewById(R.id.tv_back).performClick();
        deliver(screen, parameter);
        waitFor(() -> rows.getChildCount() == 1 && "温度高于25℃".equals(text(rows.getChildAt(0), R.id.tv_cf)));

        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SightModelListActivity pick = (SightModelListActivity) next(screen);
        RecyclerView scenes = pick.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes.getChildCount() == 2);
        scenes.getChildAt(1).performClick();
        pick.findViewById(R.id.tv_save).performClick();
        waitFor(pick::isFinishing);
        deliver(screen, pick);
        // Two rows: the new rule and the add row.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("离家模式", text(rows.getChildAt(0), R.id.tv_qj));
        assertEquals("温度高于25℃", text(rows.getChildAt(0), R.id.tv_cf));

        // edit: the same rule now runs scene 0
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SightModelListActivity change = (SightModelListActivity) next(screen);
        RecyclerView scenes2 = change.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes2.getChildCount() == 2);
        scenes2.getChildAt(0).performClick();
        change.findViewById(R.id.tv_save).performClick();
        waitFor(change::isFinishing);
        // Changing an existing rule toasts 修改成功 instead of 添加成功.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        deliver(screen, change);
        waitFor(() -> rows.getChildCount() == 2 && "回家模式".equals(text(rows.getChildAt(0), R.id.tv_qj)));

        // delete
        rows.getChildAt(0).performLongClick();
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A newly opened screen shows only the add row, so the rule is gone from where the screen
        // loads it.
        AddSecurityActivity again = start(AddSecurityActivity.class, linksIntent("2562", 0, AIR_GUARD));
        RecyclerView rows2 = again.findViewById(R.id.recyclerView);
        waitFor(() -> rows2.getChildCount() == 1);
    }

    @Test
    public void airBoxAlarmRulesAreAddedEditedAndDeleted() throws Exception {
        signIn("13800000011");
        new com.zendavo.nulleLibrary.db.Host("", "G1", "一楼网关", "0").save();
        // The server holds readings for AB0001; the screen shows 23.6 as 23℃ and 45.2 as 45%,
        // dropping the fraction.
        server.putAirValues("AB0001", "23.6", "45.2", "12", "20", "0.02");
        // The controller is kept so the test can pause and resume the screen, which makes it
        // reload its rules after a child screen closes.
        ActivityController<AddWifiSecurityActivity> controller = Robolectric.buildActivity(AddWifiSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddWifiSecurityActivity.class)
                        .putExtra("type", "5000").putExtra("name", "空气盒子").putExtra("hostId", "G1")
                        .putExtra("deviceAddress", "0").putExtra("lonAddress", "AB0001")).setup();
        AddWifiSecurityActivity screen = controller.get();
        waitFor(() -> "23℃".equals(((TextView) screen.findViewById(R.id.tv_wen)).getText().toString()));
        assertEquals("45%", ((TextView) screen.findViewById(R.id.tv_sd)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);

        // trigger: humidity above 60 %
        rows.getChildAt(0).findViewById(R.id.ll_cf).performClick();
        Activity parameter = next(screen);
        // One step on the first wheel picks humidity, and sixty steps on the second give 60.
        parameter.findViewById(R.id.loopView).performClick();
        for (int i = 0; i < 60; i++) parameter.findViewById(R.id.loopView1).performClick();
        parameter.findViewById(R.id.tv_back).performClick();
        deliver(screen, parameter);
        waitFor(() -> rows.getChildCount() == 1 && "湿度大于60%".equals(text(rows.getChildAt(0), R.id.tv_cf)));

        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        WifiSightModelListActivity pick = (WifiSightModelListActivity) next(screen);
        // next only peeks at the started intent, so this call takes it off the queue; otherwise a
        // later next would see the same scene picker again.
        shadowOf(screen).getNextStartedActivity();
        RecyclerView scenes = pick.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes.getChildCount() == 2);
        scenes.getChildAt(1).performClick();
        pick.findViewById(R.id.tv_save).performClick();
        waitFor(pick::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming reloads the saved rule; the list text has no % sign, unlike the
        // trigger preview before saving.
        controller.pause().resume();
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("离家模式", text(rows.getChildAt(0), R.id.tv_qj));
        assertEquals("湿度大于60", text(rows.getChildAt(0), R.id.tv_cf));

        // edit: the rule's trigger becomes temperature below 10 ℃, and it now runs scene 0
        rows.getChildAt(0).findViewById(R.id.ll_cf).performClick();
        Activity lower = next(screen);
        // loopView2 switches to below; 30 steps on the temperature wheel from -20 ℃ give 10 ℃.
        lower.findViewById(R.id.loopView2).performClick();
        for (int i = 0; i < 30; i++) lower.findViewById(R.id.loopView1).performClick();
        lower.findViewById(R.id.tv_back).performClick();
        // The result arrives while the screen is paused and the screen resumes afterwards, the
        // order Android uses when a child screen returns; the fixed sleep and idle let the reload
        // finish.
        controller.pause();
        deliver(screen, lower);
        controller.resume();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("温度小于10", text(rows.getChildAt(0), R.id.tv_cf));
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        WifiSightModelListActivity change = (WifiSightModelListActivity) next(screen);
        shadowOf(screen).getNextStartedActivity();
        RecyclerView scenes2 = change.findViewById(R.id.select_sight_recycler);
        waitFor(() -> scenes2.getChildCount() == 2);
        scenes2.getChildAt(0).performClick();
        change.findViewById(R.id.tv_save).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        waitFor(() -> rows.getChildCount() == 2 && "回家模式".equals(text(rows.getChildAt(0), R.id.tv_qj)));
        assertEquals("温度小于10", text(rows.getChildAt(0), R.id.tv_cf));

        // delete
        rows.getChildAt(0).performLongClick();
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsTheTimersOfOneLinkedScene() throws Exception {
        link(0, 0, 778, 4001, DOOR, 1, 0);
        AddSecurityActivity screen = openLinks("778", 4001, DOOR);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.ll_set).performClick();
        SetSecurityExecutionActivity timers = (SetSecurityExecutionActivity) next(screen);
        RecyclerView list = timers.findViewById(R.id.recyclerView);
        // The linked scene shows four timer rows.
        waitFor(() -> list.getChildCount() == 4);

        // first timer: on, Monday to Friday at 8:05
        list.getChildAt(0).performClick();
        SetExecutionTimeActivity time = (SetExecutionTimeActivity) next(timers);
        for (int d = 1; d <= 5; d++) ((CheckBox) time.findViewById(dayId(d))).setChecked(true);
        ((CheckBox) time.findViewById(R.id.cb_open)).setChecked(true);
        // 8 steps on the hour wheel and 5 on the minute wheel give 08:05.
        for (int i = 0; i < 8; i++) time.findViewById(R.id.loopView).performClick();
        for (int i = 0; i < 5; i++) time.findViewById(R.id.loopView1).performClick();
        time.findViewById(R.id.tv_back).performClick();
        deliver(timers, time);
        // The new time shows up in the row at index 3.
        waitFor(() -> "08:05".equals(text(list.getChildAt(3), R.id.tv_time)));

        // tv_on turns the execution block on, which is stored as flag byte 1.
        timers.findViewById(R.id.tv_on).performClick();
        timers.findViewById(R.id.tv_save).performClick();
        waitFor(timers::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Bytes 17 to 37 of the binding form the execution block: a flag byte, then four 5-byte
        // timer entries.
        byte[] exec = Arrays.copyOfRange(gateway.links("G1").bindings.get(0), 17, 38);
        assertEquals(1, exec[0]);
        boolean found = false;
        for (int i = 1; i < 21; i += 5) {
            // An entry matches when it is on, has days 0x3E (bits 1 to 5, one for each of cb_day1
            // to cb_day5), hour 8 and minute 5; the entry's position among the four is not fixed.
            found |= exec[i] == 1 && exec[i + 1] == 0x3E && exec[i + 2] == 8 && exec[i + 3] == 5;
        }
        assertTrue(Arrays.toString(exec), found);
    }

    @Test
    public void gatewayTimersAreReadAddedSwitchedAndSaved() throws Exception {
        // One seeded timer: on, day bits 0x41, 22:30.
        gateway.links("G1").timers.add(new byte[]{1, 0x41, 22, 30, 0});
        // the security list's execution button (one gateway: straight to its timers)
        Data.getInstance().getDevices().clear();
        SecurityActivity security = start(SecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class));
        security.findViewById(R.id.rl_tz).performClick();
        SetExecutionActivity screen = (SetExecutionActivity) next(security);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("22:30", text(list.getChildAt(0), R.id.tv_time));

        screen.findViewById(R.id.tv_on).performClick();
        // The switch reaches the gateway right away, before save.
        waitFor(() -> gateway.links("G1").timersOn);

        list.findViewById(R.id.ll_add).performClick();
        SetExecutionTimeActivity time = (SetExecutionTimeActivity) next(screen);
        ((CheckBox) time.findViewById(R.id.cb_day0)).setChecked(true);
        ((CheckBox) time.findViewById(R.id.cb_open)).setChecked(true);
        // Day box 0 and 7 hour steps give the record {1, 0x01, 7, 0, 0}.
        for (int i = 0; i < 7; i++) time.findViewById(R.id.loopView).performClick();
        time.findViewById(R.id.tv_back).performClick();
        deliver(screen, time);

        screen.findViewById(R.id.tv_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Saving writes the whole timer list: the new timer first, the seeded 22:30 timer second.
        List<byte[]> saved = gateway.links("G1").timers;
        assertEquals(2, saved.size());
        assertArrayEquals(new byte[]{1, 0x01, 7, 0, 0}, saved.get(0));
        assertArrayEquals(new byte[]{1, 0x41, 22, 30, 0}, saved.get(1));
    }

    @Test
    public void pairsARadioFrequencyDeviceAndRefusesOneWithoutAName() throws Exception {
        AddRadioFrequencyActivity screen = start(AddRadioFrequencyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRadioFrequencyActivity.class));
        // Pairing without a name is refused before the icon is checked.
        screen.findViewById(R.id.bt_study).performClick();
        assertEquals("请先设置名称", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_name).performClick();
        confirm("大门");
        screen.findViewById(R.id.iv_add).performClick();
        Activity icons = next(screen);
        RecyclerView grid = icons.findViewById(R.id.select_sight_recycler);
        // The icon picker shows three icons; picking the second stores icon byte 1 at the gateway.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.select_item_iv).performClick();
        deliver(screen, icons);
        screen.findViewById(R.id.tv_host).performClick();
        Activity hosts = next(screen);
        hosts.findViewById(R.id.tv_back).performClick();
        deliver(screen, hosts);
        // After backing out of the host picker, the screen shows the name of G1, the one host set
        // in setUp.
        assertEquals("一楼网关", ((TextView) screen.findViewById(R.id.tv_host)).getText().toString());

        screen.findViewById(R.id.bt_study).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The paired device goes to slot 0 with icon 1; its name is read from byte 2 up to the
        // first zero within 18 bytes.
        byte[] device = gateway.links("G1").rf.get(0);
        assertEquals(1, device[1]);
        assertEquals("大门", name(device, 2, 18));
        // After pairing, the screen opens the RF device list.
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(RadioFrequencyActivity.class.getName(), manage.getComponent().getClassName());
    }

    @Test
    public void listsAndDeletesRadioFrequencyDevices() throws Exception {
        StubGateway.Links links = gateway.links("G1");
        links.rf.put(0, rf(0, 0, "按钮"));
        links.rf.put(1, rf(1, 2, "烟感"));
        // device 0 runs scene 1
        byte[] rfLink = new byte[24];
        // A 24-byte binding in slot 0 with scene byte 1 set and slot byte 2 left at 0, so it
        // points at device 0.
        rfLink[1] = 1;
        rfLink[3] = 1;
        links.rfBindings.put(0, rfLink);

        RadioFrequencyActivity screen = start(RadioFrequencyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadioFrequencyActivity.class));
        GridView grid = screen.findViewById(R.id.gridView);
        // The adapter count is waited for first and then the laid-out children, since the grid
        // creates its views after the data arrives.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        waitFor(() -> grid.getChildCount() == 2);
        View first = grid.getChildAt(0);
        assertEquals("按钮", text(first, R.id.tv_name));

        // a linked device is kept
        first.performLongClick();
        // A long press opens an option sheet; its delete row's result is delivered back to the
        // grid screen.
        Activity sheet = next(screen);
        sheet.findViewById(R.id.rl_shanchu).performClick();
        deliver(screen, sheet);
        waitFor(() -> "请先解除联动绑定,再做删除".equals(ShadowToast.getTextOfLatestToast()));
        // Both devices remain because the linked one was refused.
        assertEquals(2, links.rf.size());

        grid.getChildAt(1).performLongClick();
        Activity sheet2 = next(screen);
        sheet2.findViewById(R.id.rl_shanchu).performClick();
        deliver(screen, sheet2);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // Only slot 0 is left.
        assertEquals("[0]", links.rf.keySet().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Registered and signed in, as RegisterActivity leaves it. */
    private void signIn(String phone) throws Exception {
        // Requests a code, registers with the code the server issued, and stores the id and token
        // where the app reads them.
        ApiService api = ApiService.newInstance(RuntimeEnvironment.getApplication());
        api.vcode(new VcodeHeader(phone, "1")).execute();
        LoginEntity.DataBean user = api.register(new RegisterHeader(phone, "pw", "cid", server.smsCode(phone))).execute().body().getData();
        SP_Utils.saveString("usercode", user.getId());
        SP_Utils.saveString("accessToken", user.getAccess());
    }

    /** A scene as the gateway keeps it: [index, icon, name 12, 0, 0, week, hour, minute, 0], no actions. */
    private static byte[] scene(int index, int icon, String name) {
        // Name copied as UTF-8, at most 12 bytes, from offset 2, with the rest left zero. For
        // example, 回家模式 is four characters, or 12 bytes, and fills the field exactly.
        byte[] blob = new byte[20];
        blob[0] = (byte) index;
        blob[1] = (byte) icon;
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, blob, 2, Math.min(12, n.length));
        return blob;
    }

    /**
     * RF device record: slot, icon, then the UTF-8 name from byte 2 with no cap, so the name must
     * fit in 18 bytes; 按钮 and 烟感 take 6 each.
     */
    private static byte[] rf(int slot, int icon, String name) {
        byte[] d = new byte[20];
        d[0] = (byte) slot;
        d[1] = (byte) icon;
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, d, 2, n.length);
        return d;
    }

    /** A device of the room as the panel caches it. */
    private static Device.DeviceBean bean(String id, String type, String shortAddress, String longAddress, String name) {
        // A cached device fixed to gateway G1 with small type "0".
        Device.DeviceBean d = new Device.DeviceBean();
        d.setDbiId(id);
        d.setDbiType(type);
        d.setDbiSmallType("0");
        d.setDbiShortAddress(shortAddress);
        d.setDbiLongAddress(longAddress);
        d.setGiCode("G1");
        d.setDbiNickname(name);
        return d;
    }

    /** A link at the gateway: slot, scene, device, trigger and value; execution block off. */
    private static void link(int slot, int scene, int type, int address, String longAddress, int trigger, int value) {
        // 38 bytes: slot, scene, type LE, short address LE, eight long-address bytes, trigger,
        // value LE; bytes 17 onward stay zero, so the execution block is off. For example, link(0,
        // 1, 778, 4001, DOOR, 1, 0) gives type bytes 10, 3 and address bytes 161, 15.
        byte[] b = new byte[38];
        b[0] = (byte) slot;
        b[1] = (byte) scene;
        b[2] = (byte) type;
        b[3] = (byte) (type >> 8);
        b[4] = (byte) address;
        b[5] = (byte) (address >> 8);
        String[] parts = longAddress.split(":");
        // The long address must have eight colon-separated decimal parts, as DOOR and PIR do;
        // fewer parts throw.
        for (int i = 0; i < 8; i++) b[6 + i] = (byte) Integer.parseInt(parts[i]);
        b[14] = (byte) trigger;
        b[15] = (byte) value;
        b[16] = (byte) (value >> 8);
        gateway.links("G1").bindings.put(slot, b);
    }

    /** As SecurityActivity opens a device's links (tile tap). */
    private static Intent linksIntent(String type, int address, String longAddress) {
        // The short address is passed as a decimal string, and the device name is fixed as 设备.
        return new Intent(RuntimeEnvironment.getApplication(), AddSecurityActivity.class)
                .putExtra("type", type).putExtra("name", "设备").putExtra("hostId", "G1")
                .putExtra("deviceAddress", "" + address).putExtra("lonAddress", longAddress);
    }

    private static AddSecurityActivity openLinks(String type, int address, String longAddress) {
        return start(AddSecurityActivity.class, linksIntent(type, address, longAddress));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the lifecycle through resume, so the returned screen is live.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started, built from the intent it sent. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // Peeks, so the intent stays queued until deliver takes it with getNextStartedActivity and
        // uses it as the request; the class is loaded from the intent's component name.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the started screen finished with back to the screen that started it. */
    private static void deliver(Activity caller, Activity started) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        // The code and data come from the finished screen; idling runs whatever the caller posts
        // when it receives them.
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.bt_negative).performClick();
    }

    private static int dayId(int day) {
        // Day indexes 0 to 6 map to cb_day0 through cb_day6; any other index throws.
        return new int[]{R.id.cb_day0, R.id.cb_day1, R.id.cb_day2, R.id.cb_day3, R.id.cb_day4, R.id.cb_day5, R.id.cb_day6}[day];
    }

    private static String text(View row, int id) {
        // Trimmed so padded labels compare equal to plain strings.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    private static String name(byte[] b, int from, int len) {
        // Reads at most len bytes as UTF-8, stopping at the first zero byte.
        int end = from;
        while (end < from + len && b[end] != 0) end++;
        return new String(b, from, end - from, StandardCharsets.UTF_8);
    }

    private static int le16(byte[] b, int i) {
        // Little-endian: bytes 161 and 15 give 161 + 15 × 256 = 4001.
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls of 20 ms each, about 10 s, draining the main looper each time; the final
        // assert fails if the condition is still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
