/*
 * Keeps one shared product repository over the Room database. The constructor wraps the DAO's live
 * product list in a MediatorLiveData. That wrapper forwards each emitted list only once the
 * database's creation flag holds a value, so observers of getProducts see nothing before then.
 * loadProduct goes straight to the DAO for one product by ID.
 */
package com.zendavo.wleducation.repo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.zendavo.wleducation.api.Resource;
import com.zendavo.wleducation.db.AppDatabase;
import com.zendavo.wleducation.db.entity.ProductEntity;

import java.util.List;

public class ProductRepository {
    private static final String TAG = "ProductRepository";
    private static ProductRepository sInstance;

    private final AppDatabase mDatabase;
    private MediatorLiveData<List<ProductEntity>> mObservableProducts;

    public ProductRepository(AppDatabase mDatabase) {
        this.mDatabase = mDatabase;
        mObservableProducts = new MediatorLiveData<>();

        mObservableProducts.addSource(this.mDatabase.productDao().loadAllProducts(),
                productEntities -> {
                    // postValue rather than setValue, so observers receive the list later on the
                    // main thread.
                    if (this.mDatabase.getDatabaseCreated().getValue() != null){
                        mObservableProducts.postValue(productEntities);
                    }
                });
    }

    /**
     * Double-checked locking: the first call's database is kept, and later calls return that
     * instance whatever database they pass.
     */
    public static ProductRepository getInstance(final AppDatabase database){
        if (sInstance == null){
            synchronized (ProductRepository.class){
                if (sInstance == null){
                    sInstance = new ProductRepository(database);
                }
            }
        }
        return sInstance;
    }

    public LiveData<List<ProductEntity>> getProducts(){
        return mObservableProducts;
    }

    public LiveData<ProductEntity> loadProduct(final int productId){
        return mDatabase.productDao().loadProduct(productId);
    }

    public LiveData<Resource<ProductEntity>> loadUser(String usName) {
        return null;
    }
}
