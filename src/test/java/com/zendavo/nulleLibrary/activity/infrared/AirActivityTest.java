/*
 * Opens the air-conditioner screen through TVActivityTest.open, with the backend running and a
 * gateway holding the infrared blaster from InfraredModelActivityTest, linked through NulleLink.
 * Each accepted tap makes the gateway record one infrared code. The test reads the fields of the
 * last code with TVActivityTest.bits to check the whole state it carries. The second test starts
 * from a saved state and checks the taps the screen refuses for power or mode, and the toast shown
 * once the blaster is gone.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import static com.zendavo.nulleLibrary.activity.infrared.TVActivityTest.bits;
import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.sightmodel.NulleLink;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** The air-conditioner remote is switched on and set to heat, 27 °C, low fan; each step is sent as the whole state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AirActivityTest {

    private StubBackend backend;
    /**
     * A new gateway each test, linked in setUp and unlinked in tearDown.
     */
    private StubGateway gateway;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        gateway = new StubGateway().addInfrared(InfraredModelActivityTest.BLASTER);
        NulleLink.connect(gateway);
        com.hzy.tvmao.utils.DataStoreUtil.i().putString("AC_STATE", ""); // no state saved by an earlier visit
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
        backend.stop();
    }

    private String text(AirActivity air, int id) {
        return ((TextView) air.findViewById(id)).getText().toString();
    }

    @Test
    public void modeTemperatureAndFanAreSent() throws Exception {
        AirActivity air = TVActivityTest.open(AirActivity.class, "5", "5001", "格力");
        // Either label can show once the screen is ready; the test needs only that, not the value.
        waitFor(() -> "26℃".equals(text(air, R.id.tv_wen)) || "——℃".equals(text(air, R.id.tv_wen)));
        air.findViewById(R.id.rl_onoff).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the on/off tap is sent a second later
        waitFor(() -> gateway.irSent().size() == 1);
        // Switching on keeps the default 26℃.
        assertEquals("26℃", text(air, R.id.tv_wen));

        air.findViewById(R.id.ll_model).performClick(); // cool -> heat
        // The mode change and the temperature step each send a code, making three in all.
        air.findViewById(R.id.tv_wenup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> gateway.irSent().size() == 3); // so that the fan's code is the last one sent
        air.findViewById(R.id.ll_speed).performClick(); // auto -> low
        waitFor(() -> gateway.irSent().size() == 4);
        assertEquals("27℃", text(air, R.id.tv_wen));
        assertEquals("制热", text(air, R.id.tv_model_name));
        assertEquals("风量低", text(air, R.id.tv_speed_name));

        // The fourth code holds the full state: 5001 & 0xFF = 137 in its first field, then power,
        // mode, temperature and fan.
        int[] last = gateway.irSent().get(3).pulses;
        assertEquals(5001 & 0xFF, bits(last, 0));
        assertEquals(0, bits(last, 2)); // power on
        assertEquals(1, bits(last, 4)); // heat
        assertEquals(27, bits(last, 6));
        assertEquals(1, bits(last, 8)); // low fan
    }

    @Test
    public void controlsRefusedByPowerAndModeAndAnOfflineBlaster() throws Exception {
        com.hzy.tvmao.utils.DataStoreUtil.i().putString("AC_STATE", "1,3,26,0,0"); // off, fan mode
        AirActivity air = TVActivityTest.open(AirActivity.class, "5", "5002", "美的");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("——℃", text(air, R.id.tv_wen));
        air.findViewById(R.id.ll_model).performClick(); // off: nothing happens
        air.findViewById(R.id.ll_speed).performClick();
        // No condition can show that nothing was sent, so a fixed pause gives any stray send time
        // to arrive.
        Thread.sleep(300);
        assertEquals(0, gateway.irSent().size());

        air.findViewById(R.id.rl_onoff).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> gateway.irSent().size() == 1);
        assertEquals("NA", text(air, R.id.tv_wen)); // the fan mode has no temperature
        air.findViewById(R.id.tv_wenup).performClick();
        assertEquals("在该模式下温度不能调节", ShadowToast.getTextOfLatestToast());
        air.findViewById(R.id.ll_model).performClick(); // fan -> dry
        air.findViewById(R.id.ll_speed).performClick();
        assertEquals("该模式下风速不能调节", ShadowToast.getTextOfLatestToast());
        // Only the change to dry sent a code; the refused temperature and fan taps sent none.
        waitFor(() -> gateway.irSent().size() == 2);

        // The blaster is removed from the gateway while the screen stays open.
        gateway.removeInfrared(InfraredModelActivityTest.BLASTER);
        air.findViewById(R.id.ll_model).performClick(); // dry -> cool, to a blaster gone offline
        waitFor(() -> "红外不在线".equals(ShadowToast.getTextOfLatestToast()));
    }
}
