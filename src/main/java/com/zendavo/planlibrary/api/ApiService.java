/*
 * Wraps a Retrofit interface for the personal-plan endpoints behind one lazily created shared
 * instance. Each public method just forwards its arguments and returns an unexecuted Call that the
 * caller must enqueue or execute. All four endpoints are form-encoded POSTs relative to the base
 * URL chosen in RetrofitUtils.createApi. newInstance keeps the first context it sees, and
 * updateInstance is the way to rebuild the interface with another context.
 */
package com.zendavo.planlibrary.api;

import android.content.Context;

import com.zendavo.planlibrary.entity.planentity.AddPlanEntity;
import com.zendavo.planlibrary.entity.planentity.ObtainPlanEntity;
import com.zendavo.planlibrary.entity.planentity.ResultEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiService {
    private static final String TAG = "ApiService";
    private Context mContext;
    private RequestInterface mRequestInterface;

    /**
     * Shared instance, created on first newInstance call; the check-then-create is not
     * synchronized.
     */
    private static ApiService mApiService;

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    private ApiService(Context context) {
        this.mContext = context;
        // createApi binds the interface to Constants.BASE_URL with a Gson converter.
        mRequestInterface =
                RetrofitUtils.createApi(mContext, RequestInterface.class);
    }

    /**
     * 获取ApiService实例
     *
     * @param context 上下文参数
     * @return ApiService实例
     */
    public static ApiService newInstance(Context context) {
        // Once the instance exists, the context passed to later calls is ignored.
        if (mApiService == null) {
            mApiService = new ApiService(context);
        }
        return mApiService;
    }

    /**
     * 更新ApiService实例
     *
     * @param context 上下文参数
     */
    public static void updateInstance(Context context) {
        // Always builds a fresh instance, so subsequent newInstance calls return this one instead
        // of the earlier instance.
        mApiService = new ApiService(context);
    }

    /**
     * 添加个人计划
     */
    public Call<AddPlanEntity> addPersonalPlan(String workTime, String workContent, String userId) {
        return mRequestInterface.addPersonPlan(workTime, workContent, userId);
    }


    /**
     * 获取个人计划
     *
     * @param date,userId
     */
    public Call<ObtainPlanEntity> obtainPersonPlan(String date, String userId) {
        return mRequestInterface.obtainPersonPlan(date, userId);
    }


    /**
     * 获取当月全部计划
     *
     * @param userId
     */
    public Call<ResponseBody> acquirePlanCount(String userId) {
        // Returns the raw ResponseBody, so the caller parses the reply itself instead of relying
        // on Gson.
        return mRequestInterface.acquirePlanCount(userId);
    }


    /**
     * 删除个人计划
     */
    public Call<ResultEntity> deletePlan(String planId) {
        return mRequestInterface.deletePlan(planId);
    }

    /**
     * 请求接口
     */
    public interface RequestInterface {


        /**
         * 添加个人计划
         */
        @POST("user/addwork")
        @FormUrlEncoded()
        Call<AddPlanEntity> addPersonPlan(
                @Field("workTime") String workTime,
                @Field("workContent") String workContent,
                @Field("userId") String userId

        );

        /**
         * 获取个人计划
         *
         * @param date,userId
         */
        @POST("user/plans")
        @FormUrlEncoded()
        Call<ObtainPlanEntity> obtainPersonPlan(@Field("date") String date, @Field("userId") String userId);


        /**
         * 获取当月全部计划
         *
         * @param userId
         */
        @POST("user/work/count")
        @FormUrlEncoded()
        Call<ResponseBody> acquirePlanCount(@Field("userId") String userId);

        /**
         * 删除个人计划
         */
        @POST("user/delwork")
        @FormUrlEncoded()
        Call<ResultEntity> deletePlan(
                @Field("planId") String planId

        );


    }
}
