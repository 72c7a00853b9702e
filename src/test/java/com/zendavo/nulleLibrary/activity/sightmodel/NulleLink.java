package com.zendavo.nulleLibrary.activity.sightmodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.MessageQueue;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.gateway.StubGateway;

/**
 * Test support for the scene and infrared screens: the app's one TCP link (NettyClientManager keeps the first
 * address it is given) is pointed at a fresh stand-in gateway and let go again afterwards.
 */
public final class NulleLink {

    private NulleLink() {
    }

    public static StubGateway connect(StubGateway gateway) throws Exception {
        gateway.start();
        release();
        Constants.TCP_URL = gateway.address();
        SP_Utils.saveString("usercode", "u1");
        NettyClientManager.manager().connect(Constants.TCP_URL);
        waitFor(() -> gateway.received().contains(0xE000)); // registered: the first heartbeat follows
        return gateway;
    }

    public static void disconnect(StubGateway gateway) throws Exception {
        release();
        gateway.stop();
    }

    /**
     * Drops the link so that the next connect() opens one to the address then given, with the frames still
     * queued for it and the listeners of screens left over from earlier tests.
     */
    private static void release() throws Exception {
        NettyClientManager manager = NettyClientManager.manager();
        manager.disconnect();
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
        MessageQueue.msg.clear();
        for (String name : new String[]{"list", "mainThreadList"}) {
            Field listeners = NettyService.MyCallBack.class.getDeclaredField(name);
            listeners.setAccessible(true);
            ((List<?>) listeners.get(NettyService.MyCallBack.getInstance())).clear();
        }
    }

    /** One gateway "G1" bound to the meeting room "mr" as the app holds them after choosing the room. */
    public static void room(String mrId, String... gateways) {
        List<Host> hosts = new ArrayList<>();
        for (String code : gateways) {
            Host host = new Host();
            host.setGiCode(code);
            host.setGbiName("网关" + code);
            hosts.add(host);
        }
        Data.setHosts(hosts);
        MeetRoomPartition.MeetRoomInfo info = new MeetRoomPartition().new MeetRoomInfo();
        info.setMrId(mrId);
        Data.setMeetRoomInfo(info);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
