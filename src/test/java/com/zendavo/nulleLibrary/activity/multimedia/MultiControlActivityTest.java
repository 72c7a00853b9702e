/*
 * Drives the multi-control screens under Robolectric against a StubGateway reached through
 * NulleLink. A group is built by picking a light channel on SelectDeviceActivity and then a switch
 * module on SelectMultiControlDeviceActivity; existing groups are seeded straight into the
 * gateway's group table, then listed and deleted. setUp connects the link, binds room mr1 to
 * gateway G1 and fills the shared Data device cache with exactly one lamp channel and one module,
 * and every list count relies on that. tearDown disconnects so each test starts on a fresh link.
 * The helpers build 11-byte group members and 22-byte groups in the layout the gateway stores.
 */
package com.zendavo.nulleLibrary.activity.multimedia;

import static com.zendavo.nulleLibrary.activity.sightmodel.NulleLink.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.sightmodel.NulleLink;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.StubGateway;

/** Multi-control groups of a gateway (a light channel and the switch modules that also drive it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MultiControlActivityTest {

    /**
     * Lamp long address; setUp caches it with the channel suffix _1, and group members carry the
     * same eight bytes ending in 4.
     */
    private static final String LAMP = "0:18:75:0:1:2:3:4";
    private static final String MODULE = "0:18:75:0:1:2:3:7";
    private StubGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new StubGateway().addGateway("G1");
        NulleLink.connect(gateway);
        NulleLink.room("mr1", "G1");
        // The device cache is static and outlives each test, so it is emptied before the two
        // devices are added; leftover devices would add rows to the selection lists and break the
        // child-count waits.
        Data.getInstance().getDevices().clear();
        device(LAMP + "_1", "259", "4660", "吊灯");
        device(MODULE + "_0", "265", "4663", "门口开关");
    }

    @After
    public void tearDown() throws Exception {
        NulleLink.disconnect(gateway);
    }

    /**
     * Builds a cached device on gateway G1 with small type "0" and state "0" and registers it in
     * Data; the type and short address strings are stored as given.
     */
    private static void device(String longAddress, String type, String shortAddress, String name) {
        Device.DeviceBean d = new Device.DeviceBean();
        d.setDbiLongAddress(longAddress);
        d.setDbiType(type);
        d.setDbiShortAddress(shortAddress);
        d.setDbiNickname(name);
        d.setDbiSmallType("0");
        d.setGiCode("G1");
        d.setState("0");
        Data.getInstance().setDevice(d);
    }

    /** One 11-byte group member: type LE, long address, channel. */
    private static byte[] member(int type, int last, int channel) {
        // Type little-endian in bytes 0–1, the eight address bytes 0,18,75,0,1,2,3,last, then the
        // channel. For example, member(259, 4, 1) gives 3, 1, 0,18,75,0,1,2,3,4, 1, which is LAMP
        // on channel 1.
        return new byte[]{(byte) type, (byte) (type >> 8), 0, 18, 75, 0, 1, 2, 3, (byte) last, (byte) channel};
    }

    @Test
    public void groupIsMadeFromALightAndASwitchModule() throws Exception {
        MultiControlActivity groups = Robolectric.buildActivity(MultiControlActivity.class).setup().get();
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        // With an empty group table, the only child is the add entry, so child 0 is the one
        // clicked.
        waitFor(() -> rows.getChildCount() == 1); // only the add row
        rows.getChildAt(0).findViewById(R.id.ll_add).performClick();
        SelectDeviceActivity lights = Robolectric.buildActivity(SelectDeviceActivity.class,
                shadowOf(groups).getNextStartedActivityForResult().intent).setup().get();
        lights.findViewById(R.id.tv_next).performClick(); // no curtain chosen
        assertEquals("请添加设备", ShadowToast.getTextOfLatestToast());
        RecyclerView lightList = lights.findViewById(R.id.recyclerView);
        waitFor(() -> lightList.getChildCount() == 1);
        lightList.getChildAt(0).performClick();

        // Choosing the lamp starts the module picker for a result and passes the cached long
        // address with its channel suffix.
        Intent toModules = shadowOf(lights).getNextStartedActivityForResult().intent;
        assertEquals(LAMP + "_1", toModules.getStringExtra("longAddress"));
        SelectMultiControlDeviceActivity modules = Robolectric.buildActivity(SelectMultiControlDeviceActivity.class, toModules)
                .setup().get();
        modules.findViewById(R.id.rl_chenge).performClick(); // nothing chosen
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        // No 0xC1 frame reached the gateway, so the empty selection was refused on the phone.
        assertFalse(gateway.received().contains(0xC1));
        RecyclerView moduleList = modules.findViewById(R.id.recyclerView);
        waitFor(() -> moduleList.getChildCount() == 1);
        moduleList.getChildAt(0).performClick();
        modules.findViewById(R.id.rl_chenge).performClick();
        // The picker finishes only after the gateway answers, so waiting on isFinishing keeps the
        // toast and table checks from racing the reply.
        waitFor(modules::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // The new group is stored in slot 1 of G1's table: the lamp member followed by the module
        // member, 11 bytes each.
        byte[] made = gateway.groups("G1").get(1);
        assertEquals(22, made.length);
        // Bytes 0–1 and 11–12 are each member's little-endian type, so 259 is the lamp and 265 the
        // module, as cached in setUp.
        assertEquals(259, (made[0] & 0xFF) | (made[1] & 0xFF) << 8);
        assertEquals(1, made[10]); // the lamp's channel
        assertEquals(265, (made[11] & 0xFF) | (made[12] & 0xFF) << 8);
    }

    @Test
    public void groupsAreListedAndOneIsDeleted() throws Exception {
        // Addresses ending in 4 and 7 match the cached lamp and module, so the row shows their
        // nicknames.
        RecyclerView rows = listed(member(259, 4, 1), member(265, 7, 0));
        assertEquals("吊灯", ((TextView) rows.getChildAt(0).findViewById(R.id.text0)).getText().toString());
        assertEquals("门口开关", ((TextView) rows.getChildAt(0).findViewById(R.id.text1)).getText().toString());

        deleteFirst(rows);
        waitFor(() -> rows.getChildCount() == 1);
        // An empty table shows that the delete reached the gateway and did more than drop the row.
        assertEquals(0, gateway.groups("G1").size());
    }

    @Test
    public void aGroupOfDevicesThePhoneDoesNotKnowIsDeletedToo() throws Exception {
        // Address bytes 9 and 8 match no cached device, and deleting the group must still empty
        // slot 3.
        deleteFirst(listed(member(259, 9, 1), member(265, 8, 0)));
        assertEquals(0, gateway.groups("G1").size());
    }

    /** Opens the screen with one group of the two members in slot 3 of G1; returns its rows once listed. */
    private RecyclerView listed(byte[] first, byte[] second) throws Exception {
        // The two members are packed back to back into one 22-byte record stored at slot 3.
        byte[] group = new byte[22];
        System.arraycopy(first, 0, group, 0, 11);
        System.arraycopy(second, 0, group, 11, 11);
        gateway.groups("G1").put(3, group);

        MultiControlActivity groups = Robolectric.buildActivity(MultiControlActivity.class).setup().get();
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        // Two children: the seeded group and the add row.
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    /** Deletes the first group through edit mode's delete mark. */
    private static void deleteFirst(RecyclerView rows) throws Exception {
        // Tag 123 finds the row's delete mark; its first child takes the click, and the wait ends
        // on the success toast that follows the gateway's answer.
        rows.getChildAt(0).performLongClick(); // edit mode: each row gets its delete mark
        ViewGroup mark = rows.getChildAt(0).findViewWithTag(123);
        mark.getChildAt(0).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
