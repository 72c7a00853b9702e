/*
 * Holds one floor of a family as a LitePal row; the constructor sets all three fields and they are
 * only read afterwards, since the class has no setters.
 */
package com.zendavo.nulleLibrary.db;

import org.litepal.crud.DataSupport;

/**
 * 楼层 (LitePal table Floor). The server's floor_name is kept as nickname.
 */
public class Floor extends DataSupport {
    /**
     * family_id ties the floor to its family, and Room rows point at a floor through the same
     * floor_id.
     */
    private String family_id;
    private String floor_id;
    private String nickname;

    public Floor() {
    }

    public Floor(String family_id, String floor_id, String nickname) {
        this.family_id = family_id;
        this.floor_id = floor_id;
        this.nickname = nickname;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public String getNickname() {
        return nickname;
    }
}
