/*
 * Drives SightAddInfoActivity against a StubGateway reached through NulleLink, with one gateway G1
 * and one lamp bound to it. One test walks a scene from the home screen's add tile through
 * creation, editing and deletion, then checks the bytes the gateway stored. The other checks the
 * refusals for name, emoji and icon, and a gateway that already holds 30 scenes. Each sub-screen
 * that is opened for a result is run through pick, which hands that screen's result back to its
 * caller. rename fills in the name dialog and confirms it.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static com.zendavo.nulleLibrary.activity.sightmodel.SightModeActivityTest.SWITCH;
import static com.zendavo.nulleLibrary.activity.sightmodel.SightModeActivityTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.sightmodel.air.SetAirSightModelActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.packageParse.ScenceHelper;
import com.zendavo.nulleLibrary.packageParse.ScenceModel;

import org.junit.After;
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

import stub.gateway.StubGateway;

/** A gateway scene is created from a device, an icon, a name and a time, then edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SightAddInfoActivityTest {

    private StubGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new StubGateway();
        // A three-channel switch with every channel off, so the scene's "on" action is the only
        // thing that can set a bit.
        gateway.addDevice("G1", 0x0103, 4660, SWITCH, 3, 0);
        NulleLink.connect(gateway);
        NulleLink.room("mr1", "G1");
        // Data's device list is rebuilt with one lamp: channel 1 of the switch (SWITCH + "_1"),
        // short address "4660" to match the gateway device, and type "259", which is 0x0103 in
        // decimal.
        Data.getInstance().getDevices().clear();
        Device.DeviceBean lamp = new Device.DeviceBean();
        lamp.setDbiLongAddress(SWITCH + "_1");
        lamp.setDbiShortAddress("4660");
        lamp.setDbiType("259");
        lamp.setDbiNickname("吊灯");
        lamp.setGiCode("G1");
        lamp.setState("0");
        Data.getInstance().setDevice(lamp);
        // Both static lists are emptied, because modelDevices.size() is asserted later and
        // leftovers from another test would change the count.
        Appdate.AppModel.clear();
        Appdate.modelDevices.clear();
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
    }

    /** Starts the screen the activity started for a result, lets the test drive it, and hands its result back. */
    private static <T extends Activity> T pick(Activity from, Class<T> type, ScreenAction<T> action) {
        // This consumes the pending start-for-result. Checking the class name makes the test fail
        // at once if the tap opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, intent).setup().get();
        action.run(picker);
        // receiveResult matches the intent to its request code and calls the caller's
        // onActivityResult with whatever result the picker set.
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * A typed callback, so each lambda in the tests can use the picker's own class.
     */
    interface ScreenAction<T> {
        void run(T screen);
    }

    private static void rename(String name) {
        // The latest dialog has to be the one the preceding tap opened. bt_negative is the button
        // that accepts the typed name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.bt_negative).performClick();
    }

    @Test
    public void sceneIsCreatedEditedAndDeleted() throws Exception {
        ActivityController<SightModeActivity> home = Robolectric.buildActivity(SightModeActivity.class).setup();
        RecyclerView scenes = home.get().findViewById(R.id.sight_left_recycler);
        // With no scenes on the gateway, the only child is the add tile.
        waitFor(() -> scenes.getChildCount() == 1);
        scenes.getChildAt(0).findViewById(R.id.rl_add).performClick();
        pick(home.get(), SetAirSightModelActivity.class, p -> p.findViewById(R.id.tv_back).performClick()); // gateway scene, G1

        // Once the scene-kind result is back, home starts SightAddInfoActivity as a plain start,
        // carrying the chosen gateway as hostId.
        Intent toAdd = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("G1", toAdd.getStringExtra("hostId"));
        ActivityController<SightAddInfoActivity> add = Robolectric.buildActivity(SightAddInfoActivity.class, toAdd).setup();
        SightAddInfoActivity info = add.get();
        info.findViewById(R.id.rl_add).performClick();
        assertEquals("请设置情景名称", ShadowToast.getTextOfLatestToast()); // no name yet: refused
        info.findViewById(R.id.ll_name).performClick();
        rename("回家");
        info.findViewById(R.id.iv_icon).performClick();
        pick(info, SelectSightIconActivity.class, p -> {
            RecyclerView icons = p.findViewById(R.id.select_sight_recycler);
            icons.getChildAt(2).findViewById(R.id.select_item_iv).performClick();
        });
        info.findViewById(R.id.iv_time).performClick();
        pick(info, SetSightTimeActivity.class, p -> {
            ((CheckBox) p.findViewById(R.id.cb_day1)).setChecked(true);
            p.findViewById(R.id.loopView).performClick(); // 1 o'clock
            p.findViewById(R.id.tv_back).performClick();
        });
        RecyclerView actions = info.findViewById(R.id.recyclerView);
        // The action list starts with a single row, the add row.
        waitFor(() -> actions.getChildCount() == 1);
        actions.getChildAt(0).findViewById(R.id.ll_add).performClick();
        pick(info, SetDeviceTypeActivity.class, p -> p.findViewById(R.id.tv_back).performClick()); // a device
        // After the device-type result, info starts SelectModelDeviceActivity with a plain start,
        // which is taken here.
        Intent toDevices = shadowOf(info).getNextStartedActivity();
        SelectModelDeviceActivity devices = Robolectric.buildActivity(SelectModelDeviceActivity.class, toDevices).setup().get();
        ((RecyclerView) devices.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(1, Appdate.modelDevices.size());
        // The pause/resume cycle is what makes the new device show up; the test waits for a second
        // row only after it.
        add.pause().resume();
        waitFor(() -> actions.getChildCount() == 2);
        // This switch sets the action to on, which is stored as state "1" and checked below.
        actions.getChildAt(0).findViewById(R.id.view_switch).performClick(); // on
        info.findViewById(R.id.rl_add).performClick();

        // The screen finishes only after the save, so the gateway's scene table can be read once
        // this wait succeeds.
        waitFor(info::isFinishing);

        byte[] stored = gateway.scenes("G1").get(0);
        ScenceModel saved = ScenceHelper.praseSceneData(stored);
        assertEquals("回家", saved.getName().trim());
        // The icon tapped was the third child, index 2, and that index is the icon value stored.
        assertEquals(2, saved.getIcon());
        assertEquals("0,1,0,0,0,0,0", saved.getWeek());
        assertEquals("1", saved.getHour());
        assertEquals(1, saved.getList().size());
        assertEquals(18, stored[20 + 4]); // channel 1 of the switch: port 8 + 10
        assertEquals("1", saved.getList().get(0).getState());

        // edit: long press selects the scene, a tap opens it as the gateway holds it
        home.pause().resume();
        waitFor(() -> tile(scenes, "回家") != null);
        tile(scenes, "回家").performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        while (shadowOf(home.get()).getNextStartedActivity() != null) ;
        tile(scenes, "回家").performClick();
        // Peeking waits for the start without consuming it, so the next line can still take it.
        waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent toEdit = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("edit", toEdit.getStringExtra("where"));
        SightAddInfoActivity edit = Robolectric.buildActivity(SightAddInfoActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.ll_name).performClick();
        rename("离家");
        edit.findViewById(R.id.rl_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("离家", ScenceHelper.praseSceneData(gateway.scenes("G1").get(0)).getName().trim());
        // Editing only the name keeps the single device action.
        assertEquals(1, Appdate.modelDevices.size());

        // delete
        home.pause().resume();
        waitFor(() -> tile(scenes, "离家") != null);
        tile(scenes, "离家").performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tile(scenes, "离家").findViewById(R.id.iv_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The slot is emptied to null rather than removed from the map.
        assertNull(gateway.scenes("G1").get(0));
        assertTrue(tile(scenes, "离家") == null);
    }

    @Test
    public void nameIconAndAFullGatewayAreRefused() throws Exception {
        // Fills slots 0 to 29 with scenes named s0 to s29.
        for (int i = 0; i < 30; i++) gateway.scenes("G1").put(i, SightModeActivityTest.scene(0, "s" + i, "1"));
        // Started directly with the extras home would pass ("where" add, hostId G1), without going
        // through home.
        Intent toAdd = new Intent(RuntimeEnvironment.getApplication(), SightAddInfoActivity.class)
                .putExtra("where", "add").putExtra("hostId", "G1");
        SightAddInfoActivity info = Robolectric.buildActivity(SightAddInfoActivity.class, toAdd).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        info.findViewById(R.id.ll_name).performClick();
        rename("会议室灯光");
        // A five-character name is refused, and the name view stays empty.
        assertEquals("情景名称过长", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("开会\uD83D\uDE00");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative).performClick();
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        rename("开会");
        assertEquals("开会", name.getText().toString());
        info.findViewById(R.id.rl_add).performClick();
        // Once a valid name is set, the missing icon is checked next.
        assertEquals("请添加图标", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.iv_icon).performClick();
        pick(info, SelectSightIconActivity.class, p -> {
            RecyclerView icons = p.findViewById(R.id.select_sight_recycler);
            icons.getChildAt(0).findViewById(R.id.select_item_iv).performClick();
        });
        info.findViewById(R.id.rl_add).performClick(); // the gateway has no free slot
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        // Saving fails while the screen stays open, and the gateway still holds exactly 30 scenes.
        assertFalse(info.isFinishing());
        assertEquals(30, gateway.scenes("G1").size());
    }
}
