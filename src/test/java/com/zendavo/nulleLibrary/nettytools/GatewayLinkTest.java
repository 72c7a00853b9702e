/*
 * Drives the Netty client end to end against a StubGateway on a local socket, and drives
 * NettyDecoder alone through an EmbeddedChannel. The gateway starts once per run in a static field
 * and holds gateway G1 with one switch. Before each test, connect resets the shared Data device
 * list to three beans named after the switch's long address with suffixes _0 to _2. It then
 * registers a callback that records states and frames into thread-safe lists, connects, and waits
 * until the gateway has logged 0xE000. Tests send frames built by PackageParse and poll those
 * lists with waitFor.
 */
package com.zendavo.nulleLibrary.nettytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.gateway.StubGateway;

/** The TCP link: frames built by the code reach the stand-in gateway, its replies land in the device states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GatewayLinkTest {

    /**
     * Long address of the switch on G1; connect appends _0, _1 and _2 to it for the three device
     * beans whose states the switch report must update.
     */
    private static final String SWITCH = "0:18:75:0:1:2:3:4";
    /**
     * Static so the server and its device survive across test methods; the null check in connect
     * starts it only once and points Constants.TCP_URL at it.
     */
    private static StubGateway gateway;

    /**
     * Copy-on-write lists because the callback is invoked from the client's threads while the test
     * thread reads the lists inside waitFor.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<PackageModel> frames = new CopyOnWriteArrayList<>();
    /**
     * Records every state change and every decoded frame in arrival order; the ordering check in
     * the switch test depends on this order.
     */
    private final NettyService.MyCallBack.CallBack callBack = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int state) {
            states.add(state);
        }

        @Override
        public void onData(PackageModel packageModel) {
            frames.add(packageModel);
        }
    };

    @Before
    public void connect() throws Exception {
        if (gateway == null) {
            gateway = new StubGateway().start();
            // G1 holds one device: type 0x0103, short address 4660, the SWITCH long address, then
            // 3 and the mask 0b001 with only bit 0 set; the status query test reads these same
            // values back from the record.
            gateway.addDevice("G1", 0x0103, 4660, SWITCH, 3, 0b001);
            Constants.TCP_URL = gateway.address();
        }
        SP_Utils.saveString("usercode", "u1");
        // Cleared before each test because Data is a singleton; the switch test expects exactly
        // these three beans at indexes 0 to 2, all starting at state "0".
        Data.getInstance().getDevices().clear();
        for (int j = 0; j < 3; j++) {
            Device.DeviceBean bean = new Device.DeviceBean();
            bean.setDbiLongAddress(SWITCH + "_" + j);
            bean.setState("0");
            Data.getInstance().setDevice(bean);
        }
        // Registered before connecting so nothing from the handshake is missed; @After unregisters
        // it so the singleton does not keep callbacks from earlier tests.
        NettyService.MyCallBack.getInstance().register(callBack);
        // as LoginActivity does after signing in
        NettyClientManager.manager().connect(Constants.TCP_URL);
        // registered: the first heartbeat follows the register reply
        waitFor(() -> gateway.received().contains(0xE000));
    }

    @After
    public void unregister() {
        NettyService.MyCallBack.getInstance().unRegister(callBack);
    }

    @Test
    public void switchCommandIsAckedAndItsStateReportUpdatesTheDevices() throws Exception {
        // MainActivity's "259" tile: channel 1 of the switch, on
        PackageModel model = new PackageModel();
        model.setDeviceId("G1");
        model.setUserId(SP_Utils.getString("usercode", ""));
        model.setHeadType(0xC000);
        model.setFrameType(0x02);
        model.setData(new byte[]{0, 1});
        model.setPort(0x12);
        model.setDeviceAddress(4660);
        model.setLongAddress(SWITCH);
        model.setDeviceType(259);
        // The frame carries G1, user u1, device type 259 and data {0, 1}; the gateway must both
        // change the switch mask and report back.
        NettyClientManager.manager().sendMsg(PackageParse.initPackageWithModel(model), Constants.TCP_URL);

        waitFor(() -> states.contains(1));
        // State 4 must be present and come before state 1; indexOf returns -1 when 4 never
        // arrived, which the first half rejects.
        assertTrue(states.indexOf(4) >= 0 && states.indexOf(4) < states.indexOf(1)); // control ok, then the report
        // The mask 0b001 set in connect, with bit 1 added, gives 0b011 on the gateway side.
        assertEquals(0b011, gateway.device("G1", SWITCH).state);
        List<Device.DeviceBean> devices = Data.getInstance().getDevices();
        // Bit j of the reported mask maps to bean SWITCH_j, so 0b011 sets beans 0 and 1 to "1" and
        // leaves bean 2 at "0".
        assertEquals("1", devices.get(0).getState());
        assertEquals("1", devices.get(1).getState());
        assertEquals("0", devices.get(2).getState());
    }

    @Test
    public void statusQueryListsTheGatewayDevicesAndAnUnknownGatewayIsOffline() throws Exception {
        // MainActivity.findDevice: 0xB1 to each gateway
        for (String code : new String[]{"G1", "G9"}) {
            // G1 is known to the gateway and G9 is not, so the two queries are expected to bring
            // back a device-table frame and an offline state.
            PackageModel model = new PackageModel();
            model.setDeviceId(code);
            model.setUserId("u1");
            model.setHeadType(0xC000);
            model.setFrameType(0xB1);
            model.setPort(0x26);
            model.setDeviceType(0x50);
            model.setData(new byte[]{0});
            NettyClientManager.manager().sendMsg(PackageParse.initPackageWithModel(model), Constants.TCP_URL);
        }
        waitFor(() -> !frames.isEmpty() && states.contains(2)); // 2: gateway offline
        // Frame 0 must be G1's table reply.
        PackageModel table = frames.get(0);
        assertEquals(0xB1, table.getFrameType());
        assertEquals("G1", table.getDeviceId());
        byte[] record = table.getData();
        // One 16-byte record, for the single device added in connect.
        assertEquals(16, record.length);
        // Two-byte fields are little-endian: 0x0103 is stored as 0x03 then 0x01, and 4660 in bytes
        // 2 and 3 as 0x34 then 0x12.
        assertEquals(0x0103, (record[0] & 0xFF) | (record[1] & 0xFF) << 8);
        assertEquals(4660, (record[2] & 0xFF) | (record[3] & 0xFF) << 8);
        // Byte 12 echoes the 3 and byte 13 the mask passed to addDevice, whose bit 0 was set.
        assertEquals(3, record[12]);
        assertTrue((record[13] & 0b001) != 0);
    }

    @Test
    public void framesThatArriveTogetherAreEachDecoded() {
        // 30 device-table frames of 92 bytes in one read: more than 2048 bytes together
        ByteBuf burst = Unpooled.buffer();
        // Thirty 92-byte frames give 2760 bytes in one buffer, so the decoder must split a single
        // read into every frame rather than stop after the first.
        for (int i = 0; i < 30; i++) {
            PackageModel model = new PackageModel();
            model.setDeviceId("G1");
            model.setUserId("u1");
            model.setHeadType(0xC000);
            model.setFrameType(0xB1);
            model.setPort(0x26);
            model.setDeviceType(0x50);
            model.setData(new byte[16]);
            burst.writeBytes(PackageParse.initPackageWithModel(model));
        }
        // EmbeddedChannel runs the decoder synchronously with no socket, so every decoded frame is
        // queued by the time writeInbound returns.
        EmbeddedChannel channel = new EmbeddedChannel(new NettyDecoder());
        channel.writeInbound(burst);
        int decoded = 0;
        while (channel.readInbound() != null) decoded++;
        assertEquals(30, decoded);
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about ten seconds, then asserts once more so a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
