/*
 * Exposes the app's plan, schedule and course endpoints through one shared ApiService whose
 * Retrofit proxy of RequestInterface is built by RetrofitUtils.createApi from the supplied
 * Context. Callers get the instance with newInstance, or rebuild it with updateInstance, and then
 * call a wrapper method, which only forwards its arguments to the matching proxy method. Each
 * wrapper returns a Retrofit Call that has not been sent, and the caller runs it to receive the
 * Gson-decoded entity. All endpoints but getClassInfo post form fields.
 */
package com.zendavo.api;

import android.content.Context;

import com.zendavo.base.BaseEntity;
import com.zendavo.planlibrary.entity.AddPlanEntity;
import com.zendavo.planlibrary.entity.ObtainPlanEntity;
import com.zendavo.planlibrary.entity.ResultEntity;
import com.zendavo.scheandtablelibrary.entity.ClassInfo;
import com.zendavo.scheandtablelibrary.entity.Course;
import com.zendavo.scheandtablelibrary.entity.MyClassTableEntity;
import com.zendavo.scheandtablelibrary.entity.ScheduleEntity;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 业务 网络请求框架
 */
public class ApiService {
    private static final String TAG = "ApiService";

    /**
     * Created once per ApiService instance in the constructor; every wrapper method forwards to
     * it.
     */
    private RequestInterface mRequestInterface;
    private Context mContext;
    /**
     * Process-wide instance returned by newInstance; updateInstance replaces it without touching
     * references already handed out.
     */
    private static ApiService mApiService;

    /**
     * 获取 ApiService 实例
     */
    public static ApiService newInstance(Context context) {
        // The Context only matters when no instance exists yet; later calls return the existing
        // instance and ignore the Context they pass.
        if (mApiService == null) {
            mApiService = new ApiService(context);
        }
        return mApiService;
    }

    public static void updateInstance(Context context) {
        // Always builds a new instance and proxy, so callers still holding the previous instance
        // keep using the previous proxy.
        mApiService = new ApiService(context);
    }

    private ApiService(Context context) {
        mContext = context;
        // createApi sets the base URL from Constants.BASE_URL, so every relative path in
        // RequestInterface resolves against it.
        mRequestInterface = RetrofitUtils.createApi(mContext, RequestInterface.class);
    }

    /**
     * 定义业务API
     */
    public interface RequestInterface {
        /**
         * 我的计划添加
         */
        @FormUrlEncoded
        @POST("user/addwork")
        Call<AddPlanEntity> addPersonPlan(@Field("workTime") String workTime, @Field("workContent") String workContent,
                                          @Field("userId") String userId);

        /**
         * 获取我的计划
         */
        @FormUrlEncoded
        @POST("user/plans")
        Call<ObtainPlanEntity> obtainPersonPlan(@Field("date") String date, @Field("userId") String userId);

        /**
         * 获取我的计划数量
         */
        @FormUrlEncoded
        @POST("user/work/count")
        Call<ResponseBody> acquirePlanCount(@Field("userId") String userId);

        /**
         * 删除我的计划
         */
        @FormUrlEncoded
        @POST("user/delwork")
        Call<ResultEntity> deletePlan(@Field("planId") String planId);

        /**
         * 获取我的课表
         */
        @FormUrlEncoded
        @POST("course/arrange/teacher")
        Call<MyClassTableEntity> obtainMyClassTable(@Field("userId") String userId);

        /**
         * 获取老师值班的课程
         */
        @FormUrlEncoded
        @POST("course/teacher/duty")
        Call<ApiResult<List<Course>>> getDutyCourse(@Field("userId") String userId);

        /**
         * 获取班级
         */
        @GET("course/class/info")
        Call<ApiResult<List<ClassInfo>>> getClassInfo(@Query("courseId") String courseId);

        /**
         * 获取未完成的日程
         */
        @FormUrlEncoded
        @POST("user/plans/unfinish")
        Call<ScheduleEntity> obtainMyundoneSchedules(@Field("userId") String userId);

        /**
         * 获取已完成的日程
         */
        @FormUrlEncoded
        @POST("user/plans/finish")
        Call<ScheduleEntity> obtainMydoneSchedules(@Field("userId") String userId);

        /**
         * 删除我的日程
         */
        @FormUrlEncoded
        @POST("user/delwork")
        Call<ResultEntity> deleteSchedulePlans(@Field("planId") String planId);

        /**
         * modify the plan status
         */
        @FormUrlEncoded
        @POST("user/plan/status")
        Call<BaseEntity> moditySchduleStatus(@Field("id") String id, @Field("status") String status,
                                             @Field("userId") String userId);
    }

    /**
     * 添加计划
     */
    public Call<AddPlanEntity> addPersonalPlan(String workTime, String workContent, String userId) {
        // The returned Call is not sent yet; Retrofit runs a Call only once, so a retry needs
        // clone().
        return mRequestInterface.addPersonPlan(workTime, workContent, userId);
    }

    /**
     * 获取计划
     */
    public Call<ObtainPlanEntity> obtainPersonPlan(String date, String userId) {
        // date is posted exactly as the caller formats it.
        return mRequestInterface.obtainPersonPlan(date, userId);
    }

    /**
     * 获取计划数量
     */
    public Call<ResponseBody> acquirePlanCount(String userId) {
        // The body is not decoded into an entity, so the caller reads the count itself and must
        // close the ResponseBody.
        return mRequestInterface.acquirePlanCount(userId);
    }

    /**
     * 删除我的计划
     */
    public Call<ResultEntity> deletePlan(String planId) {
        // Posts planId to user/delwork, the same path and field deleteSchedulePlans uses.
        return mRequestInterface.deletePlan(planId);
    }

    /**
     * 获取我的课表
     */
    public Call<MyClassTableEntity> obtainMyClassTable(String userId) {
        return mRequestInterface.obtainMyClassTable(userId);
    }

    /**
     * 获取老师值班的课程
     */
    public Call<ApiResult<List<Course>>> getDutyCourse(String userId) {
        // Decoded into ApiResult, so callers check isSuccessful before reading data, which Gson
        // fills as a List of Course.
        return mRequestInterface.getDutyCourse(userId);
    }

    /**
     * 获取班级
     */
    public Call<ApiResult<List<ClassInfo>>> getClassInfo(String courseId) {
        // The only GET request here; courseId goes into the URL query string instead of a form
        // body.
        return mRequestInterface.getClassInfo(courseId);
    }

    /**
     * 获取未完成的日程
     */
    public Call<ScheduleEntity> obtainMyundoneSchedules(String userId) {
        // Posts to user/plans/unfinish; obtainMydoneSchedules differs only in using
        // user/plans/finish, and both decode into ScheduleEntity.
        return mRequestInterface.obtainMyundoneSchedules(userId);
    }

    /**
     * 获取已完成的日程
     */
    public Call<ScheduleEntity> obtainMydoneSchedules(String userId) {
        return mRequestInterface.obtainMydoneSchedules(userId);
    }

    /**
     * 删除我的日程
     */
    public Call<ResultEntity> deleteSchedulePlans(String planId) {
        return mRequestInterface.deleteSchedulePlans(planId);
    }

    /**
     * modify the schedule status
     */
    public Call<BaseEntity> moditySchduleStatus(String id, String status, String userId) {
        // All three values go as form fields, with status sent as text.
        return mRequestInterface.moditySchduleStatus(id, status, userId);
    }
}
