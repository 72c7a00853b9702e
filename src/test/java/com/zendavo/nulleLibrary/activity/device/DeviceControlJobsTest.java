/*
 * Drives device screens against a gateway started by DeviceScreens, with the local store filled to
 * match the gateway before each test. One test sets a dimmer and a curtain from their own sliders
 * and waits until the gateway's recorded state equals the slider value. The other seeds use
 * counts, opens the recent list, and checks both its order and that using a device raises its
 * count. The helpers slide and hold call a seek bar's listener directly, so a drag ends the way a
 * user's would.
 */
package com.zendavo.nulleLibrary.activity.device;

import static com.zendavo.nulleLibrary.activity.adddevice.DeviceScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.adddevice.DeviceScreens;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Recent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A single light or curtain is set from its own screen; the most used devices, used again from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeviceControlJobsTest {

    private static final String DIMMER = "0:18:75:0:8:8:8:1";
    private static final String CURTAIN = "0:18:75:0:8:8:8:2";
    private static final String SWITCH = "0:18:75:0:8:8:8:3";
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own gateway and screens.
     */
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens().start();
        // The gateway types 0x0104, 0x0200 and 0x0103 appear in the store below in decimal as
        // "260", "512" and "259". The dimmer starts at 30, matching its stored state, which the
        // slider reads when the screen opens.
        s.gateway.addDevice("G1", 0x0104, 4801, DIMMER, 1, 30);
        s.gateway.addDevice("G1", 0x0200, 4802, CURTAIN, 1, 0);
        s.gateway.addDevice("G1", 0x0103, 4803, SWITCH, 2, 0);
        // the local store as the full sync leaves it
        device("260", "台灯", "4801", DIMMER, "30").save();
        device("512", "窗帘", "4802", CURTAIN, "0").save();
        // The switch row is stored under its long address plus "_1". That channel is what the
        // recent-list click later turns on, and it shows as bit 1, 0b10 = 2, of the gateway's
        // switch state.
        device("259", "顶灯", "4803", SWITCH + "_1", "0").save();
    }

    @After
    public void tearDown() throws Exception {
        s.stop();
    }

    @Test
    public void lightAndCurtainAreSetFromTheirSliders() throws Exception {
        LightManageActivity light = s.open(LightManageActivity.class, new Intent().putExtra("longAddress", DIMMER));
        SeekBar dim = light.findViewById(R.id.seek_light);
        assertEquals(30, dim.getProgress());
        // Once the drag ends, the screen sends 75 to the gateway; the wait polls until the gateway
        // records it.
        slide(dim, 75);
        waitFor(() -> s.gateway.device("G1", DIMMER).state == 75);
        // Done only after the gateway has the value, so the pending reload no longer runs while
        // the test goes on.
        hold(dim);
        // With the dimmer at 75, the on/off button shows the main_on drawable.
        assertEquals(R.drawable.main_on, shadowOf(light.findViewById(R.id.light_off).getBackground()).getCreatedFromResId());

        ClManageActivity curtain = s.open(ClManageActivity.class, new Intent().putExtra("longAddress", CURTAIN));
        SeekBar open = curtain.findViewById(R.id.seek_light);
        assertEquals(0, open.getProgress());
        slide(open, 40);
        waitFor(() -> s.gateway.device("G1", CURTAIN).state == 40);
        hold(open);
    }

    @Test
    public void recentDevicesAreListedByUseAndUsingOneCountsIt() throws Exception {
        new Recent("", CURTAIN, 2).save();
        new Recent("", SWITCH + "_1", 5).save();
        new Recent("", "0:18:75:0:0:0:0:9", 9).save(); // a device no longer stored
        RecentActivity screen = s.open(RecentActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The third Recent has no stored Device, so only two rows appear. They are ordered by
        // count, 5 before 2, which puts the switch first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("顶灯", name(list, 0));
        assertEquals("窗帘", name(list, 1));

        list.getChildAt(0).performClick(); // the switch's second channel goes on
        waitFor(() -> s.gateway.device("G1", SWITCH).state == 0b10);
        // The click raises the switch channel's count from 5 to 6.
        waitFor(() -> DataSupport.where("long_address = ?", SWITCH + "_1").findFirst(Recent.class).getCount() == 6);

        list.getChildAt(1).performClick(); // the curtain opens its slider card
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_card).getVisibility());
        slide(screen.findViewById(R.id.seek_light), 60);
        waitFor(() -> s.gateway.device("G1", CURTAIN).state == 60);
        hold(screen.findViewById(R.id.seek_light));
        // Closing the card hides it again.
        screen.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_card).getVisibility());
    }

    /**
     * Fixes gateway "G1", floor "F1" and room "R1", and takes type, name, short address, long
     * address and state from the arguments; the other fields are empty or "0".
     */
    private static Device device(String type, String name, String shortAddress, String longAddress, String state) {
        return new Device("", "G1", name, type, "0", shortAddress, longAddress, "", "F1", "R1", "", state);
    }

    /** A drag of the thumb to the value, as the user lets go. */
    private static void slide(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // Set between the start and stop calls, so the stop callback reads the new progress.
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
    }

    /** The thumb taken again: the screen drops the countdown that would reload the slider seconds later. */
    private static void hold(SeekBar bar) {
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
    }

    /**
     * Index i is the child's position among the rows laid out on screen.
     */
    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }
}
