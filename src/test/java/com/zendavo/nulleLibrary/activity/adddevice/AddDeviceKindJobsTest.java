/*
 * Checks the navigation of two add-device screens using only local taps, with no gateway or
 * network involved. Each tile or row is clicked, and the intent it launched is read back from the
 * screen's shadow. WLAddDeviceActivity shows four category cards, each holding its own grid, while
 * AddDeviceActivity shows several grids plus header rows. Child counts are only asserted after
 * idling the main looper, because every position must exist as a view before getChildAt can reach
 * it.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.camera.AddCameraActivity;
import com.zendavo.nulleLibrary.activity.security.AddRadioFrequencyActivity;
import com.zendavo.nulleLibrary.activity.user.HostActivity;
import com.zendavo.nulleLibrary.module.wl.ui.WLAddDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * What kind of device to add is chosen on WLAddDeviceActivity (the panel's add tile) and on
 * AddDeviceActivity (the add tile of the multi-control device choice); each kind opens its add screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w400dp-h1600dp") // every grid laid out at once
public class AddDeviceKindJobsTest {

    @Test
    public void eachCategoryOpensItsAddScreen() {
        // setup() runs create, start and resume. The test ends with pause, stop and destroy so the
        // activity does not stay alive into later tests.
        ActivityController<WLAddDeviceActivity> c = Robolectric.buildActivity(WLAddDeviceActivity.class).setup();
        WLAddDeviceActivity screen = c.get();
        RecyclerView categories = screen.findViewById(R.id.recyclerview);
        // Idling lets the RecyclerViews run their pending layout, so getChildCount reflects the
        // bound cards.
        idle();
        assertEquals(4, categories.getChildCount());
        assertEquals("zigee设备", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        RecyclerView zigbee = categories.getChildAt(0).findViewById(R.id.recyclerview);
        // This count is read from the adapter, not from laid-out children, so it covers every item
        // whether or not it has a view.
        assertEquals(10, zigbee.getAdapter().getItemCount()); // nine kinds and the "more" cell

        // Tapping a card's name opens that card's add screen; for the first card this is
        // AddZigbeeDeviceActivity with type "0".
        Intent zig = started(screen, categories.getChildAt(0).findViewById(R.id.tv_name));
        assertEquals(AddZigbeeDeviceActivity.class.getName(), zig.getComponent().getClassName());
        assertEquals("0", zig.getStringExtra("type"));
        assertEquals(AddRadioFrequencyActivity.class.getName(), started(screen, categories.getChildAt(1).findViewById(R.id.tv_name)).getComponent().getClassName());
        assertEquals(AddWifiDeviceActivity.class.getName(), started(screen, categories.getChildAt(2).findViewById(R.id.tv_name)).getComponent().getClassName());
        assertEquals(AddCameraActivity.class.getName(), started(screen, categories.getChildAt(3).findViewById(R.id.tv_name)).getComponent().getClassName());
        c.pause().stop().destroy();
    }

    @Test
    public void gridEntriesOpenTheSearchForTheirTypeAndTheRowsTheirScreens() {
        ActivityController<AddDeviceActivity> c = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        AddDeviceActivity screen = c.get();
        idle();
        RecyclerView common = screen.findViewById(R.id.recycler_changyong);
        // Nine tiles in the first grid. types[i] holds the expected type extra for tile i, and
        // null marks a tile that opens a screen other than AddZigbeeDeviceActivity.
        assertEquals(9, common.getChildCount());
        // lock, camera, dimmer, switch, air box (Wi-Fi), purifier, curtain, fan, RF sensor
        String[] types = {"10", null, "260", "259", null, "1", "512", "512", null};
        for (int i = 0; i < types.length; i++) {
            // Each tap's intent is taken off the queue even when it is not checked, so the next
            // started() call sees only the next tap's intent.
            Intent next = started(screen, common.getChildAt(i));
            if (types[i] != null) {
                assertEquals(AddZigbeeDeviceActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(types[i], next.getStringExtra("type"));
            }
        }
        // The tiles marked null in the loop are tapped again here to check which screen they open
        // instead.
        assertEquals(AddCameraActivity.class.getName(), started(screen, common.getChildAt(1)).getComponent().getClassName());
        assertEquals(AddWifiDeviceActivity.class.getName(), started(screen, common.getChildAt(4)).getComponent().getClassName());
        assertEquals(AddRadioFrequencyActivity.class.getName(), started(screen, common.getChildAt(8)).getComponent().getClassName());

        RecyclerView cameras = screen.findViewById(R.id.recycler_jiankong);
        assertEquals(AddCameraActivity.class.getName(), started(screen, cameras.getChildAt(0)).getComponent().getClassName());
        RecyclerView appliances = screen.findViewById(R.id.recycler_jiadian);
        assertEquals(3, appliances.getChildCount());
        assertEquals(AddWifiDeviceActivity.class.getName(), started(screen, appliances.getChildAt(0)).getComponent().getClassName());

        // The header row for Zigbee devices passes the same type extra "0" as the first card of
        // the other screen.
        Intent header = started(screen, screen.findViewById(R.id.rl_ziggebe));
        assertEquals("0", header.getStringExtra("type"));
        assertEquals(HostActivity.class.getName(), started(screen, screen.findViewById(R.id.rl_host)).getComponent().getClassName());
        screen.findViewById(R.id.rl_back).performClick();
        // The back row finishes the screen rather than starting another one.
        assertTrue(screen.isFinishing());
        c.pause().stop().destroy();
    }

    private static Intent started(Activity screen, View tapped) {
        // getNextStartedActivity removes the intent from the shadow's queue. Each call therefore
        // returns the intent this tap launched, or null if the tap launched none.
        tapped.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including the layout of the grids.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
