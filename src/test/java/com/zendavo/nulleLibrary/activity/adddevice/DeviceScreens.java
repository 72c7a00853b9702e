package com.zendavo.nulleLibrary.activity.adddevice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** What the device screens' tests share: the stand-ins, the chosen meeting room with its gateway, waiting. */
public final class DeviceScreens {

    public final StubBackend backend = new StubBackend();
    public final StubGateway gateway = new StubGateway();
    public MeetRoomPartition.MeetRoomInfo room;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Backend and gateway up, signed in as "u1", the first meeting room chosen with gateway G1 (as MeetRoomActivity leaves it). */
    public DeviceScreens start() throws Exception {
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        SP_Utils.saveString("usercode", "u1");
        room = api().getMrWorkType("u1").execute().body().getData().get(0).getMeetRoomInfo().get(0);
        Data.setMeetRoomInfo(room);
        Host host = new Host();
        host.setGiCode("G1");
        host.setGbiName("前台");
        List<Host> hosts = new ArrayList<>();
        hosts.add(host);
        Data.setHosts(hosts);
        Data.getInstance().getDevices().clear();
        gateway.addGateway("G1").start();
        useGateway(gateway.address());
        waitFor(() -> gateway.received().contains(0xE000));
        return this;
    }

    /** A screen started with the intent; destroyed at stop(), so its gateway listener goes with it. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public void stop() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        useGateway(null);
        gateway.stop();
        backend.stop();
    }

    public static ApiService api() {
        return ApiService.newInstance(RuntimeEnvironment.getApplication());
    }

    /** The link is one client per process that keeps its first address: drop it and connect to this gateway. */
    static void useGateway(String address) throws Exception {
        NettyClientManager manager = NettyClientManager.manager();
        manager.disconnect();
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
        if (address != null) {
            Constants.TCP_URL = address;
            manager.connect(Constants.TCP_URL);
        }
    }

    /** Waits for the stand-ins' answers (other threads) while running what they post to the main looper. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
