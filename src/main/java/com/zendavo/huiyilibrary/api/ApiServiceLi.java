/*
 * Wraps one notification endpoint on a second server. The constructor gets a RequestInterface
 * proxy from RetrofitUtils.createApiLi, and smsAndPhoneNotice forwards its four strings to it,
 * returning a Call that has not yet run. Its shared instance is separate from ApiService's but
 * behaves the same way: newInstance reuses it and updateInstance replaces it.
 */
package com.zendavo.huiyilibrary.api;

import android.content.Context;

import com.zendavo.huiyilibrary.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description : 物流网络请求API
 */
public class ApiServiceLi {

    private final static String TAG = "ApiService";

    private Context mContext;

    private static ApiServiceLi mApiService;

    private RequestInterface mRequestInterface;

    /**
     * 构造API请求封装类
     * @param context 上下文
     */
    private ApiServiceLi(Context context){
        mContext = context;
        // Relative paths resolve against Constants.BASE_URL_LI instead of BASE_URL. The OkHttp
        // builder, with its cache and cookie jar, is the same one ApiService uses.
        mRequestInterface = RetrofitUtils.createApiLi(mContext, RequestInterface.class);
    }

    /**
     * 获取mApiService单例模式
     * @param context
     * @return
     */
    public static ApiServiceLi newInstance(Context context){
        if(mApiService == null){
            mApiService = new ApiServiceLi(context);
        }
        return mApiService;
    }

    /**
     * 刷新mApiService这个单例，重新创建mRequestInterface实例
     * @param context
     */
    public static void updateInstance(Context context){
        mApiService = new ApiServiceLi(context);
    }

    public Call<BaseEntity> smsAndPhoneNotice(String type, String mrId, String phone, String content) {
        return mRequestInterface.smsAndPhoneNotice(type, mrId, phone, content);
    }

    /**
     * RequestInterface接口内部类
     */
    public interface RequestInterface {

        /**
         * A GET sends the four values as URL query parameters rather than as a form body. Retrofit
         * leaves out any parameter whose value is null.
         */
        @GET("meetroom/mrService")
        Call<BaseEntity> smsAndPhoneNotice(@Query("type")String type,
                                           @Query("mrId")String mrId,
                                           @Query("phone")String phone,
                                           @Query("content")String content);
    }
}
