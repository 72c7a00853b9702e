/*
 * Saves Floor, Room, Host, Device and Recent models through LitePal's DataSupport with the same
 * constructors and where-clauses the named screens use, then reads them back with those screens'
 * queries. Each test covers one flow: a resync followed by device lookup, room rename and
 * deletion; and the recent-use counter together with its ordered raw SQL query.
 */
package com.zendavo.nulleLibrary.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The local store: models saved as the screens save them are found again by the screens' own queries. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Test
    public void resyncedDevicesAreFoundByLongAddress() {
        // a resync (SelectRoomActivity) saves floors, rooms, hosts and devices
        DataSupport.saveAll(Arrays.asList(new Floor("f1", "fl1", "一楼")));
        DataSupport.saveAll(Arrays.asList(new Room("f1", "fl1", "r1", "会议室", "3")));
        DataSupport.saveAll(Arrays.asList(new Host("f1", "G1", "网关", "0")));
        // The seventh constructor argument is the long_address the queries match on; the device
        // address is stored as the string "4660" and parsed to an int below.
        DataSupport.saveAll(Arrays.asList(
                new Device("f1", "G1", "灯", "259", "0", "4660", "1:2:3:4:5:6:7:8_0", "d1", "fl1", "r1", "", "0"),
                new Device("f1", "G1", "窗帘", "512", "0", "17", "1:2:3:4:5:6:7:9", "d2", "fl1", "r1", "", "0")));

        // LightManageActivity / ClManageActivity
        List<Device> devices = DataSupport.where("long_address = ?", "1:2:3:4:5:6:7:8_0").find(Device.class);
        assertEquals(1, devices.size());
        assertEquals(4660, Integer.parseInt(devices.get(0).getDevice_address()));
        assertEquals("灯", devices.get(0).getNickname());
        assertEquals("G1", DataSupport.findFirst(Host.class).getHost_code());
        assertEquals("一楼", DataSupport.findAll(Floor.class).get(0).getNickname());

        // AddRoomActivity renames a room
        ContentValues cv = new ContentValues();
        cv.put("room_name", "大会议室");
        // updateAll changes every row whose room_id matches; the count it returns is not checked.
        DataSupport.updateAll(Room.class, cv, "room_id = ?", "r1");
        assertEquals("大会议室", DataSupport.findAll(Room.class).get(0).getRoom_name());

        // MyMultiAdapter deletes one device, a resync clears the table
        DataSupport.deleteAll(Device.class, "long_address = ?", "1:2:3:4:5:6:7:9");
        assertEquals(1, DataSupport.findAll(Device.class).size());
        DataSupport.deleteAll(Device.class);
        assertNull(DataSupport.where("long_address = ?", "1:2:3:4:5:6:7:8_0").findFirst(Device.class));
    }

    @Test
    public void recentCountsComeBackMostUsedFirst() {
        // RecentActivity.saveRecent: first use saves a row, later uses bump its count
        new Recent("f1", "1:1:1:1:1:1:1:1", 1).save();
        new Recent("f1", "2:2:2:2:2:2:2:2", 1).save();
        new Recent("f2", "3:3:3:3:3:3:3:3", 9).save();
        // A read, increment and write: the count goes from 1 to 2.
        Recent recent = DataSupport.where("long_address = ?", "2:2:2:2:2:2:2:2").findFirst(Recent.class);
        ContentValues cv = new ContentValues();
        cv.put("count", recent.getCount() + 1);
        DataSupport.updateAll(Recent.class, cv, "long_address = ?", "2:2:2:2:2:2:2:2");

        // RecentActivity.setData
        Cursor cursor = DataSupport.findBySQL("select * from Recent where family_id = ? order by count desc", "f1");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("2:2:2:2:2:2:2:2", cursor.getString(cursor.getColumnIndex("long_address")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("count")));
        cursor.close();
    }
}
