/*
 * Stores one room as a LitePal row, placed under a family and a floor by family_id and floor_id,
 * the same ids Floor keeps; the constructor sets all five fields and they are only read
 * afterwards.
 */
package com.zendavo.nulleLibrary.db;

import org.litepal.crud.DataSupport;

/**
 * 房间 (LitePal table Room).
 */
public class Room extends DataSupport {
    private String family_id;
    private String floor_id;
    private String room_id;
    private String room_name;
    private String room_ico;

    /**
     * Empty constructor used by LitePal when it builds objects from the table.
     */
    public Room() {
    }

    public Room(String family_id, String floor_id, String room_id, String room_name, String room_ico) {
        this.family_id = family_id;
        this.floor_id = floor_id;
        this.room_id = room_id;
        this.room_name = room_name;
        this.room_ico = room_ico;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_ico() {
        return room_ico;
    }
}
