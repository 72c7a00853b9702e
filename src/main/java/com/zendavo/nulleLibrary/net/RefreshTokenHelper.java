/*
 * Renews the access token by sending the stored refresh token and reports the outcome through
 * RefreshCallback. On code 1 both new tokens replace the saved ones before onSuccess runs. Any
 * other server code is passed to onFailed, and code -3 also shows a notice, finishes all
 * activities and closes the gateway link. Non-2xx answers report FAIL_TYPE_CODE and call failures
 * FAIL_TYPE_NET.
 */
package com.zendavo.nulleLibrary.net;

import android.content.Context;
import android.support.annotation.IntDef;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.net.head.RefreshHeader;
import com.zendavo.nulleLibrary.net.response.RefreshEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.AppManager;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefreshTokenHelper {

    /**
     * These share onFailed's int range with server codes, so a server code of 2 or 3 reaches
     * onFailed as the same value as these constants.
     */
    public static final int FAIL_TYPE_CODE = 2;
    public static final int FAIL_TYPE_NET = 3;

    /**
     * What onFailed reports: a failed answer or a network error.
     */
    @IntDef({FAIL_TYPE_CODE, FAIL_TYPE_NET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FailedType {
    }

    private Context mContext;
    private RefreshCallback mCallback;
    private String refreshToken;

    public RefreshTokenHelper(Context context, RefreshCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        // The refresh token is read once here, so create the helper after the token is saved;
        // every refreshAccessToken call reuses this value.
        refreshToken = SP_Utils.getString("refreshToken", null);
    }

    public void refreshAccessToken() {

        ApiService.newInstance(mContext).refresh(new RefreshHeader(mContext, refreshToken)).enqueue(new Callback<RefreshEntity>() {
            @Override
            public void onResponse(Call<RefreshEntity> call, Response<RefreshEntity> response) {
                // A non-2xx response reports FAIL_TYPE_CODE to onFailed.
                if (response.isSuccessful()) {
                    RefreshEntity refreshEntity = response.body();
                    if (refreshEntity.getCode() == 1) {
                        RefreshEntity.Data data = refreshEntity.getData();
                        SP_Utils.saveString("accessToken",data.getAccess());
                        SP_Utils.saveString("refreshToken",data.getRefresh());
                        mCallback.onSuccess();
                    } else {
                        // onFailed runs before the -3 cleanup, so the callback sees the failure
                        // while activities are still open.
                        mCallback.onFailed(refreshEntity.getCode());
                        if (-3 == refreshEntity.getCode()) {
                            Toast.makeText(mContext, R.string.refresh, Toast.LENGTH_SHORT).show();
                            //销毁所有页面
                            AppManager.getAppManager().finishAllActivity();
                            NettyClientManager.manager().disconnect();
                        }

                    }

                } else {
                    mCallback.onFailed(FAIL_TYPE_CODE);
                }
            }

            @Override
            public void onFailure(Call<RefreshEntity> call, Throwable t) {
                // Any failure Retrofit reports for the call, such as a timeout or lost connection,
                // comes out as FAIL_TYPE_NET.
                mCallback.onFailed(FAIL_TYPE_NET);
            }
        });
    }

    public interface RefreshCallback {
        /**
         * refresh_token验证通过，获取到新的access_token
         */
        void onSuccess();

        /**
         * 刷新过程中出现错误
         *
         * @param type 服务器返回的错误码，网络连接错误时为 FAIL_TYPE_NET
         */
        void onFailed(int type);
    }
}
