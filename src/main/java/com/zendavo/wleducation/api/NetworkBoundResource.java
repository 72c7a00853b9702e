/*
 * Declares the hooks of a resource that is read from a local database and refreshed from the
 * network: whether to fetch, the database source, the network call, saving the response on a
 * worker thread, and a failure callback. Observers receive wrapped results through one
 * MediatorLiveData.
 */
package com.zendavo.wleducation.api;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import retrofit2.Response;

/**
 * Desc 实现网络请求数据库的封装
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    /**
     * Created once per instance, so every getAsLiveData call hands out the same observable.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    @MainThread
    @NonNull
    protected abstract LiveData<Response<RequestType>> createCall();

    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    @MainThread
    protected void onFetchFailed() {

    }

    public final LiveData<Resource<ResultType>> getAsLiveData() {
        return result;
    }
}
