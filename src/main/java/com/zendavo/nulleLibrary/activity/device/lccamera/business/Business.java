// The LeChange layer of the camera screens (its cloud and cameras can't be had here): a plain
// stand-in that lets the screens run. The channel list is made from the LeChange cameras the
// server holds for the rooms; no camera is reachable on the network, so searches find none and
// cameras report offline.
package com.zendavo.nulleLibrary.activity.device.lccamera.business;

import android.os.Handler;
import android.os.Message;

import com.lechange.opensdk.api.bean.CheckDeviceBindOrNot;
import com.lechange.opensdk.api.bean.DeviceOnline;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.entity.ChannelInfo;
import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.bean.Camera;
import com.zendavo.nulleLibrary.net.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers through the caller's Handler: what 0 with a {@link RetObject} on success, a negative
 * what otherwise (-2: device not found).
 */
public class Business {

    public static class RetObject {
        public Object resp;
        public String mMsg;
    }

    private static final Business INSTANCE = new Business();
    private String token = "";

    public static Business getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    private static void send(Handler handler, int what, Object resp, String msg) {
        RetObject ret = new RetObject();
        ret.resp = resp;
        ret.mMsg = msg;
        Message.obtain(handler, what, ret).sendToTarget();
    }

    /** The channels of the account's LeChange cameras (type "4"), one channel each. */
    public void getChannelList(final Handler handler) {
        new Thread(() -> {
            ArrayList<ChannelInfo> channels = new ArrayList<>();
            try {
                ApiResult<List<Camera>> result = ApiService.newInstance(MyApplication.getContext()).gainAllCamera().execute().body();
                if (result != null && result.getCode() == 1 && result.getData() != null) {
                    for (Camera camera : result.getData()) {
                        if ("4".equals(camera.dbiType)) {
                            channels.add(new ChannelInfo(camera.dbiLongAddress, camera.dbiNickname, 0));
                        }
                    }
                }
                send(handler, 0, channels, "");
            } catch (Exception e) {
                send(handler, -1, channels, String.valueOf(e.getMessage()));
            }
        }).start();
    }

    /** Looks for the camera on the local network; none answers, so "not found" after the timeout. */
    public void searchDevice(String sn, int timeout, Handler handler) {
        handler.sendMessageDelayed(Message.obtain(handler, -2, null), timeout);
    }

    public void initDevice(String mac, String ip, String key, Handler handler) {
        Message.obtain(handler, -1, "设备初始化失败").sendToTarget();
    }

    public void checkOnline(String sn, Handler handler) {
        DeviceOnline.Response resp = new DeviceOnline.Response();
        resp.data = new DeviceOnline.ResponseData();
        resp.data.onLine = "0";
        send(handler, 0, resp, "");
    }

    /** Binding needs the camera online, which it never is here. */
    public void bindDevice(String sn, String key, Handler handler) {
        send(handler, -1, null, "设备不在线");
    }

    public void checkBindOrNot(String sn, Handler handler) {
        CheckDeviceBindOrNot.Response resp = new CheckDeviceBindOrNot.Response();
        resp.data = new CheckDeviceBindOrNot.ResponseData();
        send(handler, 0, resp, "");
    }
}
