/*
 * Declares the operations on the tb_wifi table: insert a WifiEntity so that a row with the same
 * primary key is replaced, delete one by its key, and read every row.
 */
package com.zendavo.wleducation.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.zendavo.wleducation.db.entity.wifi.WifiEntity;

import java.util.List;

@Dao
public interface WifiDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WifiEntity wifiEntity);

    @Delete
    void delete(WifiEntity wifiEntity);

    @Query("SELECT * FROM tb_wifi")
    List<WifiEntity> loadAllWifis();
}
