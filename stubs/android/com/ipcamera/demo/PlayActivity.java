// Stand-in (stubs/) for the vstc2 camera demo's player (not served): the camera in SystemValue is
// connected to; no camera can be reached here, so the screen shows the camera and its status.
package com.ipcamera.demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ipcamera.demo.utils.SystemValue;
import com.zendavo.nulleLibrary.R;

import vstc2.nativecaller.NativeCaller;

public class PlayActivity extends Activity implements BridgeService.PlayInterface {

    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        screen.setId(R.id.play_screen);
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText(SystemValue.deviceName + "\n" + SystemValue.deviceId);
        setContentView(screen);
        BridgeService.setPlayInterface(this);
        NativeCaller.StartPPPPLivestream(SystemValue.deviceId, 10, 1);
    }

    @Override
    protected void onDestroy() {
        NativeCaller.StopPPPPLivestream(SystemValue.deviceId);
        super.onDestroy();
    }

    /**
     * Video, H.264 and audio callbacks drop their data in this stub, and the screen is a TextView
     * with the camera's name and id, where the demo's player draws the video.
     */
    @Override
    public void callBaceVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height) {
    }

    @Override
    public void callBackH264Data(byte[] h264, int type, int size) {
    }

    @Override
    public void callBackAudioData(byte[] pcm, int size) {
    }

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        if (msgType == 0 && param != 2) {
            screen.post(() -> screen.setText(SystemValue.deviceName + "\n" + SystemValue.deviceId + "\n" + getString(R.string.pppp_status_connect_failed)));
        }
    }

    @Override
    public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int mode, int flip, int framerate) {
    }
}
