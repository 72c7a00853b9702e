package com.zendavo.nulleLibrary.activity.infrared;

import static com.zendavo.nulleLibrary.activity.infrared.InfraredModelActivityTest.BLASTER;
import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.sightmodel.NulleLink;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** A key of a TV remote reaches the blaster as carrier frequency and pulses; a key the remote lacks is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TVActivityTest {

    private StubBackend backend;
    private StubGateway gateway;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        gateway = new StubGateway().addInfrared(BLASTER);
        NulleLink.connect(gateway);
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
        backend.stop();
    }

    /** Opens the blaster's list and taps its only remote (created on the server as BrandListActivity does). */
    static <T> T open(Class<? extends android.app.Activity> type, String kind, String rid, String brand) throws Exception {
        ApiService.newInstance(RuntimeEnvironment.getApplication()).createInfrared(BLASTER, kind, rid, brand, rid).execute();
        InfraredModelActivity home = InfraredModelActivityTest.remotes().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T screen = (T) Robolectric.buildActivity(type, intent).setup().get();
        return screen;
    }

    @Test
    public void keyPressReachesTheBlaster() throws Exception {
        TVActivity tv = open(TVActivity.class, "2", "2001", "海信");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the library's answer: the remote's keys
        tv.findViewById(R.id.iv_power).performClick();
        waitFor(() -> !gateway.irSent().isEmpty());
        StubGateway.IrSend sent = gateway.irSent().get(0);
        assertEquals(BLASTER, sent.blaster);
        assertEquals(38000, sent.frequency);
        // leader, then remote code 2001 & 0xFF = 0xD1 and key 1 (power), each byte followed by its inverse, LSB first
        assertEquals(9000, sent.pulses[0]);
        assertEquals(4500, sent.pulses[1]);
        assertEquals(2 + 4 * 16 + 1, sent.pulses.length);
        assertEquals(0xD1, bits(sent.pulses, 0));
        assertEquals(0x01, bits(sent.pulses, 2));
        assertEquals(0xFE, bits(sent.pulses, 3));

        tv.findViewById(R.id.tv_sd).performClick(); // a key this remote lacks
        assertEquals("当前遥控器不支持该按键", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(1, gateway.irSent().size());
    }

    /** Byte k of an NEC-style pulse train: a 1690 µs space after a mark is a 1 bit. */
    static int bits(int[] pulses, int k) {
        int v = 0;
        for (int i = 0; i < 8; i++) {
            if (pulses[2 + 16 * k + 2 * i + 1] == 1690) v |= 1 << i;
        }
        return v;
    }
}
