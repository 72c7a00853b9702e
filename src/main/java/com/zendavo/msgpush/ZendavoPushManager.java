/*
 * Chooses one vendor push service from the device manufacturer and registers the app with it,
 * using keys from the manifest meta-data. initZendavoPushMsg must be called on the single eager
 * instance first, because every vendor path reads the stored Application. Manufacturer names are
 * tested in order: Huawei, OPPO, vivo, and anything else falls back to Xiaomi registration from
 * the main process only. Of these paths, only OPPO passes a registration ID to the stored
 * receiver.
 */
package com.zendavo.msgpush;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.zendavo.msgpush.huaweipushmsg.agent.HMSAgent;
import com.zendavo.msgpush.huaweipushmsg.agent.push.handler.GetTokenHandler;
import com.zendavo.msgpush.interf.ZendavoPushRevicer;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class ZendavoPushManager {
    private static ZendavoPushManager instance = new ZendavoPushManager();
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;
    public Application context;
    /**
     * Lower-cased device manufacturer, filled in by init and null until then.
     */
    public static String MANUFACTURER;

    public ZendavoPushRevicer revicer;

    private ZendavoPushManager(){};

    public static ZendavoPushManager getInstance(){
        return instance;
    }

    public void initZendavoPushMsg(Application context, ZendavoPushRevicer revicer){
        this.context =  context;
        this.revicer = revicer;
        init();
    }

    private void init() {
        MANUFACTURER = Build.MANUFACTURER.toLowerCase();
        Log.e("MyApplication",MANUFACTURER);
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;
            // Both Xiaomi values must be present, because changeValue drops their last character
            // and throws on a missing or empty value.
            xiaomiAppId = changeValue(metaData.getString("xiaomi_app_id"));

            xiaomiAppKey = changeValue(metaData.getString("xiaomi_app_key"));

            oppoAppKey = metaData.getString("oppo_app_key");

            oppoAppSecret = metaData.getString("oppo_app_secret");


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The first matching branch wins, so only one vendor service is started per init call.
        if (MANUFACTURER.contains("huawei")) {
            HMSAgent.init(context);
            getToken();
        }else if(MANUFACTURER.contains("oppo")){
            initOppoPush();
        }else if(MANUFACTURER.contains("vivo")){
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    // Only state 0 is logged as success, and in either case nothing is passed to
                    // the receiver.
                    if(i == 0){
                        Log.e("NPL","vivo消息推送成功");
                    }else{
                        Log.e("NPL","vivo消息推送失败");
                    }
                }
            });
        } else {
            if (shouldInit()) {
                MiPushClient.registerPush(context, xiaomiAppId, xiaomiAppKey);
            }
        }
    }
    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name, so a process named like "com.app:push" fails the equality and skips Xiaomi
     * registration.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = this.context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    protected void initOppoPush(){
        // When isSupportPush is false nothing is registered and the receiver never gets a token.
        if (PushManager.isSupportPush(context)) {
            PushManager.getInstance().register(context, oppoAppKey, oppoAppSecret, new PushAdapter() {
                @Override
                public void onRegister(int responseCode, String registerID) {
                    // The success log sits inside the receiver check, so with no receiver a
                    // successful registration logs nothing.
                    if (responseCode == 0) {
                        if(revicer !=null) {
                            revicer.onToken(registerID);
                            Log.e("oppo消息推送服务", "注册成功，registerId=" + registerID);
                        }
                    } else {
                        Log.e("oppo消息推送服务", "注册失败");
                    }
                }
            });
        }
    }
    /**
     * The HMS result code is only logged here, and no token is handed to the receiver from this
     * method.
     */
    private static void getToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {
                Log.d("get token: end code=", String.valueOf(rst));
            }
        });
    }
    /**
     * Returns the string minus its last character, so "abcd" becomes "abc" and a one-character
     * value yields an empty string.
     */
    public String changeValue(String str) {
        String strs = str.substring(0, str.length() - 1);
        return strs;
    }
}
