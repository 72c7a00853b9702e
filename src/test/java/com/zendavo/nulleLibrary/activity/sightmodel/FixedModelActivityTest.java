/*
 * Drives the path from the scene home to FixedModelActivity against a StubGateway holding one
 * switch, one dimmer and one curtain on gateway G1. The tap on tv_model starts FixedModelActivity,
 * which the test launches with the captured intent. It then taps four of the six tiles and polls
 * the gateway's device state after each tap until the command has arrived.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static com.zendavo.nulleLibrary.activity.sightmodel.SightModeActivityTest.SWITCH;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.StubGateway;

/** The one-tap tiles switch every light, dimmer and curtain of a gateway at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FixedModelActivityTest {

    /**
     * Only the dimmer and curtain are kept, because their state is read directly; the switch is
     * looked up again through gateway.device by its long address.
     */
    private StubGateway gateway;
    private StubGateway.Dev dimmer;
    private StubGateway.Dev curtain;

    @Before
    public void setUp() throws Exception {
        gateway = new StubGateway();
        // Each device starts in a state the tile under test must change: switch 0b001 goes to
        // 0b111, dimmer 60 goes to 0, curtain 0 goes to 100.
        gateway.addDevice("G1", 0x0103, 4660, SWITCH, 3, 0b001);
        dimmer = gateway.addDevice("G1", 0x0104, 4661, "0:18:75:0:1:2:3:5", 1, 60);
        curtain = gateway.addDevice("G1", 0x0200, 4662, "0:18:75:0:1:2:3:6", 1, 0);
        NulleLink.connect(gateway);
        NulleLink.room("mr1", "G1");
        // Appdate.AppModel is static and outlives each test, so it is emptied here.
        Appdate.AppModel.clear();
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
    }

    @Test
    public void allLightsDimmersAndCurtainsAtOnce() throws Exception {
        SightModeActivity home = Robolectric.buildActivity(SightModeActivity.class).setup().get();
        home.findViewById(R.id.tv_model).performClick();
        // getNextStartedActivity consumes the intent the tap started, so FixedModelActivity is
        // built with exactly the extras the home screen put in it.
        Intent toFixed = shadowOf(home).getNextStartedActivity();
        FixedModelActivity fixed = Robolectric.buildActivity(FixedModelActivity.class, toFixed).setup().get();
        RecyclerView tiles = fixed.findViewById(R.id.recyclerView);
        waitFor(() -> tiles.getChildCount() == 6); // on/off for lights, dimmers, curtains of G1
        assertEquals("网关G1)", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        tiles.getChildAt(0).performClick(); // all lights on
        waitFor(() -> gateway.device("G1", SWITCH).state == 0b111);
        tiles.getChildAt(3).performClick(); // all dimmers off
        waitFor(() -> dimmer.state == 0);
        tiles.getChildAt(4).performClick(); // all curtains open
        waitFor(() -> curtain.state == 100);
        // Lights are switched off last, after all of them were switched on, so both directions of
        // the same pair of tiles are checked.
        tiles.getChildAt(1).performClick(); // all lights off
        waitFor(() -> gateway.device("G1", SWITCH).state == 0);
    }
}
