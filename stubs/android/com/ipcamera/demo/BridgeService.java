// Stand-in (stubs/) for the vstc2 camera demo's bridge service (not served): hands the library's
// callbacks to the screens registered for them.
package com.ipcamera.demo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BridgeService extends Service {

    public interface AddCameraInterface {
        void callBackSearchResultData(int type, String strMac, String strName, String strDeviceID, String strIpAddr, int port);
    }

    public interface IpcamClientInterface {
        void BSMsgNotifyData(String did, int type, int param);

        void BSSnapshotNotify(String did, byte[] bImage, int len);

        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);

        void CameraStatus(String did, int status);
    }

    public interface CallBackMessageInterface {
        void CallBackGetStatus(String did, String resultPbuf, int cmd);
    }

    public interface PlayInterface {
        void callBaceVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height);

        void callBackH264Data(byte[] h264, int type, int size);

        void callBackAudioData(byte[] pcm, int size);

        void callBackMessageNotify(String did, int msgType, int param);

        void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int mode, int flip, int framerate);
    }

    private static AddCameraInterface addCameraInterface;
    private static IpcamClientInterface ipcamClientInterface;
    private static CallBackMessageInterface callBackMessageInterface;
    private static PlayInterface playInterface;

    public static void setAddCameraInterface(AddCameraInterface i) {
        addCameraInterface = i;
    }

    public static void setIpcamClientInterface(IpcamClientInterface i) {
        ipcamClientInterface = i;
    }

    public static void setCallBackMessage(CallBackMessageInterface i) {
        callBackMessageInterface = i;
    }

    public static void setPlayInterface(PlayInterface i) {
        playInterface = i;
    }

    /** A camera answered the search. */
    public static void searchResult(int type, String mac, String name, String did, String ip, int port) {
        if (addCameraInterface != null) {
            addCameraInterface.callBackSearchResultData(type, mac, name, did, ip, port);
        }
    }

    /** A connection status (type 0) or other message of a camera. */
    public static void msgNotify(String did, int type, int param) {
        if (ipcamClientInterface != null) {
            ipcamClientInterface.BSMsgNotifyData(did, type, param);
        }
        if (playInterface != null) {
            playInterface.callBackMessageNotify(did, type, param);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
