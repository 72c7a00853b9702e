/*
 * Unpacks a device status message into ten integer slots and packs the flag slots back into one
 * bit mask. parse copies two raw bytes into slots 0 and 1, rebuilds a 32-bit word from bytes 3 to
 * 6, and splits bits 7 to 14 of that word into 0/1 flags in slots 2 to 9. merge rebuilds that bit
 * mask from slots 2 to 9 only.
 */
package com.zendavo.nulleLibrary.entity;

import com.zendavo.nulleLibrary.utils.NumberUtils;

import java.util.ArrayList;

public class SettingStateEntity {
    public ArrayList<Integer> mData = new ArrayList<>(10);

    /**
     * ArrayList's capacity argument does not set its size, so ten zeros are added here; without
     * them the set calls in parse would throw IndexOutOfBoundsException.
     */
    public SettingStateEntity() {
        for (int i = 0; i < 10; i++) {
            mData.add(i, 0);
        }
    }

    /**
     * Shifts slot i left by i+5, so slot 2 lands on 0x80 and slot 9 on 0x4000. For example, only
     * slot 3 set gives 1<<8 = 256 = 0x100. Slots 0 and 1 are left out.
     */
    public int merge() {
        int data = 0;
        for (int i = 2; i < 10; i++) {
            data += mData.get(i) << (i - 2 + 7);
        }
        return data;
    }

    /**
     * Needs at least seven bytes, or the reads up to data[6] throw ArrayIndexOutOfBoundsException.
     * Slots 0 and 1 keep the signed byte value.
     */
    public static SettingStateEntity parse(byte[] data) {
        SettingStateEntity entity = new SettingStateEntity();

        entity.mData.set(0, (int) data[1]);
        entity.mData.set(1, (int) data[2]);

        // d holds bytes 6, 5, 4, 3 in that order before the conversion.
        byte[] d = new byte[4];
        d[0] = data[6];
        d[1] = data[5];
        d[2] = data[4];
        d[3] = data[3];

        int state = NumberUtils.byte4ToInt(d);
        entity.mData.set(2, (state & 0x80) == 0 ? 0 : 1);    //0x80
        entity.mData.set(3, (state & 0x100) == 0 ? 0 : 1);    //0x100
        entity.mData.set(4, (state & 0x200) == 0 ? 0 : 1);    //0x200
        entity.mData.set(5, (state & 0x400) == 0 ? 0 : 1);    //0x400
        entity.mData.set(6, (state & 0x800) == 0 ? 0 : 1);    //0x800
        entity.mData.set(7, (state & 0x1000) == 0 ? 0 : 1);    //0x1000
        entity.mData.set(8, (state & 0x2000) == 0 ? 0 : 1);    //0x2000
        entity.mData.set(9, (state & 0x4000) == 0 ? 0 : 1);    //0x4000

        return entity;
    }

    @Override
    public String toString() {
        return "SettingStateEntity{" +
                "mData=" + mData +
                '}';
    }
}
