/*
 * Exposes a Retrofit update check behind a lazily created singleton. The first newInstance call
 * builds the instance with its Context, and later calls return that instance whatever Context they
 * pass. update returns an unexecuted Call for a form-encoded POST to edu/check with fields v and
 * type, which the caller must execute or enqueue.
 */
package com.zendavo.nulleLibrary.net;

import android.content.Context;

import com.zendavo.nulleLibrary.net.response.ApkUpdateEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiUpdateService {
    private static ApiUpdateService mApiService;
    private Context mContext;
    private RequestInterface mRequestInterface;

    private ApiUpdateService(Context ctx) {
        mContext = ctx;
        mRequestInterface = RetrofitUtils.createApi1(mContext, RequestInterface.class);
    }

    public static ApiUpdateService newInstance(Context ctx) {
        if (mApiService == null) {
            mApiService = new ApiUpdateService(ctx);
        }
        return mApiService;
    }

    /**
     * 检查应用更新
     */
    public Call<ApkUpdateEntity> update(String oldVersion, String type) {
        return mRequestInterface.updatge(oldVersion, type);
    }

    public interface RequestInterface {
        @POST("edu/check")
        @FormUrlEncoded
        Call<ApkUpdateEntity> updatge(@Field("v") String oldVersion, @Field("type") String type);
    }
}
