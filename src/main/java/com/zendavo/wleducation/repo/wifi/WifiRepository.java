/*
 * Gives access to stored Wi-Fi entries through one shared repository instance over the app
 * database. loadAllWifis returns the DAO's plain list directly.
 */
package com.zendavo.wleducation.repo.wifi;

import com.zendavo.wleducation.db.AppDatabase;
import com.zendavo.wleducation.db.entity.wifi.WifiEntity;
import com.zendavo.wleducation.repo.ProductRepository;

import java.util.List;

public class WifiRepository {

    private static final String TAG = "WifiRepository";

    private static WifiRepository sInstance;

    private final AppDatabase mDatabase;

    public WifiRepository(AppDatabase mDatabase) {
        this.mDatabase = mDatabase;
    }

    public static WifiRepository getInstance(final AppDatabase database){
        if (sInstance == null){
            // Locks on ProductRepository.class, so creating this repository and the product
            // repository share one lock.
            synchronized (ProductRepository.class){
                if (sInstance == null){
                    sInstance = new WifiRepository(database);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns a List, not LiveData, so the query result is produced on the calling thread.
     */
    public List<WifiEntity> loadAllWifis(){
        return mDatabase.wifiDao().loadAllWifis();
    }
}
