/*
 * Runs an attendance screen that shows the user's live map position, resolves a place name for it
 * and sends a sign-in to the server. A sign-in goes either as a multipart form with a map
 * screenshot and up to three gallery photos, or as a scanned QR code. On start, signCheck loads
 * today's status, and its user type picks one of two button modes that a one-second Timer
 * refreshes through mHandler. Each location change feeds checkPosition, which shows a fixed unit
 * name or falls back to reverse geocoding handled in onRegeocodeSearched. The address text and the
 * job choice are read when the form is built, and MapView lifecycle calls are forwarded from the
 * activity's own.
 */
package com.zendavo.wleducation.module.wlmain.attendance.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityAttendanceBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.entity.ResultEntity;
import com.zendavo.wleducation.module.wlmain.attendance.adapter.MatisseAdapter;
import com.zendavo.wleducation.module.wlmain.attendance.entity.CheckPosition;
import com.zendavo.wleducation.module.wlmain.attendance.entity.SignCheckResult;
import com.zendavo.prorepair.utils.BitmapUtils;
import com.zendavo.prorepair.utils.DateUtils;
import com.zendavo.wleducation.utils.ImageUtils;
import com.zendavo.wleducation.utils.PopupWindowMenu;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceActivity extends BaseActivity<ActivityAttendanceBinding> implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "AttendanceActivity";
    private Calendar mCalendar = Calendar.getInstance();
    private PopupWindowMenu mPopupWindowMenu;
    /**
     * Request code for the gallery picker; the QR scanner uses the literal 100, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    /**
     * Picked image URIs, shared by the adapter for display and deletion and by sign, which uploads
     * each one as a selfPic part; the rl_matisse check keeps it at three or fewer.
     */
    private List<Uri> list = new ArrayList<>();
    private MatisseAdapter mAdapter;
    private GeocodeSearch geocodeSearch;
    /**
     * User type set by signCheck; until that response arrives the default "2" makes the handler
     * call updateSignTime, while "1" switches it to updateSignState.
     */
    private String type = "2";
    /**
     * Both timer fields are rebuilt on every onResume, because onPause cancels the Timer and a
     * cancelled Timer cannot take new tasks.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Today's state from the server: "0" shows a sign-in label, "1" or "2" a sign-out label, and
     * any other value leaves the button text as it was.
     */
    private String currSignState = "0";
    private AMap aMap = null;
    /**
     * Last coordinates from the location listener; they stay 0.0 until the first fix and are sent
     * as they are in the sign form.
     */
    private double latitude;
    private double longitude;
    /**
     * Set while a checkPosition request is in flight so that location updates, which arrive every
     * 2000 ms, do not stack up overlapping requests.
     */
    private boolean isCheckPosition = false;
    /**
     * Work choice sent as the "job" form field: "0" for the sign-in button, "1" for leave, "2" for
     * change.
     */
    private String job;
    @Override
    public void init(Bundle savedInstanceState) {
        // Binds this activity as the layout's handler so that views defined in the layout dispatch
        // to onClick.
        mBinding.setHandler(this);
        job = "0";
        // The starting button states match the bt_signin branch of onClick, because job starts as
        // "0".
        mBinding.btSignin.setEnabled(false);
        mBinding.btLeave.setEnabled(true);
        mBinding.btChange.setEnabled(true);
        // The status request is asynchronous, so the map setup below goes ahead before the labels
        // and type are known.
        signCheck();
        // The MapView must get onCreate with the saved state before getMap is used.
        mBinding.map.onCreate(savedInstanceState);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap = mBinding.map.getMap();

        // setUpMap is handed to processWithPermission along with the permissions asked for, so the
        // location listener is registered from that callback rather than directly here.
        processWithPermission(this::setUpMap, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION});
        mAdapter = new MatisseAdapter(this, list);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.recyclerview.addItemDecoration(new SpacesItemDecoration(30));
        mBinding.recyclerview.setAdapter(mAdapter);
        // Deleting removes by adapter position and rebinds the whole list, so the positions of the
        // remaining items are refreshed.
        mAdapter.setOnDelListener(position -> {
            list.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        // AM_PM is 0 before noon; the pattern uses 12-hour "hh", so the 上午/下午 prefix tells the
        // halves apart, e.g. 14:05 gives 下午02时05分. mCalendar was captured when the activity was
        // created.
        int ap = mCalendar.get(Calendar.AM_PM);
        String time = DateUtils.getDataStrForFormat("yyyy年MM月dd日 " + (ap == 0 ? "上午" : "下午") + "hh时mm分");
        mBinding.tvSignTime.setText(time);
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // run() executes on the Timer's background thread, so it only posts a what=1 message and
        // leaves the view updates to mHandler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        timer = new Timer();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Zoom 17 is applied before location display is switched on, so the first fix appears at
        // street level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(4);
        // 2000 ms between updates sets how often onMyLocationChange, and in turn checkPosition,
        // can fire.
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(locationChangeListener);
    }

    /**
     * 地图位置改变回调
     */
    private AMap.OnMyLocationChangeListener locationChangeListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            Log.i(TAG, "onMyLocationChange: " + location);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // The coordinates are always stored, but a new server check starts only when the
            // previous one has finished.
            if (!isCheckPosition)
                checkPosition(longitude, latitude);
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.ivMenu:
                // The scanner starts only after the camera permission is granted; its result comes
                // back in onActivityResult under request code 100.
                processWithPermission(() -> {
                    Intent startCameraIntent = new Intent();
                    //传递给摄头  到底是扫码还是相册选择
                    startCameraIntent.putExtra("state", 1);
                    startCameraIntent.putExtra("type", "1");
                    startCameraIntent.setClass(this, CaptureActivity.class);
                    startActivityForResult(startCameraIntent, 100);
                }, new String[]{Manifest.permission.CAMERA});
                break;
            // maxSelectable allows only the slots that are left, e.g. with one image already
            // picked, two more can be chosen.
            case R.id.rl_matisse:
                //调起相册
                if (list.size() < 3)
                    Matisse.from(this)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .maxSelectable(3 - list.size())
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                else
                    Toast.makeText(this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
                break;
            /**
             * 签到
             */
            case R.id.tv_sign:
                // The loading dialog is closed later, by sign's callbacks or by the screenshot
                // failure branch.
                showLoadingDialog();
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {

                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), ImageUtils.bitmapToBytes(bitmap));
                        if (requestBody != null)
                            sign(requestBody);
                        else {
                            dismissLoadingDialog();
                            ToastUtils.getInstanc(getBaseContext()).showToast("截图失败请重试!");
                        }
                    }
                });
                break;
            /**
             * 当日上班
             */
            case R.id.bt_signin:
                // The three work buttons act as a single choice: the chosen one is disabled so it
                // reads as selected, and the other two are enabled.
                job = "0";
                mBinding.btSignin.setEnabled(false);
                mBinding.btLeave.setEnabled(true);
                mBinding.btChange.setEnabled(true);
                break;
            /**
             * 当日请假
             */
            case R.id.bt_leave:
                job = "1";
                mBinding.btLeave.setEnabled(false);
                mBinding.btSignin.setEnabled(true);
                mBinding.btChange.setEnabled(true);
                break;
            /**
             * 当日调休
             */
            case R.id.bt_change:
                job = "2";
                mBinding.btSignin.setEnabled(true);
                mBinding.btLeave.setEnabled(true);
                mBinding.btChange.setEnabled(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The scanner's text is trimmed before it is sent; a null result only shows a
                    // toast.
                    String result = data.getExtras().getString("result");
                    if (result != null)
                        signByQrCode(result.trim());
                    else
                        ToastUtils.getInstanc(this).showToast("错误的二维码");
                    break;
                case REQUEST_CODE_CHOOSE:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + mSelected);
                    // The picked URIs are appended; because the picker's limit was 3 minus the
                    // current size, the list stays at three or fewer.
                    list.addAll(mSelected);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    /**
     * 必须重写以下生命周期，在Activity中执行MapView生命周期方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBinding.map.onResume();
        // Delay 0 makes the first tick immediate, so the button time is shown at once and then
        // refreshed every 1000 ms.
        initTimer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 必须重写以下生命周期，在Activity中执行MapView生命周期方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mBinding.map.onPause();
        // Cancelling stops the ticks while the screen is hidden; onResume creates a fresh timer.
        timer.cancel();
    }

    /**
     * 必须重写以下生命周期，在Activity中执行MapView生命周期方法
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.map.onSaveInstanceState(outState);
    }

    /**
     * 必须重写以下生命周期，在Activity中执行MapView生命周期方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.map.onDestroy();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Both address views are updated only when the code is 1000 and a formatted address is
        // present; otherwise they keep their earlier text.
        if (i == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
            mBinding.tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            mBinding.tvSignAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Adds a right-hand gap of space pixels after every item in the horizontal image row; init
     * passes 30.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

    /**
     * Handler:每秒刷新签到按钮的时间
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick refreshes the button in the mode set by type, which signCheck may change
            // at any time.
            if (msg.what == 1) {
                if ("1".equals(type))
                    updateSignState();
                else
                    updateSignTime();
            }
        }
    };

    /**
     * 签到信息获取
     */
    private void signCheck() {
        showLoadingDialog();
        ApiService.newInstance(this).signStatue(SP_Utils.getString("usercode", "")).enqueue(new Callback<SignCheckResult>() {
            @Override
            public void onResponse(Call<SignCheckResult> call, Response<SignCheckResult> response) {
                // A status counts only with a successful HTTP response and body code 1; in every
                // other case only the dialog is closed.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    SignCheckResult.SignCheck data = response.body().getData();
                    type = data.getUserType();
                    // Type "1" shows sign-in and sign-out times, drives the button label from
                    // currSignState, and hides both check icons.
                    if ("1".equals(type)) {
                        mBinding.tvAmExplain.setText("签到时间");
                        mBinding.tvPmExplain.setText("签退时间");
                        mBinding.tvAmSignState.setText(TextUtils.isEmpty(data.getTodaySignTime()) ? "未签到" : data.getTodaySignTime());
                        mBinding.tvPmSignState.setText(TextUtils.isEmpty(data.getTodayBackTime()) ? "未签到" : data.getTodayBackTime());
                        currSignState = data.getTodayStatue();
                        updateSignState();
                        mBinding.ivAmSign.setVisibility(View.INVISIBLE);
                        mBinding.ivPmSign.setVisibility(View.INVISIBLE);
                    } else if ("2".equals(type)) {
                        mBinding.tvAmExplain.setText("上午签到");
                        mBinding.tvPmExplain.setText("下午签到");
                        mBinding.tvAmSignState.setText(TextUtils.isEmpty(data.getMorningTime()) ? "未签到" : data.getMorningTime());
                        mBinding.tvPmSignState.setText(TextUtils.isEmpty(data.getAfternoonTime()) ? "未签到" : data.getAfternoonTime());
                        if (TextUtils.isEmpty(data.getMorningTime()))
                            mBinding.ivAmSign.setVisibility(View.INVISIBLE);
                        else
                            mBinding.ivAmSign.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getAfternoonTime()))
                            mBinding.ivPmSign.setVisibility(View.INVISIBLE);
                        else
                            mBinding.ivPmSign.setVisibility(View.VISIBLE);
                        updateSignTime();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<SignCheckResult> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取当前位置所在单位
     *
     * @param longitude
     * @param latitude
     */
    private void checkPosition(double longitude, double latitude) {
        // The flag is set before the request is queued so that location updates arriving in the
        // meantime skip their check.
        isCheckPosition = true;
        ApiService.newInstance(this).checkPosition(longitude, latitude).enqueue(new Callback<ApiResult<CheckPosition>>() {
            @Override
            public void onResponse(Call<ApiResult<CheckPosition>> call, Response<ApiResult<CheckPosition>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    // Status "1" shows a fixed unit name chosen by the stored "unit" value; a
                    // value other than "0", "1" or "2" leaves the address text unchanged.
                    if ("1".equals(response.body().getData().getStatus())) {
                        String orgId = SP_Utils.getString("unit", "");
                        if ("0".equals(orgId))
                            mBinding.tvAddress.setText("示例省示例市第一单位");
                        else if ("1".equals(orgId))
                            mBinding.tvAddress.setText("示例省示例市第二单位");
                        else if ("2".equals(orgId))
                            mBinding.tvAddress.setText("示例省示例市第三单位");
                    } else {
                        // LatLonPoint takes latitude first; the query searches a 10 m radius and
                        // reports its answer later through onRegeocodeSearched.
                        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, "autonavi");
                        geocodeSearch.getFromLocationAsyn(query);
                    }
                }
                // Cleared on any response and on failure, so the next location update can trigger
                // a new check.
                isCheckPosition = false;
            }

            @Override
            public void onFailure(Call<ApiResult<CheckPosition>> call, Throwable t) {
                isCheckPosition = false;
            }
        });
    }

    private void updateSignState() {
        // "hh:mm" is 12-hour time without an AM/PM marker, so the label reads the same before and
        // after noon.
        CharSequence sysTimeStr = DateFormat.format("hh:mm", System.currentTimeMillis());
        if ("0".equals(currSignState)) {
            mBinding.tvSign.setText("签到\n" + sysTimeStr.toString());
            mBinding.tvSign.setBackgroundResource(R.mipmap.bluebutton);
        } else if ("1".equals(currSignState) || "2".equals(currSignState)) {
            mBinding.tvSign.setText("签退\n" + sysTimeStr.toString());
            mBinding.tvSign.setBackgroundResource(R.mipmap.kaoqin_btn_qiandao);
        }
        // Reads a fresh Calendar on each tick, so this label keeps up with the clock, unlike the
        // one set in init.
        int ap = Calendar.getInstance().get(Calendar.AM_PM);
        String time = DateUtils.getDataStrForFormat("yyyy年MM月dd日 " + (ap == 0 ? "上午" : "下午") + "hh时mm分");
        mBinding.tvSignTime.setText(time);
    }

    /**
     * Used when type is not "1": the button always offers sign-in with the current time.
     */
    private void updateSignTime() {
        CharSequence sysTimeStr = DateFormat.format("hh:mm", System.currentTimeMillis());
        mBinding.tvSign.setText("签到\n" + sysTimeStr.toString());
        mBinding.tvSign.setBackgroundResource(R.mipmap.bluebutton);
    }

    /**
     * 签到
     *
     * @param requestBody
     */
    private void sign(RequestBody requestBody) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The place part is whatever the address view shows right now: a unit name, a geocoded
        // address, or its earlier text.
        builder.addFormDataPart("place", mBinding.tvAddress.getText().toString());
        builder.addFormDataPart("job", job);
        builder.addFormDataPart("userId", SP_Utils.getString("usercode", ""));
        // The screenshot part is named by the current time down to the second, in the form
        // yyyyMMddHHmmss.jpg.
        builder.addFormDataPart("placePic", DateUtils.getDataStrForFormat("yyyyMMddHHmmss") + ".jpg", requestBody);
        // Each picked image is decoded and re-encoded as JPEG; an IOException skips only that
        // image, and the others are still sent under the same field name.
        for (Uri uri : list) {
            try {
                Bitmap bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/jpeg"), ImageUtils.bitmapToBytes(bitmap));
                builder.addFormDataPart("selfPic", DateUtils.getDataStrForFormat("yyyyMMddHHmmss") + ".jpg", requestBody1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        builder.addFormDataPart("business", mBinding.checkbox.isChecked() ? "1" : "0");
        // Coordinates go as plain strings, 0.0 if no fix has arrived yet.
        builder.addFormDataPart("longitude", longitude + "");
        builder.addFormDataPart("latitude", latitude + "");
        builder.setType(MultipartBody.FORM);
        // Body code 1 triggers signCheck to refresh the labels; the server message is shown for
        // any code, but only when the HTTP call succeeded.
        ApiService.newInstance(this).signByType(builder.build()).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1)
                        signCheck();
                    ToastUtils.getInstanc(getBaseContext()).showToast(response.body().getMsg());
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 扫码签到
     */
    private void signByQrCode(String qrCode) {
        // The scanned text and the user code are the only data sent; the outcome is handled the
        // same way as in sign.
        showLoadingDialog();
        ApiService.newInstance(this).signByTypeAndScan(qrCode, SP_Utils.getString("usercode", "")).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1)
                        signCheck();
                    ToastUtils.getInstanc(getBaseContext()).showToast(response.body().getMsg());
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }
}
