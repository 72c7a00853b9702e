/*
 * Wraps the meeting-room HTTP endpoints behind one shared instance. The constructor asks
 * RetrofitUtils.createApi for a Retrofit proxy of the nested RequestInterface. Each public method
 * forwards its arguments unchanged to that proxy; smsNotice is the one exception and passes one
 * argument twice. Every method returns a Call that has not yet run, so the caller chooses whether
 * to execute or enqueue it and then reads the Gson-converted entity. newInstance keeps returning
 * the first instance it built, and updateInstance replaces it with a newly built proxy.
 */
package com.zendavo.huiyilibrary.api;

import android.content.Context;

import com.zendavo.huiyilibrary.entity.BaseEntity;
import com.zendavo.huiyilibrary.entity.BookMeetingRoomEntity;
import com.zendavo.huiyilibrary.entity.DeliverMeetingRoomEntity;
import com.zendavo.huiyilibrary.entity.MyBookRoomListEntity;
import com.zendavo.huiyilibrary.entity.ObtainAllRoomListEntity;
import com.zendavo.huiyilibrary.entity.RepairLogisEntity;
import com.zendavo.huiyilibrary.entity.UnsubsMeetingRoomEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description : 会议室网络请求API
 */
public class ApiService {

    private final static String TAG = "ApiService";

    /**
     * Kept from construction and used only to build the proxy. When the instance comes from
     * newInstance, this is the first caller's context.
     */
    private Context mContext;

    /**
     * The shared instance. It is created on the first newInstance call and replaced on every
     * updateInstance call.
     */
    private static ApiService mApiService;

    /**
     * Retrofit proxy of RequestInterface. Every public method delegates to it, so it is set once
     * construction has finished.
     */
    private RequestInterface mRequestInterface;

    /**
     * 构造API请求封装类
     * @param context 上下文
     */
    private ApiService(Context context){
        mContext = context;
        // The proxy resolves relative paths such as meet/roomuse against Constants.BASE_URL, and a
        // Gson converter parses its responses.
        mRequestInterface = RetrofitUtils.createApi(mContext, RequestInterface.class);
    }

    /**
     * 获取mApiService单例模式
     * @param context
     * @return
     */
    public static ApiService newInstance(Context context){
        // Only the first call's context is used. Later contexts are ignored until updateInstance
        // runs.
        if(mApiService == null){
            mApiService = new ApiService(context);
        }
        return mApiService;
    }

    /**
     * 刷新mApiService这个单例，重新创建mRequestInterface实例
     * @param context
     */
    public static void updateInstance(Context context){
        // Builds a new instance every time. References already obtained from newInstance keep the
        // old proxy, while later calls get the new one.
        mApiService = new ApiService(context);
    }

    public Call<ObtainAllRoomListEntity> acquireAllMeetingRoom(String size, String date, String timeSlot,
                                                               String status, String content, String time) {
        // The @FormUrlEncoded methods send a form body. timeSlot goes out under the field name
        // timeSolt, and Retrofit leaves out any field whose value is null.
        return mRequestInterface.acquireAllMeetingRoom(size, date, timeSlot, status, content, time);
    }

    public Call<BookMeetingRoomEntity> orderMeetingRoom(String beginTime, String theme, String roomId, String userId) {
        // The meeting theme is posted in the form field named content.
        return mRequestInterface.orderMeetingRoom(beginTime, theme, roomId, userId);
    }

    public Call<MyBookRoomListEntity> myOrderMeetingRoom(String userId) {
        return mRequestInterface.myOrderMeetingRoom(userId);
    }

    public Call<UnsubsMeetingRoomEntity> unOrderMeetingRoom(String recordId) {
        return mRequestInterface.unOrderMeetingRoom(recordId);
    }

    public Call<DeliverMeetingRoomEntity> deliverMeetingRoom(String receiveId, String recordId) {
        return mRequestInterface.deliverMeetingRoom(receiveId, recordId);
    }

    public Call<RepairLogisEntity> repairLogis(String roomId) {
        return mRequestInterface.repairLogis(roomId);
    }

    /**
     * 短信通知，userId同时作为user字段提交
     */
    public Call<BaseEntity> smsNotice(String mobile, String msg, String userId, String recordId) {
        // userId fills both the userId and the user form fields. For example, userId "42" yields
        // userId=42 and user=42 in the body.
        return mRequestInterface.smsNotice(mobile, msg, userId, recordId, userId);
    }

    /**
     * RequestInterface接口内部类
     */
    public interface RequestInterface {

        /**
         * 获取所有会议室请求
         * @param size 会议室容量
         * @param date 日期
         * @param timeSlot 时间段
         * @param status 状态
         * @param content 内容
         * @param time 时间
         * @return  Call<ObtainAllRoomListEntity> 返回
         */
        @FormUrlEncoded
        @POST("meet/roomuse")
        Call<ObtainAllRoomListEntity> acquireAllMeetingRoom(@Field("size") String size,
                                                            @Field("date") String date,
                                                            @Field("timeSolt") String timeSlot,
                                                            @Field("status") String status,
                                                            @Field("content") String content,
                                                            @Field("time") String time);

        /**
         * 预约会议室请求
         * @param beginTime 预约会议开始时间
         * @param theme 会议主题
         * @param roomId 会议室ID
         * @param userId 用户ID
         * @return  Call<BookMeetingRoomEntity> 返回
         */
        @FormUrlEncoded
        @POST("meet/ordermeetroom")
        Call<BookMeetingRoomEntity> orderMeetingRoom(@Field("beginTime") String beginTime,
                                                      @Field("content") String theme,
                                                      @Field("roomId") String roomId,
                                                      @Field("userId") String userId);

        /**
         * 获取我的预约会议室请求
         * @param userId 员工ID
         * @return  Call<MyBookRoomListEntity> 返回
         */
        @FormUrlEncoded
        @POST("record/order_history")
        Call<MyBookRoomListEntity> myOrderMeetingRoom(@Field("userId") String userId);

        /**
         * 取消预约会议室请求
         * @param recordId 预约记录ID
         * @return Call<UnsubsMeetingRoomEntity> 返回取消预约会议室结果
         */
        @FormUrlEncoded
        @POST("record/back_meet_room")
        Call<UnsubsMeetingRoomEntity> unOrderMeetingRoom(@Field("recordId") String recordId);

        /**
         * 转让会议
         * @param receiveId 被转让人
         * @param recordId 预约记录ID
         * @return Call<DeliverMeetingRoomEntity> 返回转让结果
         */
        @FormUrlEncoded
        @POST("record/attorn")
        Call<DeliverMeetingRoomEntity> deliverMeetingRoom(@Field("receiveId") String receiveId,
                                                          @Field("recordId") String recordId);

        /**
         * 报修物流请求
         * @param roomId
         * @return
         */
        @FormUrlEncoded
        @POST("meet/property_user")
        Call<RepairLogisEntity> repairLogis(@Field("roomId") String roomId);

        /**
         * 短信通知
         * @param mobile
         * @param msg
         * @param userId
         * @param recordId
         * @param user
         * @return
         */
        @FormUrlEncoded
        @POST("meet/notice")
        Call<BaseEntity> smsNotice(@Field("mobile")String mobile,
                                   @Field("msg")String msg,
                                   @Field("userId")String userId,
                                   @Field("recordId")String recordId,
                                   @Field("user")String user);

    }
}
