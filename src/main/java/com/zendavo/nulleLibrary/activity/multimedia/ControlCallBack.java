/*
 * Turns network callbacks for the combination screen into feedback on that activity's UI thread.
 * SelectMultiControlDeviceActivity creates it, registers it in initData and unregisters it in
 * onDestroy. onChange reports connection states. onData acts only on frame type 193, the reply to
 * the 0xC1 frame that activity sends, and closes the screen with RESULT_OK when the reply reports
 * success.
 */
package com.zendavo.nulleLibrary.activity.multimedia;

import android.app.Activity;
import android.content.Intent;

import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.utils.CustomToast;

class ControlCallBack implements NettyService.MyCallBack.CallBack {

    final SelectMultiControlDeviceActivity activity;

    ControlCallBack(SelectMultiControlDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int state) {
        // Toasts must run on the main thread. States 2, 3 and 4 show gateway offline, failure and
        // success; any other state shows nothing.
        activity.runOnUiThread(() -> {
            switch (state){
                case 2:
                    CustomToast.INSTANCE.showToast(activity.ct,"网关不在线");
                    break;
                case 3:
                    CustomToast.INSTANCE.showToast(activity.ct,"失败");
                    break;
                case 4:
                    CustomToast.INSTANCE.showToast(activity.ct,"成功");
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onData(PackageModel model) {
        if (model.getFrameType() == 193){
            byte[]  data = model.getData();
            activity.runOnUiThread(() -> {
                activity.dismissLoadingDialog();
                // A first payload byte of -1 means failure and keeps the screen open. Any other
                // value sets RESULT_OK, which SelectDeviceActivity checks under request code 2 to
                // close itself too.
                if (-1 == data[0]){
                    CustomToast.INSTANCE.showToast(activity.ct,"失败");
                }else{
                    CustomToast.INSTANCE.showToast(activity.ct,"成功");
                    Intent intent = new Intent(activity.ct, SelectDeviceActivity.class);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            });
        }
    }
}
