/*
 * Drives SettingStateActivity against a StubGateway over the real Netty link. Each test starts a
 * stub holding one device and points the process-wide NettyClientManager at it. It then opens the
 * screen through its static start method and waits for the gateway's reply before touching the
 * list. The client, the NettyService listener set and the main looper are shared process state, so
 * setup rebuilds the client, open() removes its own listener again, and teardown drops the link
 * before stopping the stub. Waiting is done by polling with waitFor, which also runs queued
 * main-looper work so that replies handled on the UI thread become visible.
 */
package com.zendavo.nulleLibrary.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;

import io.netty.channel.ChannelHandlerContext;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.gateway.StubGateway;

/** A scene panel's settings are read from the gateway, switched and saved on SettingStateActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingStateActivityTest {

    /**
     * Long address of the panel. The screen receives it with a "_1" suffix, while the stub's
     * stored settings are looked up by the bare value.
     */
    private static final String PANEL = "0:18:75:0:9:8:7:6";
    private StubGateway gateway;

    @Before
    public void connect() throws Exception {
        gateway = new StubGateway().start();
        // The panel is registered under gateway code G1 with the same long address and short
        // address 4661 that open() passes to the screen.
        gateway.addDevice("G1", 0x0108, 4661, PANEL, 4, 0);
        SP_Utils.saveString("usercode", "u1");
        useGateway(gateway.address());
        // Setup only finishes once the stub has received a frame of type 0xE000, so no test starts
        // before the client has sent on the new link.
        waitFor(() -> gateway.received().contains(0xE000));
    }

    @After
    public void disconnect() throws Exception {
        // Passing null disconnects and clears the client without reconnecting, so no live link to
        // this stub remains once it stops.
        useGateway(null);
        gateway.stop();
    }

    /**
     * The link is one client per process and keeps its first address: drop it, so that this test
     * (and any test after it) connects to its own stand-in gateway.
     */
    public static void useGateway(String address) throws Exception {
        NettyClientManager manager = NettyClientManager.manager();
        manager.disconnect();
        // The client field is private. Setting it to null through reflection makes the following
        // connect build a new client for the new address rather than reuse the old one.
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
        if (address != null) {
            // TCP_URL is a shared static, so any later code that reads it also sees the stub's
            // address.
            Constants.TCP_URL = address;
            manager.connect(Constants.TCP_URL);
        }
    }

    @Test
    public void panelSettingsAreReadSwitchedAndSaved() throws Exception {
        SettingStateActivity screen = open();
        ListView rows = screen.findViewById(R.id.listView);
        // Small type "1" yields ten setting rows, while the second test shows that small type "0"
        // yields one.
        assertEquals(10, rows.getCount());
        // read back: every switch off
        assertEquals(R.drawable.switch_normal, switchOf(rows, 0));

        // performItemClick needs the row's view as well as its position, so the rows must already
        // be laid out when this runs.
        rows.performItemClick(rows.getChildAt(0), 0, 0);   // power-on state
        rows.performItemClick(rows.getChildAt(3), 3, 0);   // bit 8 of the state word
        assertEquals(R.drawable.switch_pressed, switchOf(rows, 3));
        screen.findViewById(R.id.tv_save).performClick();
        // Finishing happens asynchronously after the save, so it is polled rather than checked at
        // once, and the toast is read only afterwards.
        waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The stub's stored bytes for the panel show that switching rows 0 and 3 reached the
        // gateway as a seven-byte settings record.
        assertArrayEquals(new byte[]{1, 1, 0, 0, 1, 0, 0}, gateway.settings("G1", PANEL));

        // opened again, the screen shows what the gateway now holds
        ListView again = open().findViewById(R.id.listView);
        // A fresh screen reads the settings from the gateway again, so rows 0 and 3 pressed and
        // row 1 normal show that the saved values round-trip.
        assertEquals(R.drawable.switch_pressed, switchOf(again, 0));
        assertEquals(R.drawable.switch_normal, switchOf(again, 1));
        assertEquals(R.drawable.switch_pressed, switchOf(again, 3));
    }

    @Test
    public void deviceOfSmallTypeZeroHasOnlyThePowerOnSetting() throws Exception {
        ListView rows = open("0").findViewById(R.id.listView);
        // The argument of open() is the small type passed through start(); here it limits the list
        // to a single row.
        assertEquals(1, rows.getCount());
    }

    private SettingStateActivity open() throws Exception {
        return open("1");
    }

    /** Opens the screen as MainActivity does for a 264 panel and waits for the gateway's answer. */
    private SettingStateActivity open(String smallType) throws Exception {
        // Netty calls onMessage on its own thread while waitFor polls from the test thread, hence
        // a copy-on-write list.
        java.util.List<Integer> replies = new java.util.concurrent.CopyOnWriteArrayList<>();
        NettyService.SocketCallBack listener = new NettyService.SocketCallBack() {
            public void onOpen() { }
            public void onMessage(PackageModel frame, ChannelHandlerContext ctx) { replies.add(frame.getFrameType()); }
            public void onFail(PackageModel frame) { }
            public void onClose() { }
            public void onError(Exception e) { }
        };
        // start() needs a running Activity to launch from. The intent it fires is taken from that
        // caller's shadow and used to build the real screen, so the screen gets exactly the extras
        // start() put in.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingStateActivity.start(caller, 4661, PANEL + "_1", "G1", smallType, "264");
        SettingStateActivity screen = Robolectric.buildActivity(SettingStateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // registered after the screen's own listener, so the screen has read the answer when this sees it
        NettyService.getInstance().registerSocketListener(listener);
        try {
            // Frame type 0x03 is the reply being waited for; until it arrives, the list may not
            // hold the gateway's values.
            waitFor(() -> replies.contains(0x03));
        } finally {
            // Unregistering in finally keeps the listener from outliving this call, even when the
            // wait fails.
            NettyService.getInstance().unRegisterSocketListener(listener);
        }
        // 300 ms of main-looper time lets delayed UI work, posted while the reply was handled, run
        // before the screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    private static int switchOf(ListView rows, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next layout pass
        ImageView icon = rows.getChildAt(position).findViewById(R.id.iv_switch);
        // The resource id that the switch icon's drawable was created from tells switch_normal
        // from switch_pressed without comparing bitmaps.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times with 20 ms sleeps, about 20 seconds in all, idling the main
        // looper each round so that posted callbacks run while the test thread waits.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last round fails the test here, rather than letting it
        // continue on stale state.
        assertTrue(condition.getAsBoolean());
    }
}
