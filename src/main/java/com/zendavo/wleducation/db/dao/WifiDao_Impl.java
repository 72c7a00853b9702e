/*
 * Implements WifiDao over a RoomDatabase. The constructor builds one insertion adapter and one
 * deletion adapter, each holding a fixed SQL statement and a bind method that copies WifiEntity
 * fields into its placeholders. insert and delete each run their adapter inside a transaction, and
 * loadAllWifis runs a query and maps each cursor row back into a WifiEntity. Booleans are written
 * as 1 or 0 and read back as true for any non-zero value, so the write and read sides must use the
 * same column names.
 */
package com.zendavo.wleducation.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zendavo.wleducation.db.entity.wifi.WifiEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class WifiDao_Impl implements WifiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWifiEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWifiEntity;

  public WifiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiEntity = new EntityInsertionAdapter<WifiEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose SSID already exists overwrite that row instead of
        // failing, since SSID is the primary key; the nine placeholders follow this column order.
        return "INSERT OR REPLACE INTO `tb_wifi`(`SSID`,`BSSID`,`capabilities`,`level`,`frequency`,`password`,`hasPassword`,`isConnect`,`isOpen`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        // Nullable string fields are bound as SQL NULL when absent, while the primitive level and
        // frequency values are bound as they are.
        if (value.getSSID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSSID());
        }
        if (value.getBSSID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBSSID());
        }
        if (value.getCapabilities() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCapabilities());
        }
        stmt.bindLong(4, value.getLevel());
        stmt.bindLong(5, value.getFrequency());
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        // Each boolean becomes 1 or 0; for example, isConnect true binds 1 at position 8.
        final int _tmp;
        _tmp = value.isHasPassword() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isConnect() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isOpen() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfWifiEntity = new EntityDeletionOrUpdateAdapter<WifiEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by SSID alone, so the row with that SSID is removed whatever the
        // entity's other fields hold.
        return "DELETE FROM `tb_wifi` WHERE `SSID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        if (value.getSSID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSSID());
        }
      }
    };
  }

  @Override
  public void insert(WifiEntity wifiEntity) {
    // setTransactionSuccessful is reached only if the insert does not throw, and endTransaction in
    // finally then commits; otherwise the transaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiEntity.insert(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WifiEntity wifiEntity) {
    __db.beginTransaction();
    try {
      // handle binds the entity's SSID and runs the DELETE, and an SSID with no row affects
      // nothing.
      __deletionAdapterOfWifiEntity.handle(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WifiEntity> loadAllWifis() {
    final String _sql = "SELECT * FROM tb_wifi";
    // The query takes zero arguments because it has no placeholders, and the acquired statement is
    // released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop, and a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfSSID = _cursor.getColumnIndexOrThrow("SSID");
      final int _cursorIndexOfBSSID = _cursor.getColumnIndexOrThrow("BSSID");
      final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("capabilities");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfHasPassword = _cursor.getColumnIndexOrThrow("hasPassword");
      final int _cursorIndexOfIsConnect = _cursor.getColumnIndexOrThrow("isConnect");
      final int _cursorIndexOfIsOpen = _cursor.getColumnIndexOrThrow("isOpen");
      // The list is sized to the row count, so an empty table returns an empty list rather than
      // null.
      final List<WifiEntity> _result = new ArrayList<WifiEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiEntity _item;
        final String _tmpSSID;
        _tmpSSID = _cursor.getString(_cursorIndexOfSSID);
        final String _tmpBSSID;
        _tmpBSSID = _cursor.getString(_cursorIndexOfBSSID);
        final String _tmpCapabilities;
        _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpFrequency;
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final boolean _tmpHasPassword;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasPassword);
        // Any non-zero stored value reads as true; for example, 1 becomes true and 0 becomes
        // false.
        _tmpHasPassword = _tmp != 0;
        final boolean _tmpIsConnect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsConnect);
        _tmpIsConnect = _tmp_1 != 0;
        final boolean _tmpIsOpen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpen);
        _tmpIsOpen = _tmp_2 != 0;
        _item = new WifiEntity(_tmpSSID,_tmpBSSID,_tmpCapabilities,_tmpLevel,_tmpFrequency,_tmpPassword,_tmpHasPassword,_tmpIsConnect,_tmpIsOpen);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
