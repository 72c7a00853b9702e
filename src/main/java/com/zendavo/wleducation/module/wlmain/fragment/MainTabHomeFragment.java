/*
 * Runs the home tab: init binds the layout, shows or hides the device-control entry from a stored
 * value, wires the news banner ViewPager with its indicator dots and the schedule list, then asks
 * for coarse location and checks for pending approvals. Each onResume re-reads the user code and
 * fetches news and schedule through Retrofit. The responses refill the lists shared with the
 * adapters and start the mHandler tasks: a banner slide every 5 s and a schedule redraw every 10
 * s, both removed in onPause. A single AMap location fix yields a city code, which starts an
 * OkHttp weather request; its text goes into fields and reaches the screen through the weather
 * handler. Most callbacks check getContext() first so they skip UI work once the fragment is
 * detached.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavo.huiyilibrary.ui.BookMeetingActivity;
import com.zendavo.nulleLibrary.module.wl.ui.DeviceManagerActivity;
import com.zendavo.nulleLibrary.utils.DensityUtil;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.planlibrary.ui.ScheCalendarActivity;
import com.zendavo.prorepair.ui.ProRepairActivity;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentMaintabHomeBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.entity.News;
import com.zendavo.wleducation.module.wlmain.adapter.NewsAdapter;
import com.zendavo.wleducation.module.wlmain.adapter.ScheduleAdapter;
import com.zendavo.wleducation.module.wlmain.approve.entity.IsUnReplyedRecord;
import com.zendavo.wleducation.module.wlmain.approve.ui.UnApproveActivity;
import com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity;
import com.zendavo.wleducation.module.wlmain.entity.Schedule;
import com.zendavo.wleducation.module.wlmain.entity.Weather;
import com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity;
import com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity;
import com.zendavo.wleducation.utils.AMap.MapUtils;
import com.zendavo.wleducation.utils.Constants;
import com.zendavo.wleducation.utils.GlideRoundTransform1;
import com.zendavo.wleducation.utils.SpacesItemDecoration;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zendavo.wleducation.utils.UIHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页
 */
public class MainTabHomeFragment extends BaseFragment<FragmentMaintabHomeBinding> implements ViewPager.OnPageChangeListener {
    /**
     * Banner pages, the same list object NewsAdapter was given; updateNews rebuilds it, and its
     * size sets where slideshowTask wraps.
     */
    private List<View> mImageViews = new ArrayList<>();
    /**
     * Schedule rows shared with ScheduleAdapter; holds one blank Schedule as a placeholder when
     * the server returns nothing or the request fails.
     */
    private List<Schedule> mList = new ArrayList<>();
    /**
     * Index of the current banner page and its enabled dot; reset to 0 by updateNews, moved by
     * onPageSelected and read by slideshowTask to pick the next page.
     */
    private int lastPosition;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructed the
     * fragment; it runs slideshowTask and countDownTask.
     */
    private Handler mHandler = new Handler();

    private ScheduleAdapter mAdapter;
    private NewsAdapter mNewAdapter;
    private String userId;
    /**
     * Message codes the weather request sends to handler to report its outcome.
     */
    private static final int WEATHERSUCCESS = 1;
    private static final int WEATHERFAILED = 0;
    /**
     * The six weather strings are written on a worker thread in obtainWeatherData and read only
     * after handler receives WEATHERSUCCESS.
     */
    String todayWeather;
    String todayTemperature;
    String todayWind;
    String tomorrowWeather;
    String tomorrowTemperature;
    String tomorrowWind;
    /**
     * Receives the weather outcome on the constructing thread's looper, so the text views are
     * touched there rather than on OkHttp's callback thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The weather may arrive after the fragment was detached.
            if (getContext() == null) {
                return false;
            }
            switch (msg.what) {
                case WEATHERSUCCESS:
                    mBinding.tvTodayWeather.setText(todayWeather);
                    mBinding.tvTodayTemperature.setText(todayTemperature);
                    mBinding.tvTodayWind.setText(todayWind);
                    mBinding.tvTomorrowWeather.setText(tomorrowWeather);
                    mBinding.tvTomorrowTemperature.setText(tomorrowTemperature);
                    mBinding.tvTomorrowWind.setText(tomorrowWind);
                    break;
                // WEATHERFAILED and any other code show the same "unknown error" toast.
                case WEATHERFAILED:
                default:
                    Toast.makeText(getContext(), "未知错误", Toast.LENGTH_LONG).show();
                    break;
            }
            return false;
        }
    });
    /**
     * City code from the last successful location fix; stays null until one arrives, and
     * obtainWeatherData then only shows a toast.
     */
    private String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintab_home;
    }

    @Override
    public void init() {
        // Hands this fragment to the data-binding layout as its handler variable.
        mBinding.setHandler(this);

        // Only a stored value of "2" or "3" shows the device-control entry; anything else,
        // including the "" default, makes it INVISIBLE, so it keeps its space in the layout.
        String control = SP_Utils.getString("control", "");
        if ("2".equals(control) || "3".equals(control)) {
            mBinding.zhikong.setVisibility(View.VISIBLE);
        } else {
            mBinding.zhikong.setVisibility(View.INVISIBLE);
        }

        // The adapter gets mImageViews itself, so updateNews only has to change the list and then
        // notify.
        mNewAdapter = new NewsAdapter(mImageViews);
        mBinding.viewpager.setAdapter(mNewAdapter);
        mBinding.viewpager.addOnPageChangeListener(this);

        mAdapter = new ScheduleAdapter(mList);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds a 10 dp value, converted to pixels, as the first argument of the spacing
        // decoration; the other three values are 0.
        mBinding.recyclerview.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(getActivity(), 10f), 0, 0, 0));

        mBinding.recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, postion) -> {
            startActivity(new Intent(getActivity(), ScheCalendarActivity.class));
        });


        // Location is requested only through the permission helper; the weather fetch is chained
        // from the location listener, so no weather loads without this permission.
        processWithPermission(() -> {
            getLocation(getActivity());
        }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});


        // Runs once per init, unlike news and schedule, which reload on every resume.
        getIsUnReplyedRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so both requests below use the currently stored user code.
        userId = SP_Utils.getString("usercode", "");
        getNews();
        getSchedule();
    }

    //获取新闻广播
    private void getNews() {

        // API code 1 means success and rebuilds the banner; any other code shows the server's
        // message. A non-2xx HTTP status leaves the banner unchanged.
        ApiService.newInstance(getActivity()).getNews(userId).enqueue(new Callback<ApiResult<List<News>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<News>>> call, Response<ApiResult<List<News>>> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    switch (response.body().getCode()) {
                        case 1:
                            List<News> mNews = response.body().getData();
                            updateNews(mNews);
                            break;
                        default:
                            ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<News>>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                // A network failure shows the single default banner image.
                updateNews(null);
            }
        });
    }

    //获取日程
    private void getSchedule() {
        ApiService.newInstance(getContext()).worklist(userId).enqueue(new Callback<ApiResult<List<Schedule>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<Schedule>>> call, Response<ApiResult<List<Schedule>>> response) {
                if (response.isSuccessful()) {
                    if (getContext() == null) {
                        return;
                    }
                    // Code 1 replaces the rows; other codes only toast the server's message.
                    switch (response.body().getCode()) {
                        case 1:
                            mList.clear();
                            // An empty result becomes one blank Schedule, so the list still shows
                            // one row; no refresh task is started in that case.
                            if (response.body().getData().size() <= 0) {
                                mList.add(new Schedule());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mList.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                                // Each non-empty response posts countDownTask, which then reposts
                                // itself every 10 s until onPause removes it.
                                mHandler.postDelayed(countDownTask, 10000);
                            }
                            break;
                        default:
                            ToastUtils.getInstanc(getContext()).showToast(response.body().getMsg());
                            break;

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<Schedule>>> call, Throwable t) {
                // A network failure also falls back to the single placeholder row.
                mList.clear();
                mList.add(new Schedule());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both tasks repost themselves, so they are removed here; the fetches in onResume restart
        // them.
        mHandler.removeCallbacks(slideshowTask);
        mHandler.removeCallbacks(countDownTask);
    }

    /**
     * Rebuilds the banner from scratch. For three items it makes three image views tagged with
     * each news id and three 40×40 px dots. Dots two and three get a 10 px left margin and start
     * disabled, and the first starts enabled. A null or empty list gives one default image, no
     * dots and no slideshow.
     */
    private void updateNews(List<News> mNews) {
        mImageViews.clear();
        mBinding.llPoint.removeAllViews();
        // The dots are rebuilt with the first one enabled, so the tracked position must match.
        lastPosition = 0;
        if (mNews != null && mNews.size() > 0) {
            for (int i = 0; i < mNews.size(); i++) {
                News news = mNews.get(i);
                ImageView mImageView = new ImageView(getActivity());
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                RequestOptions options = new RequestOptions().fitCenter()
                        .transform(new GlideRoundTransform1(10, 10, 10, 10));
                Glide.with(getActivity()).load(news.link).apply(options).into(mImageView);
                // The tag carries the news id on the page view for whoever reads it later.
                mImageView.setTag(news.id);
                mImageViews.add(mImageView);
                View point = new View(getActivity());
                // The selector draws enabled and disabled dots differently; the enabled dot marks
                // the current page.
                point.setBackgroundResource(R.drawable.selector_bg_point);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 40);
                if (i != 0) {
                    layoutParams.leftMargin = 10;
                    point.setEnabled(false);
                } else {
                    point.setEnabled(true);
                }

                mBinding.llPoint.addView(point, layoutParams);
            }
            mNewAdapter.notifyDataSetChanged();
            //启动自动轮播
            mHandler.postDelayed(slideshowTask, 5000);
            mBinding.viewpager.setCurrentItem(0);
        }else {
            ImageView mImageView = new ImageView(getActivity());
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions().fitCenter()
                    .transform(new GlideRoundTransform1(10, 10, 10, 10));
            Glide.with(getActivity()).load(R.mipmap.news_default).apply(options).into(mImageView);
            mImageViews.add(mImageView);
            mNewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the teaching-management entry only toasts "not open yet", and
        // unknown ids are ignored.
        switch (v.getId()) {
            case R.id.tv_meeting_room:
                startActivity(new Intent(getActivity(), BookMeetingActivity.class));
                break;
            case R.id.tvMore:
                UIHelper.showMoreNews(getActivity());
                break;
            case R.id.ivNote:
                UIHelper.showNoticeRecord(getActivity());
                break;
            case R.id.tv_teach_manage:
                Toast.makeText(getActivity(), "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_sign_in:
                startActivity(new Intent(getActivity(), AttendanceActivity.class));
                break;
            case R.id.tv_repair:
                startActivity(new Intent(getActivity(), ProRepairActivity.class));
                break;
            case R.id.tv_official_document:
                startActivity(new Intent(getActivity(), OfficialDocActivity.class));
                break;
            case R.id.dining:
                UIHelper.showDining(getActivity(), true);
                break;
            case R.id.zhikong:
                startActivity(new Intent(getActivity(), DeviceManagerActivity.class));
                break;
            case R.id.tvApprove:
                startActivity(new Intent(getActivity(), UnApproveActivity.class));
                break;
            case R.id.tvLogistics:
                startActivity(new Intent(getActivity(), LogisticsActivity.class));
                break;
            default:
                break;
        }

    }


    /*
     * 轮播图控制
     * */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With the default banner there are no dots, so any position is out of range and nothing
        // changes.
        if (position < 0 || position >= mBinding.llPoint.getChildCount()) {
            return;
        }
        // Moves the enabled state from the previous dot to the new one; storing lastPosition keeps
        // the next call in step.
        mBinding.llPoint.getChildAt(lastPosition).setEnabled(false);
        mBinding.llPoint.getChildAt(position).setEnabled(true);
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private Runnable slideshowTask = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page. With 3 pages at position 2 it goes to 0, otherwise it
            // goes to position + 1; setCurrentItem fires onPageSelected, which updates
            // lastPosition.
            if (lastPosition == mImageViews.size() - 1) {
                mBinding.viewpager.setCurrentItem(0);
            } else {
                mBinding.viewpager.setCurrentItem(lastPosition + 1);
            }
            mHandler.postDelayed(slideshowTask, 5000);
        }
    };

    //默认10秒刷新一次日程
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Only re-binds the existing rows and does not refetch. It skips while the list is
            // scrolling so a redraw does not disturb a fling.
            if (mBinding.recyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                mAdapter.notifyDataSetChanged();
            }
            mHandler.postDelayed(countDownTask, 10000);
        }
    };


    public void obtainWeatherData() {
        // Weather needs the city code from a location fix; without it the user only sees the
        // "location failed" toast.
        if (cityCode != null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // extensions=all asks the weather service for multi-day forecasts rather than live
            // conditions only.
            String url = Constants.AMAP_WEB_URL + "v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + cityCode + "&extensions=all";
            final Request request = new Request.Builder().url(url).build();
            final okhttp3.Call call = okHttpClient.newCall(request);
            // One Message is shared by both callbacks; OkHttp calls exactly one of them per call.
            Message message = new Message();
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    message.what = WEATHERFAILED;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    // A failed HTTP status, a status other than "1", or fewer than two forecast
                    // days sends no message, so the labels keep their old text and no toast
                    // appears.
                    if (response.isSuccessful()) {
                        String shuju = response.body().string();
                        Weather weather = new Gson().fromJson(shuju, Weather.class);
                        if ("1".equals(weather.getStatus())) {
                            List<Weather.WeatherResult> weatherResults = weather.getForecasts();
                            if (weatherResults.size() > 0) {
                                Weather.WeatherResult weatherResult = weatherResults.get(0);
                                weatherResult.getCity();
                                List<Weather.WeatherResult.WeatherInner> weatherInners = weatherResult.getCasts();
                                // 需要今天和明天两天的预报
                                if (weatherInners.size() > 1) {
                                    Weather.WeatherResult.WeatherInner weatherInnerToday = weatherInners.get(0);
                                    Weather.WeatherResult.WeatherInner weatherInnerTomorrow = weatherInners.get(1);
                                    // The fields are filled on a separate thread, and then the
                                    // message hands them to handler for display.
                                    new Thread(() -> {
                                        todayWeather = weatherInnerToday.getDayweather();
                                        // Builds "night - day℃" and "<direction>风<power>级"; for
                                        // example night 12 and day 20 give "12 - 20℃".
                                        todayTemperature = weatherInnerToday.getNighttemp() + " - " + weatherInnerToday.getDaytemp() + "℃";
                                        todayWind = weatherInnerToday.getDaywind() + "风" + weatherInnerToday.getDaypower() + "级";
                                        tomorrowWeather = weatherInnerTomorrow.getDayweather();
                                        tomorrowTemperature = weatherInnerTomorrow.getNighttemp() + " - " + weatherInnerTomorrow.getDaytemp() + "℃";
                                        tomorrowWind = weatherInnerTomorrow.getDaywind() + "风" + weatherInnerTomorrow.getDaypower() + "级";
                                        message.what = WEATHERSUCCESS;
                                        handler.sendMessage(message);
                                    }).start();
                                }

                            }
                        }
                    }

                }
            });
        } else {
            ToastUtils.getInstanc(getContext()).showToast("定位失败，无法获取天气数据");
        }
    }


    /**
     * Only a non-null fix with error code 0 is used. The location is turned into a city code and
     * triggers the weather request; failed fixes are dropped without a message.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    cityCode = MapUtils.getLocationStr(aMapLocation);
                    obtainWeatherData();
                }
            }
        }
    };

    /**
     * Builds a single-shot, high-accuracy client that asks for the address and the latest cached
     * fix; the client is local, and its result comes back through mAMapLocationListener.
     */
    private synchronized void getLocation(Context context) {//高德地图
        Log.e("TAG", "正在执行获取getLocation方法");

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mLocationOption.setNeedAddress(true);//返回逆地理地址信息
        mLocationOption.setOnceLocation(true);//单次定位
        if (mLocationOption.isOnceLocation()) {
            //单次定位时获取最近的定位结果
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationOption.setWifiActiveScan(true);//强制刷新WIFI
        mLocationOption.setMockEnable(true);//允许模拟位置
        mLocationOption.setInterval(1800000);//设置定位间隔
        AMapLocationClient mlocationClient = new AMapLocationClient(context);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.setLocationListener(mAMapLocationListener);
        mlocationClient.startLocation();

    }

    /**
     * 判断是否需要审批
     */
    public void getIsUnReplyedRecord() {
        // Reads the user code through the app's own utils SP_Utils, not the library SP_Utils
        // imported at the top.
        ApiService.newInstance(getContext()).obtainUnReplyedRecord(com.zendavo.wleducation.utils.SP_Utils.getString("usercode", "")).enqueue(new retrofit2.Callback<IsUnReplyedRecord>() {
            @Override
            public void onResponse(Call<IsUnReplyedRecord> call, Response<IsUnReplyedRecord> response) {
                if (response.isSuccessful()) {
                    if (getContext() == null) {
                        return;
                    }
                    switch (response.body().getCode()) {
                        case 1:
                            // A value of 1 puts a red-dot drawable above the approval label;
                            // setBounds is needed because setCompoundDrawables draws with the
                            // drawable's existing bounds. Any other value leaves the label
                            // unchanged.
                            if (response.body().getData().getIsUnReplyed() == 1) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.home_leave_red_point);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mBinding.tvApprove.setCompoundDrawables(null, drawable, null, null);
                            }
                            break;
                        default:
                            ToastUtils.getInstanc(getContext()).showToast(response.body().getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<IsUnReplyedRecord> call, Throwable t) {
                // Any failure of this request shows a "server error" toast.
                ToastUtils.getInstanc(getContext()).showToast("服务器异常");
            }
        });//通过getData返回的方法获得data
    }


}
