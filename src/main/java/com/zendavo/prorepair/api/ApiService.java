/*
 * Wraps the Retrofit interface for the repair endpoints behind a process-wide singleton. The
 * constructor builds the RequestInterface proxy once through RetrofitUtils.createApi. Each public
 * method only forwards its arguments and returns an unexecuted Call, which the caller must enqueue
 * or execute. newInstance keeps the first instance and the Context it was built with.
 * updateInstance replaces that instance, so later newInstance calls return a proxy built from the
 * new Context.
 */
package com.zendavo.prorepair.api;

import android.content.Context;

import com.zendavo.prorepair.base.BaseEntity;
import com.zendavo.prorepair.entity.RepairRecordEntity;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * API请求数据接口具体实现
 */
public class ApiService {

    private static ApiService mApiService;
    private Context mContext;

    private static final String TAG = "ApiService";

    private RequestInterface mRequestInterface;

    private ApiService(Context context) {
        this.mContext = context;
        mRequestInterface = RetrofitUtils.createApi(mContext, RequestInterface.class);
    }

    public static ApiService newInstance(Context context) {
        if (mApiService == null) {
            mApiService = new ApiService(context);
        }
        return mApiService;
    }

    public static void updateInstance(Context context) {
        mApiService = new ApiService(context);
    }

    /**
     * Sends the multipart body as the whole POST body of repair/add.
     */
    public Call<BaseEntity> proRepair(MultipartBody body) {
        return mRequestInterface.proRepair(body);
    }

    /**
     * Per the RequestInterface mapping, repauser is sent as the form field "userId" and user as
     * the field "type"; page and pagesize are sent unchanged.
     */
    public Call<RepairRecordEntity> obtainRepairRecord(String repauser, String user, int page, int pagesize) {
        return mRequestInterface.obtainRepairRecord(repauser, user, page, pagesize);
    }

    public Call<BaseEntity> repairHandle(String id, String state) {
        return mRequestInterface.repairHandle(id, state);
    }

    /**
     * Retrofit请求获取数据url
     *
     */
    public interface RequestInterface {


        /**
         * 提交维修
         *
         * @param body
         * @return
         */
        @POST("repair/add")
        Call<BaseEntity> proRepair(@Body MultipartBody body);

        /**
         * 获取维修记录
         *
         * @param repauser
         * @param repustate
         * @param page
         * @param pagesize
         * @return
         */
        @FormUrlEncoded
        @POST("repair/record")
        Call<RepairRecordEntity> obtainRepairRecord(@Field("userId") String repauser, @Field("type") String repustate, @Field("page") int page, @Field("pagesize") int pagesize);

        /**
         * 维修界面的处理状态
         *
         * @param id
         * @param state
         * @return
         */
        @FormUrlEncoded
        @POST("repair/handle")
        Call<BaseEntity> repairHandle(@Field("id") String id, @Field("state") String state);
    }
}
