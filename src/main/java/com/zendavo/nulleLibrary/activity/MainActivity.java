/*
 * Lists the devices of the current meeting room as a two-column grid of tiles and lets the user
 * control them. refresh loads the room's devices from the HTTP API: only supported types go into
 * the displayed list datas, while the full reply goes into the shared cache
 * Data.getInstance().getDevices(). Taps build PackageModel frames and send them through
 * NettyClientManager on the network executor. Gateway status frames reach the registered callback,
 * which writes them into the cache; setState then copies cached states into the displayed tiles. A
 * seek-bar card drives lights, curtains and windows, camera tiles open a player fragment, and
 * air-box tiles are polled every 10 s while the screen is in the foreground.
 */
package com.zendavo.nulleLibrary.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.ipcamera.demo.utils.MyRender;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.adapter.MyAdapter;
import com.zendavo.nulleLibrary.activity.adddevice.MenuPopwindow;
import com.zendavo.nulleLibrary.activity.device.lccamera.MediaPlayFragment1;
import com.zendavo.nulleLibrary.activity.device.lccamera.MediaPlayOnlineFragment1;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.Business;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.entity.ChannelInfo;
import com.zendavo.nulleLibrary.activity.device.lock.LockManageActivity;
import com.zendavo.nulleLibrary.activity.infrared.InfraredModelActivity;
import com.zendavo.nulleLibrary.activity.room.MeetRoomActivity;
import com.zendavo.nulleLibrary.activity.user.SetHostActivity;
import com.zendavo.nulleLibrary.module.wl.bean.AirGuardsValuesResult;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.service.GeTuiIntentService;
import com.zendavo.nulleLibrary.service.PrintPushService;
import com.zendavo.nulleLibrary.utils.AnimUtils;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.view.AbnormalDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener for the header buttons and MediaPlayFragment1.BackHandlerInterface,
 * so a playing camera fragment can register itself through setSelectedFragment and handle the back
 * key first.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MediaPlayFragment1.BackHandlerInterface {

    private static final String TAG = "MainActivity";
    /**
     * Token read from preferences key "lcToken" in initView and handed to Business; it is an empty
     * string when nothing is stored. Because it is static, it keeps the last value read across
     * instances.
     */
    public static String LcToken;//乐橙code

    private RelativeLayout mSysReturn;
    private LinearLayout mMainRoomLl;
    private RelativeLayout mMainAddMore;
    private RecyclerView mRecyclerView;
    FrameLayout frame_content;
    private TextView mMainRoom;
    RelativeLayout rl_card;
    ImageView main_sun;
    SeekBar seekBar;
    private ImageView iv_delete;
    /**
     * Ticks left before the light bar follows gateway state again. Each touch and each release
     * resets it to 6, and the release timer counts it down every 500 ms.
     */
    int lightSeekCount = 6;
    /**
     * False while a light or curtain bar is being dragged or counting down. onChange re-reads the
     * bar from the cache only when this is true, so incoming status frames do not move the thumb
     * during that time.
     */
    boolean change = true;
    /**
     * Curtain version of lightSeekCount: it is reset to 8 and counted down once a second.
     */
    int clSeekCount = 8;
    /**
     * Device that the seek-bar card controls. Each tap on a light, curtain or window tile sets it,
     * and setSeekbar and the send tasks read it.
     */
    Device.DeviceBean selectDevice;
    /**
     * Countdown task and its scheduled handle, shared by the light and curtain bars. Each new
     * touch cancels both, and a new pair is created on release.
     */
    TimerTask timerTask;
    ScheduledFuture<?> scheduledFuture;
    MyAdapter mAdapter;
    /**
     * Displayed subset of the room's devices, in adapter order; positions passed by the adapter
     * index into it. setState refreshes its states from the cache.
     */
    List<Device.DeviceBean> datas = new ArrayList<>();
    private MeetRoomPartition.MeetRoomInfo mCurrentMeetingRoom;
    /**
     * When true, onResume reloads the room. A result for request 2 clears it, and onStop sets it
     * again.
     */
    private boolean isRefresh = true;
    /**
     * Tile opened in the settings screen and its position, kept for the rename dialog or state
     * screen that onActivityResult chooses.
     */
    Device.DeviceBean mDevice;
    int mEditPosition;
    /**
     * Holds the single GL surface set up by findView; opening or closing the camera frame hides
     * index 0.
     */
    List<GLSurfaceView> surfaceViews = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.main_acticity);
    }

    @Override
    public void initView() {
        mSysReturn = (RelativeLayout) findViewById(R.id.main_mine);
        mMainRoomLl = (LinearLayout) findViewById(R.id.main_room_ll);
        mMainAddMore = (RelativeLayout) findViewById(R.id.main_add_more);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mMainRoom = (TextView) findViewById(R.id.main_room_tv);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        main_sun = (ImageView) findViewById(R.id.main_sun);
        seekBar = (SeekBar) findViewById(R.id.seek_light);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        mCurrentMeetingRoom = Data.getMeetRoomInfo();
        if (mCurrentMeetingRoom != null) {
            // The label is the room's SN and place run together with no separator. When no room is
            // stored, the label keeps its layout text and onResume skips the reload.
            mMainRoom.setText(mCurrentMeetingRoom.getMrSN() + mCurrentMeetingRoom.getMrPlace());
        }
        frame_content = (FrameLayout) findViewById(R.id.frame_content);
        LcToken = SP_Utils.getString("lcToken", "");

        mSysReturn.setOnClickListener(this);
        mMainRoomLl.setOnClickListener(this);
        mMainAddMore.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        findView();
        // Registration works here because the call field is initialised when the instance is
        // constructed, before initView runs. From this point, gateway frames reach onData and
        // onChange.
        Business.getInstance().setToken(LcToken);
        NettyService.MyCallBack.getInstance().register(call);
    }


    private void findView() {
        // Cleared first so that a repeated call still leaves exactly one surface, at index 0.
        surfaceViews.clear();
        GLSurfaceView view = (GLSurfaceView) findViewById(R.id.mysurfaceview);
        view.setRenderer(new MyRender(view));
        surfaceViews.add(view);
    }

    @Override
    public void initData() {
        mAdapter = new MyAdapter(this, datas);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Started before any tile can be tapped. Until the reply arrives, the camera branch below
        // finds resp null.
        loadChannelList();
        mAdapter.setOnItemClickLitener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a position that no longer exists, for example after refresh has cleared
                // the list.
                if (datas.size() <= position) {
                    return;
                }
                Device.DeviceBean bean = datas.get(position);
                String dbiType = bean.getDbiType();
                // A selected tile opens the panel settings screen under request code 2.
                // onActivityResult handles its result, using the mDevice and mEditPosition stored
                // just below.
                if (bean.isSelect()) {
                    Intent intent = new Intent(ct, SetHostActivity.class);
                    intent.putExtra("bindId", "");
                    intent.putExtra("itemName", "设置面板");
                    intent.putExtra("deviceType", bean.getDbiType());
                    startActivityForResult(intent, 2);
                    mDevice = bean;
                    mEditPosition = position;
                } else {
                    // A tap made while any tile is selected only clears the selection. p ends as
                    // the last selected index, that row is redrawn, and the tap goes no further.
                    int p = -1;
                    for (int j = 0; j < datas.size(); j++) {
                        if (datas.get(j).isSelect()) {
                            datas.get(j).setSelect(false);
                            p = j;
                        }
                    }
                    if (-1 != p) {
                        mAdapter.notifyItemChanged(p);
                        return;
                    }
                    AnimUtils.animZoom(view);
                    // Type 259 equals 0x0103, the multi-channel type that onData splits into
                    // entries whose long address ends in "_n".
                    if ("259".equals(dbiType)) {
                        AppExecutors.getInstance().networkIO().execute(() -> {
                            PackageModel model = new PackageModel();
                            model.setDeviceId(datas.get(position).getGiCode());
                            model.setUserId(SP_Utils.getString("usercode", ""));
                            model.setHeadType(0xC000);
                            model.setFrameType(0x02);
                            // The second data byte toggles the cached state: "0" sends 1 and any
                            // other integer sends 0. A state that is not an integer throws inside
                            // the executor task.
                            model.setData(new byte[]{0, (byte) (Integer.parseInt(datas.get(position).getState()) == 0 ? 1 : 0)});
                            String deviceLongAddress = datas.get(position).getDbiLongAddress();
                            String[] s1 = deviceLongAddress.split("_");

                            // The channel suffix is mapped to a port: 0 gives 8, 1 gives 0x12, 2
                            // gives 0x1C, and any other value passes through unchanged (3 stays
                            // 3). The chain works in this order because none of the results equals
                            // 1 or 2. The long address must contain "_" followed by an integer, as
                            // the entries built in onData do.
                            int deviceOrder = Integer.parseInt(s1[1]);
                            deviceOrder = deviceOrder == 0 ? 8 : deviceOrder;
                            deviceOrder = deviceOrder == 1 ? 0x12 : deviceOrder;
                            deviceOrder = deviceOrder == 2 ? 0x1C : deviceOrder;
                            // Only the part before "_" goes into the frame. Unlike types 781 and
                            // 266, this branch leaves the cached state as it is.
                            deviceLongAddress = s1[0];
                            model.setPort(deviceOrder);
                            model.setDeviceAddress(Integer.parseInt(datas.get(position).getDbiShortAddress()));
                            model.setLongAddress(deviceLongAddress);
                            model.setDeviceType(Integer.parseInt(datas.get(position).getDbiType()));
                            byte[] bs = PackageParse.initPackageWithModel(model);
                            NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
                        });
                    } else if ("260".equals(dbiType)) {//灯
                        // Lights, curtains and windows share one card; selecting another tile only
                        // swaps the icon, the device and the listener.
                        if (rl_card.getVisibility() == View.GONE) {
                            rl_card.setVisibility(View.VISIBLE);
                        }
                        main_sun.setImageResource(R.drawable.equ_light_remote);
                        selectDevice = datas.get(position);
                        // Shows the cached state before the new listener is attached. Sends happen
                        // only on touch release, so this setProgress never sends a frame.
                        setSeekbar();
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // A new drag cancels any pending countdown, so a late tick cannot
                                // re-sync the bar in the middle of the gesture.
                                lightSeekCount = 6;
                                change = false;
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                if (scheduledFuture != null) {
                                    scheduledFuture.cancel(true);
                                }

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                lightSeekCount = 6;
                                // The first run is immediate, then runs come every 500 ms. The
                                // count drops from 6 to 0 by 2.5 s, and the seventh run, at about
                                // 3 s, sets change back to true, stops the schedule and reloads
                                // the bar from the cache on the UI thread.
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (lightSeekCount != 0) {
                                            lightSeekCount--;
                                        } else {
                                            change = true;
                                            if (timerTask != null) {
                                                timerTask.cancel();
                                            }
                                            if (scheduledFuture != null) {
                                                scheduledFuture.cancel(true);
                                            }
                                            runOnUiThread(() -> setSeekbar());
                                        }
                                    }
                                };
                                scheduledFuture = AppExecutors.getInstance().scheduledExecutor().
                                        scheduleWithFixedDelay(timerTask, 0, 500, TimeUnit.MILLISECONDS);
                                seekBar.setProgress(seekBar.getProgress());
                                // Progress is read on the UI thread before the send task runs, and
                                // the task uses this captured value for the frame.
                                int color = seekBar.getProgress();
                                AppExecutors.getInstance().networkIO().execute(() -> {
                                    PackageModel model = new PackageModel();
                                    model.setDeviceId(selectDevice.getGiCode());
                                    model.setUserId(SP_Utils.getString("usercode", ""));
                                    model.setHeadType(0xC000);
                                    model.setFrameType(0x02);
                                    // Light frames carry the level in the first data byte, use
                                    // port 8 and send the long address whole.
                                    model.setData(new byte[]{(byte) color, 0});
                                    int deviceOrder = 8;
                                    model.setPort(deviceOrder);
                                    model.setDeviceAddress(Integer.parseInt(selectDevice.getDbiShortAddress()));
                                    model.setLongAddress(selectDevice.getDbiLongAddress());
                                    model.setDeviceType(Integer.parseInt(selectDevice.getDbiType()));
                                    byte[] bs = PackageParse.initPackageWithModel(model);
                                    NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
                                    // Writes the sent progress into the cache so that later
                                    // setSeekbar calls show it rather than the old state. It looks
                                    // the device up through selectDevice.
                                    saveRecent(selectDevice.getDbiLongAddress());
                                });
                            }
                        });
                    } else if ("512".equals(dbiType)) {//窗帘
                        if (rl_card.getVisibility() == View.GONE) {
                            rl_card.setVisibility(View.VISIBLE);
                        }
                        main_sun.setImageResource(R.drawable.equ_curtain);
                        selectDevice = datas.get(position);
                        setSeekbar();
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                clSeekCount = 8;
                                change = false;
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                if (scheduledFuture != null) {
                                    scheduledFuture.cancel(true);
                                }
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                clSeekCount = 8;
                                // Same countdown as the light bar, but starting from 8 with 1 s
                                // between runs, so the bar follows gateway state again about 8 s
                                // after release.
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (clSeekCount != 0) {
                                            clSeekCount--;
                                        } else {
                                            change = true;
                                            timerTask.cancel();
                                            if (scheduledFuture != null) {
                                                scheduledFuture.cancel(true);
                                            }
                                            runOnUiThread(() -> setSeekbar());
                                        }
                                    }
                                };
                                scheduledFuture = AppExecutors.getInstance().scheduledExecutor()
                                        .scheduleWithFixedDelay(timerTask, 0, 1000, TimeUnit.MILLISECONDS);
                                // Curtain frames send the level to port 0x12, with the short
                                // address as the device address.
                                int color = seekBar.getProgress();

                                seekBar.setProgress(color);
                                AppExecutors.getInstance().networkIO().execute(() -> {
                                    PackageModel model = new PackageModel();
                                    model.setDeviceId(selectDevice.getGiCode());
                                    model.setUserId(SP_Utils.getString("usercode", ""));
                                    model.setHeadType(0xC000);
                                    model.setFrameType(0x02);
                                    model.setData(new byte[]{(byte) color, 0});
                                    String deviceLongAddress = selectDevice.getDbiShortAddress();
                                    int deviceOrder = 0x12;
                                    model.setPort(deviceOrder);
                                    model.setDeviceAddress(Integer.parseInt(deviceLongAddress));
                                    model.setLongAddress(selectDevice.getDbiLongAddress());
                                    model.setDeviceType(Integer.parseInt(selectDevice.getDbiType()));
                                    byte[] bs = PackageParse.initPackageWithModel(model);
                                    NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
                                    saveRecent(selectDevice.getDbiLongAddress());
                                });
                            }
                        });
                    } else if ("514".equals(dbiType)) {//窗户
                        if (rl_card.getVisibility() == View.GONE) {
                            rl_card.setVisibility(View.VISIBLE);
                        }
                        main_sun.setImageResource(R.drawable.euq_pus_window);
                        selectDevice = datas.get(position);
                        setSeekbar();
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // The window bar starts no countdown and does not touch change.
                                int color = seekBar.getProgress();
                                int va;
                                // Progress strictly between 50 and 100 is sent as 50, so 75
                                // becomes 50; values from 0 to 50, and 100, pass through.
                                if (color > 50 && color < 100) {
                                    va = 50;
                                } else {
                                    va = color;
                                }
                                AppExecutors.getInstance().networkIO().execute(() -> {
                                    PackageModel model = new PackageModel();
                                    model.setDeviceId(selectDevice.getGiCode());
                                    model.setUserId(SP_Utils.getString("usercode", ""));
                                    model.setHeadType(0xC000);
                                    model.setFrameType(0x02);
                                    model.setData(new byte[]{(byte) va, 0});
                                    String deviceLongAddress = selectDevice.getDbiShortAddress();
                                    int deviceOrder = 0x12;
                                    model.setPort(deviceOrder);
                                    model.setDeviceAddress(Integer.parseInt(deviceLongAddress));
                                    model.setLongAddress(selectDevice.getDbiLongAddress());
                                    model.setDeviceType(Integer.parseInt(selectDevice.getDbiType()));
                                    byte[] bs = PackageParse.initPackageWithModel(model);
                                    NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
                                    saveRecent(selectDevice.getDbiLongAddress());
                                });

                            }
                        });

                    }
                    else if ("10".equals(dbiType)) {//门锁
                        // The lock screen receives the device id, both addresses and the gateway
                        // code as extras.
                        startActivity(new Intent(ct, LockManageActivity.class)
                                .putExtra("lockAddress", datas.get(position).getDbiId())
                                .putExtra("longAddress", datas.get(position).getDbiLongAddress())
                                .putExtra("shortAddress", datas.get(position).getDbiShortAddress())
                                .putExtra("hostCode", datas.get(position).getGiCode()));

                    } else if ("2561".equals(dbiType)) {//红外
                        // Only the long address is passed to the infrared screen.
                        startActivity(new Intent(ct, InfraredModelActivity.class)
                                .putExtra("infraredCode", bean.getDbiLongAddress()));

                    } else if ("781".equals(dbiType)) {
                        // Type 781 equals 0x030D. It toggles like 259, but uses the fixed port 8
                        // and the full long address.
                        AppExecutors.getInstance().networkIO().execute(() -> {
                            PackageModel model = new PackageModel();
                            model.setDeviceId(datas.get(position).getGiCode());
                            model.setUserId(SP_Utils.getString("usercode", ""));
                            model.setHeadType(0xC000);
                            model.setFrameType(0x02);
                            model.setData(new byte[]{0, (byte) (Integer.parseInt(datas.get(position).getState()) == 0 ? 1 : 0)});
                            int deviceOrder = 8;

                            model.setPort(deviceOrder);
                            model.setDeviceAddress(Integer.parseInt(datas.get(position).getDbiShortAddress()));
                            model.setLongAddress(datas.get(position).getDbiLongAddress());
                            model.setDeviceType(Integer.parseInt(datas.get(position).getDbiType()));
                            byte[] bs = PackageParse.initPackageWithModel(model);
                            NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
                            // The toggled value goes into the cache right after sending and is
                            // computed from the same state as the frame, so the next setState
                            // shows it without waiting for a gateway reply.
                            saveState(datas.get(position).getDbiLongAddress(), Integer.parseInt(datas.get(position).getState()) == 0 ? "1" : "0");
                        });
                    } else if ("4".equals(dbiType)) {
                        // Tapping a camera tile toggles the player. A hidden frame is shown with a
                        // new MediaPlayOnlineFragment1; a visible one is closed by stopPlay.
                        if (frame_content.getVisibility() == View.GONE) {
                            frame_content.setVisibility(View.VISIBLE);
                            surfaceViews.get(0).setVisibility(View.GONE);
                            MediaPlayFragment1 mediaPlayFragment = new MediaPlayOnlineFragment1();
                            Bundle bundle = new Bundle();
                            // uuid stays empty when no channel's device code equals this tile's
                            // long address; when several match, the last one wins. If the channel
                            // list has not arrived yet, the method returns with the frame already
                            // shown and no fragment placed.
                            uuid = "";
                            if (resp == null) {
                                return;
                            }
                            for (int j = 0; j < resp.size(); j++) {
                                if (bean.getDbiLongAddress().equals(resp.get(j).getDeviceCode())) {
                                    uuid = resp.get(j).getUuid();
                                }
                            }
                            bundle.putString("RESID", uuid);
                            mediaPlayFragment.setArguments(bundle);
                            // commitAllowingStateLoss lets the transaction go through even after
                            // the activity's state has been saved.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.frame_content, mediaPlayFragment)
                                    .commitAllowingStateLoss();
                        } else {
                            stopPlay();
                        }

                    } else if ("266".equals(dbiType)) {
                        // Type 266 equals 0x010A. It toggles like 781 on port 8, but strips the
                        // "_" suffix first; when there is no "_", split returns the whole address.
                        AppExecutors.getInstance().networkIO().execute(() -> {
                            PackageModel model = new PackageModel();
                            model.setDeviceId(datas.get(position).getGiCode());
                            model.setUserId(SP_Utils.getString("usercode", ""));
                            model.setHeadType(0xC000);
                            model.setFrameType(0x02);
                            model.setData(new byte[]{0, (byte) (Integer.parseInt(datas.get(position).getState()) == 0 ? 1 : 0)});
                            String deviceLongAddress = datas.get(position).getDbiLongAddress();
                            String[] s1 = deviceLongAddress.split("_");

                            deviceLongAddress = s1[0];
                            int deviceOrder = 8;
                            model.setPort(deviceOrder);
                            model.setDeviceAddress(Integer.parseInt(datas.get(position).getDbiShortAddress()));
                            model.setLongAddress(deviceLongAddress);
                            model.setDeviceType(Integer.parseInt(datas.get(position).getDbiType()));
                            byte[] bs = PackageParse.initPackageWithModel(model);
                            NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
                            saveState(datas.get(position).getDbiLongAddress(), Integer.parseInt(datas.get(position).getState()) == 0 ? "1" : "0");
                        });
                    }
                }
            }

            @Override
            public void onDelDevice(int position) {
                // Adapter delete callback; the position is passed unchanged to delDevice.
                delDevice(position);
            }

            @Override
            public void onItemAnimLongClick(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Closes the camera player: it hides the GL surface and the frame and removes the frame's
     * child views.
     */
    public void stopPlay() {
        surfaceViews.get(0).setVisibility(View.GONE);
        frame_content.setVisibility(View.GONE);
        frame_content.removeAllViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult, so a room picked in MeetRoomActivity is loaded here. The
        // gateway query is sent on every resume, whatever isRefresh says.
        if (mCurrentMeetingRoom != null && isRefresh) {
            refresh();
        }
        findDevice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen re-arms the reload for the next resume and stops air-box polling;
        // only refresh starts polling again.
        isRefresh = true;
        mHandler.removeCallbacks(airGuardsRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The air-box tiles poll on the adapter's timer until the screen is gone.
        mAdapter.cancelTimer();
    }

    /**
     * SHORT 点击
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_mine) {
            finish();
        } else if (id == R.id.main_room_ll) {
            rl_card.setVisibility(View.GONE);
            startActivityForResult(new Intent(ct, MeetRoomActivity.class), 1);
        } else if (id == R.id.main_add_more) {
            //增加
            String[] ss = {"情景", "安防", "多控", "监控"};
            List<String> list = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                list.add(ss[i]);
            }
            MenuPopwindow menuPopwindow = new MenuPopwindow(this, list);
            menuPopwindow.showPopupWindow(mMainAddMore);
        } else if (id == R.id.iv_delete) {
            rl_card.setVisibility(View.GONE);
        }
    }


    /**
     * 会议室信息返回
     *
     * @param requestCode code
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the room picker; request 2 is the panel settings screen opened from a
        // selected tile.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        // The new room is read back from Data, not from the result intent.
                        // onResume reloads with it when isRefresh is set.
                        mCurrentMeetingRoom = Data.getMeetRoomInfo();
                        mMainRoom.setText(mCurrentMeetingRoom.getMrSN() + mCurrentMeetingRoom.getMrPlace());
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // Set for every result of request 2, including a cancel, so the following onResume
                // keeps the current list instead of reloading.
                isRefresh = false;
                switch (resultCode) {
                    case RESULT_OK:
                        String code = data.getStringExtra("result");
                        int type;
                        // The result string chooses the action: "1" opens the rename dialog, "2"
                        // opens the state settings screen, and anything else does nothing.
                        switch (code) {
                            case "1":
                                type = 0;
                                break;
                            case "2":
                                type = 1;
                                break;
                            default:
                                type = -1;
                        }
                        switch (type) {
                            case 0:
                                showDialog1(mDevice.getDbiNickname(), mEditPosition);
                                break;
                            case 1:
                                // The short address must parse as an integer. mDevice is the tile
                                // stored when the settings screen was opened.
                                SettingStateActivity.start(this, Integer.parseInt(mDevice.getDbiShortAddress())
                                        , mDevice.getDbiLongAddress(), mDevice.getGiCode(), mDevice.getDbiSmallType(), mDevice.getDbiType());
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    private void refresh() {
        // The list, adapter and cache are emptied before the request, so the grid stays blank if
        // the call fails.
        datas.clear();
        mAdapter.notifyDataSetChanged();
        Data.getInstance().getDevices().clear();
        showLoadingDialog();
        // Loads the devices of the current room; mCurrentMeetingRoom must not be null, which
        // onResume checks.
        ApiService.newInstance(ct).getAssignMeetRoomDevice(mCurrentMeetingRoom.getMrId()).enqueue(new Callback<Device>() {
            @Override
            public void onResponse(Call<Device> call, Response<Device> response) {
                if (response.isSuccessful()) {
                    if ("1".equals(response.body().getCode())) {
                        for (Device.DeviceBean bean : response.body().getData()) {
                            // Only these types become tiles. Devices of other types still go into
                            // the cache below, so their status frames are stored but never shown.
                            if ("259".equals(bean.getDbiType())
                                    || "512".equals(bean.getDbiType())
                                    || "514".equals(bean.getDbiType())
                                    || "517".equals(bean.getDbiType())
                                    || "260".equals(bean.getDbiType())
                                    || "781".equals(bean.getDbiType())
                                    || "5000".equals(bean.getDbiType())
                                    || "776".equals(bean.getDbiType())
                                    || "266".equals(bean.getDbiType())
                                    || "5".equals(bean.getDbiType())
                                    || "6".equals(bean.getDbiType())
                                    || "4".equals(bean.getDbiType())
                                    || "10".equals(bean.getDbiType())
                                    || "2561".equals(bean.getDbiType())
                                    || "5002".equals(bean.getDbiType())
                                    || "2562".equals(bean.getDbiType())
                            ) {
                                datas.add(bean);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The cache receives the full, unfiltered response list.
                        Data.getInstance().setDevices(response.body().getData());
                        // The gateways are asked again now that the cache holds the devices their
                        // status answers update (the query sent on resume may be answered first).
                        findDevice();
                        // Starts air-box polling; onStop removes it.
                        mHandler.post(airGuardsRunnable);
                    }
                }
                // The loading dialog is dismissed on every response, including unsuccessful ones
                // and codes other than "1".
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }


    final void setSeekbar() {
        // Uses the first cached device with the same long address as selectDevice; when none
        // matches, the bar keeps its progress. The cached state must be a plain integer string.
        for (Device.DeviceBean bean : Data.getInstance().getDevices()) {
            if (selectDevice.getDbiLongAddress().equals(bean.getDbiLongAddress())) {
                seekBar.setProgress(Integer.parseInt(bean.getState()));
                return;
            }
        }
    }

    final void saveRecent(String dbiLoadAdress) {
        // Stores the bar's progress as text, so 40 becomes "40". It reads the bar at the moment it
        // runs, not the value captured for the frame.
        saveState(dbiLoadAdress, seekBar.getProgress() + "");
    }

    /**
     * Stores the given state as the state of the first cached device with this long address.
     */
    private void saveState(String dbiLoadAdress, String state) {
        // Unlike onData, which updates every match, this stops at the first one; when nothing
        // matches, the cache is left unchanged.
        for (Device.DeviceBean bean : Data.getInstance().getDevices()) {
            if (bean.getDbiLongAddress().equals(dbiLoadAdress)) {
                bean.setState(state);
                return;
            }
        }
    }

    private AbnormalDialog.Builder abuilder;

    /**
     * Builds the rename dialog with the current nickname filled in and the cursor at its end.
     */
    private void showDialog1(String fixGiCode, int position) {
        abuilder = new AbnormalDialog.Builder(ct);
        LinearLayout inflate = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText edittext1 = inflate.findViewById(R.id.input);
        edittext1.setText(fixGiCode);
        edittext1.setSelection(fixGiCode.length());
        abuilder.setContentView(inflate);
        abuilder.setSet("请输入设备名称");
        abuilder.setTitle("");
        // The button set as positive, labelled R.string.center, only closes the dialog; the
        // negative one, labelled R.string.ok, performs the rename.
        abuilder.setPositiveButton(getResources().getString(R.string.center), (dialogInterface, i) -> dialogInterface.dismiss());
        abuilder.setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> {
            String s = edittext1.getText().toString().trim();
            // Blank or whitespace-only input shows a toast instead of renaming; the dialog closes
            // either way.
            if (!TextUtils.isEmpty(s)) {
                updDevice(s, position);
            } else {
                CustomToast.INSTANCE.showToast(ct, "请输入设备名称");
            }
            dialog.dismiss();
        });
        abuilder.create().show();
    }

    private void updDevice(String deviceName, int position) {
        // position is read again inside the callback, so it must still point at the same tile when
        // the reply arrives.
        ApiService.newInstance(ct).updMeetRoomDevice(datas.get(position).getDbiId(), deviceName)
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        if (response.isSuccessful()) {
                            // On success, the displayed tile and every cached device with the same
                            // id get the new name. Any other code is shown through MsgType, and a
                            // failed call is ignored.
                            if (response.body().getCode() == 1) {
                                Device.DeviceBean deviceBean = datas.get(position);
                                deviceBean.setDbiNickname(deviceName);
                                mAdapter.notifyItemChanged(position);
                                for (Device.DeviceBean bean : Data.getInstance().getDevices()) {
                                    if (bean.getDbiId().equals(deviceBean.getDbiId())) {
                                        bean.setDbiNickname(deviceName);
                                    }
                                }
                            } else {
                                MsgType.showMsg(ct, response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * Gateway callback registered in initView. onData decodes status frames into the shared cache,
     * and onChange reacts to status codes; both run their UI work through runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {

        @Override
        public void onData(PackageModel model) {
            // 177 is 0xB1, the frame type that findDevice sends. The payload is a run of 16-byte
            // device records: bytes 0-1 type, 2-3 short address, 4-11 long address, 12-15
            // type-specific values. Two-byte fields are little-endian.
            if (model.getFrameType() == 177) {
                byte[] datas = model.getData();
                // A payload whose length is not a multiple of 16 is dropped whole, so no record
                // from a short frame is applied. An empty payload passes this check, updates
                // nothing, but still triggers setState.
                if (datas.length % 16 != 0) {
                    return;
                }
                List<Device.DeviceBean> device = Data.getInstance().getDevices();

                byte[] bs = new byte[2];
                // Each record starts at byte i, and the loop steps by 16. bs is reused for both
                // two-byte fields because toInt reads it at once.
                for (int i = 0; i < datas.length; i += 16) {
                    bs[0] = datas[i];
                    bs[1] = datas[i + 1];
                    int deviceType = toInt(bs);

                    bs[0] = datas[i + 2];
                    bs[1] = datas[i + 3];
                    int deviceShortOrder = toInt(bs);

                    byte[] addressByte = new byte[8];
                    System.arraycopy(datas, i + 4, addressByte, 0, 8);
                    String deviceLongAddress = "";
                    // The long address is the eight bytes as unsigned decimals joined by ":". For
                    // example, bytes 0x0A, 0xFF, 0, 0, 0, 0, 0, 1 give "10:255:0:0:0:0:0:1".
                    for (int k = 0; k < addressByte.length; k++) {
                        if (k == 0) {
                            deviceLongAddress += 0x00FF & (addressByte[k]);
                        } else {
                            deviceLongAddress += ":" + (0x00FF & (addressByte[k]));
                        }
                    }
                    // 0x0103 is 259. Byte 12 gives the channel count, byte 13 one on/off bit per
                    // channel, and byte 14 the small type. Channel j gets the suffix "_j"; bits
                    // 0x01, 0x02 and 0x04 cover channels 0 to 2, and any later channel gets 0. For
                    // example, count 3 with byte 0x05 sets _0 to "1", _1 to "0" and _2 to "1".
                    if (deviceType == 0x0103) {
                        int state = toInt(new byte[]{datas[i + 12]});
                        Byte lightByte = datas[i + 13];
                        int dbiSmallType = toInt(new byte[]{datas[i + 14]});
                        for (int j = 0; j < state; j++) {
                            int k = 0;
                            if (j == 0) {
                                k = (lightByte & 0x01) == 0x01 ? 1 : 0;
                            } else if (j == 1) {
                                k = (lightByte & 0x02) == 0x02 ? 1 : 0;
                            } else if (j == 2) {
                                k = (lightByte & 0x04) == 0x04 ? 1 : 0;
                            }
                            // The bean only carries the long address and state and never enters a
                            // list. Its state is copied to every cached device with the same long
                            // address, not just the first.
                            Device.DeviceBean bean = new Device.DeviceBean();
                            bean.setDbiType(deviceType + "");
                            bean.setDbiShortAddress(deviceShortOrder + "");
                            bean.setDbiLongAddress(deviceLongAddress + "_" + j);
                            bean.setGiCode(model.getDeviceId());
                            bean.setState(k + "");
                            bean.setDbiSmallType(dbiSmallType + "");
                            for (Device.DeviceBean b : device) {
                                if (bean.getDbiLongAddress().equals(b.getDbiLongAddress())) {
                                    b.setState(bean.getState());
                                }
                            }
                        }
                    }
                    else if (deviceType == 0x0108) {
                        // 0x0108 is 264. Entries _0 up to count-1 are updated, and each gets the
                        // channel count itself as its state.
                        int state = toInt(new byte[]{datas[i + 12]});
                        int dbiSmallType = toInt(new byte[]{datas[i + 14]});
                        for (int j = 0; j < state; j++) {
                            Device.DeviceBean bean = new Device.DeviceBean();
                            bean.setDbiType(deviceType + "");
                            bean.setDbiShortAddress(deviceShortOrder + "");
                            bean.setDbiLongAddress(deviceLongAddress + "_" + j);
                            bean.setGiCode(model.getDeviceId());
                            bean.setState(state + "");
                            bean.setDbiSmallType(dbiSmallType + "");
                            for (Device.DeviceBean b : device) {
                                if (bean.getDbiLongAddress().equals(b.getDbiLongAddress())) {
                                    b.setState(bean.getState());
                                }
                            }
                        }
                    } else if (deviceType == 0x0308) {
                        // 0x0308 is 776. Bytes 12-13 and 14-15 are two little-endian values stored
                        // together as one state "a_b"; for example, 0xE8,0x00 and 0x32,0x00 give
                        // "232_50".
                        int temp = toInt(new byte[]{datas[i + 12], datas[i + 13]});
                        int hum = toInt(new byte[]{datas[i + 14], datas[i + 15]});
                        Device.DeviceBean bean = new Device.DeviceBean();
                        bean.setDbiType(deviceType + "");
                        bean.setDbiShortAddress(deviceShortOrder + "");
                        bean.setDbiLongAddress(deviceLongAddress);
                        bean.setGiCode(model.getDeviceId());
                        bean.setState(temp + "_" + hum);
                        bean.setDbiSmallType("0");
                        for (Device.DeviceBean b : device) {
                            if (bean.getDbiLongAddress().equals(b.getDbiLongAddress())) {
                                b.setState(bean.getState());
                            }
                        }
                    } else if (deviceType == 0x030D
                            || deviceType == 0x010A) {
                        // 0x030D is 781 and 0x010A is 266. For these the state comes from byte 13
                        // rather than byte 12, and the long address has no suffix.
                        int state = toInt(new byte[]{datas[i + 13]});
                        int dbiSmallType = toInt(new byte[]{datas[i + 14]});
                        Device.DeviceBean bean = new Device.DeviceBean();
                        bean.setDbiType(deviceType + "");
                        bean.setDbiShortAddress(deviceShortOrder + "");
                        bean.setDbiLongAddress(deviceLongAddress);
                        bean.setGiCode(model.getDeviceId());
                        bean.setState(state + "");
                        bean.setDbiSmallType(dbiSmallType + "");
                        for (Device.DeviceBean b : device) {
                            if (bean.getDbiLongAddress().equals(b.getDbiLongAddress())) {
                                b.setState(bean.getState());
                            }
                        }
                    } else {
                        // Every other type takes its state from byte 12 and is matched on the
                        // unsuffixed long address.
                        int state = toInt(new byte[]{datas[i + 12]});
                        int dbiSmallType = toInt(new byte[]{datas[i + 14]});
                        Device.DeviceBean bean = new Device.DeviceBean();
                        bean.setDbiType(deviceType + "");
                        bean.setDbiShortAddress(deviceShortOrder + "");
                        bean.setDbiLongAddress(deviceLongAddress);
                        bean.setGiCode(model.getDeviceId());
                        bean.setState(state + "");
                        bean.setDbiSmallType(dbiSmallType + "");
                        for (Device.DeviceBean b : device) {
                            if (bean.getDbiLongAddress().equals(b.getDbiLongAddress())) {
                                b.setState(bean.getState());
                            }
                        }
                    }
                }
                // Runs once per frame, after all records are applied, to copy cache states into
                // the displayed tiles.
                MainActivity.this.runOnUiThread(() -> {
                    setState();
                });
            }

        }

        @Override
        public void onChange(int state) {
            // Code 1 re-syncs the tiles, and also the bar when the card is open and no drag
            // countdown is running. Codes 2, 3, 4 and 7 show a toast; any other code is ignored.
            MainActivity.this.runOnUiThread(() -> {
                switch (state) {
                    case 1:
                        setState();
                        if (rl_card.getVisibility() == View.VISIBLE && change) {
                            setSeekbar();
                        }
                        break;
                    case 2:
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    case 3:
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;
                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;
                    case 7:
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;
                }
            });
        }

    };


    /**
     * Unsigned little-endian: byte i is shifted left by 8*i, so {0x03, 0x01} gives 3 + 256 = 259.
     * Results stay non-negative for up to three bytes; callers here pass one or two.
     */
    public int toInt(byte[] datas) {
        int temp = 0;
        for (int i = 0; i < datas.length; i++) {
            temp += (datas[i] & 0x00FF) << (8 * i);
        }
        return temp;
    }


    /**
     * Copies cached states into each displayed tile, then redraws the whole grid, even when
     * nothing changed.
     */
    final void setState() {
        for (Device.DeviceBean bean : datas) {
            isStateChange(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void isStateChange(Device.DeviceBean bean) {
        List<Device.DeviceBean> devices = Data.getInstance().getDevices();
        // Iterates over a snapshot of the cache. When several cached devices share a long address,
        // the last one's state wins.
        List<Device.DeviceBean> list = new ArrayList<>();
        list.addAll(devices);
        for (int j = 0; j < list.size(); j++) {
            if (bean.getDbiLongAddress().equals(list.get(j).getDbiLongAddress())) {
                if (!bean.getState().equals(list.get(j).getState())) {
                    bean.setState(list.get(j).getState());
                }
            }
        }
    }


    /**
     * Sends one status query per known host from the network executor; when there are no hosts,
     * nothing is sent.
     */
    private void findDevice() {
        AppExecutors.getInstance().networkIO().execute(() -> {
            List<Host> hosts = Data.getHosts();
            String usercode = SP_Utils.getString("usercode", "");
            for (int i = 0; i < hosts.size(); i++) {
                // Query frame: type 0xB1 on port 0x26, device address 0, device type 0x50 and a
                // single zero data byte, addressed by the host's code.
                PackageModel model = new PackageModel();
                int deviceOrder;
                model.setDeviceId(hosts.get(i).getGiCode());
                model.setUserId(usercode);
                model.setHeadType(0xC000);
                model.setFrameType(0xB1);
                deviceOrder = 0x26;
                model.setPort(deviceOrder);
                model.setDeviceAddress(0);
                model.setDeviceType(0x50);
                model.setData(new byte[]{0});
                byte[] bs = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(bs, Constants.TCP_URL);
            }
        });
    }

    /**
     * Channel list from Business; it stays null until loadChannelList's reply arrives. The camera
     * tap looks up the tile's uuid in it.
     */
    ArrayList<ChannelInfo> resp;

    //一次性获取频道列表
    @SuppressLint("HandlerLeak")
    private void loadChannelList() {
        // The Handler is bound to the looper of the thread that calls loadChannelList, and
        // handleMessage replaces resp with the whole reply list.
        Business.getInstance().getChannelList(new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                Business.RetObject ret = (Business.RetObject) msg.obj;
                resp = (ArrayList<ChannelInfo>) ret.resp;
            }
        });
    }

    /**
     * Drives air-box polling; it is bound to the looper of the thread that constructs the
     * activity.
     */
    private Handler mHandler = new Handler();
    private MediaPlayFragment1 mMediaPlayFragment;
    /**
     * Resource id of the camera opened most recently; it is reset to empty each time a camera
     * opens.
     */
    String uuid = "";

    /**
     * Called by the playing fragment to register itself for back-key handling.
     */
    @Override
    public void setSelectedFragment(MediaPlayFragment1 mediaPlayFragment1) {
        this.mMediaPlayFragment = mediaPlayFragment1;
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. The screen handles it as usual only when the fragment
        // returns false or none is registered.
        if (mMediaPlayFragment == null || !mMediaPlayFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 空气盒子定时器
     */
    Runnable airGuardsRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass sends one request for every displayed air-box tile (type 2562), then
            // reschedules itself 10 s later on mHandler.
            for (Device.DeviceBean bean : datas) {
                if ("2562".equals(bean.getDbiType())) {
                    getAirGuardsValues(bean.getDbiLongAddress());
                }
            }
            mHandler.postDelayed(this, 10000L);
        }
    };


    /**
     * Values are requested by long address, and the same address finds the tile when the answer
     * arrives.
     */
    private void getAirGuardsValues(String dbiLongAddress) {
        ApiService.newInstance(ct)
                .getAirGuardsValues(dbiLongAddress)
                .enqueue(new Callback<AirGuardsValuesResult>() {
                    @Override
                    public void onResponse(Call<AirGuardsValuesResult> call, Response<AirGuardsValuesResult> response) {
                        if (response.isSuccessful()) {
                            if ("1".equals(response.body().getCode())) {
                                AirGuardsValuesResult.GuardsValues vales = response.body().getData();
                                updateAirGuards(dbiLongAddress, vales);
                            } else {
                                // Any code other than "1" is parsed to an integer and shown
                                // through MsgType; a failed call is ignored.
                                MsgType.showMsg(ct, Integer.valueOf(response.body().getCode()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AirGuardsValuesResult> call, Throwable t) {

                    }
                });
    }

    /**
     * Copies the four readings into the first displayed tile with this long address and redraws
     * only that row. If the tile is gone, nothing happens.
     */
    private void updateAirGuards(String dbiLongAddress, AirGuardsValuesResult.GuardsValues vales) {
        Log.i(TAG, "updateAirGuards: ------------------------------------");
        for (int i = 0; i < datas.size(); i++) {
            Device.DeviceBean bean = datas.get(i);
            if (dbiLongAddress.equals(bean.getDbiLongAddress())) {
                bean.setAgcdFormaldehyde(vales.getAgcdFormaldehyde());
                bean.setAgcdHum(vales.getAgcdHum());
                bean.setAgcdPm25(vales.getAgcdPm25());
                bean.setAgcdTemp(vales.getAgcdTemp());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Deletes a tile on the server, then from the cache and from the list.
     */
    final void delDevice(int position) {
        showLoadingDialog();
        // The id is read before the call, but the callback reads position again, so the list must
        // not shift while the request is pending.
        String meetRoomDeviceId = datas.get(position).getDbiId();
        ApiService.newInstance(MainActivity.this).delMeetRoomDevice(meetRoomDeviceId).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        // The cache entry is removed before the list item, while position still
                        // refers to that tile.
                        Data.getInstance().delDevice(datas.get(position));//移除缓存设备
                        datas.remove(position);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MsgType.showMsg(MainActivity.this, response.body().getCode());
                    }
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
     * Starts the push SDK with PrintPushService and directs its messages to GeTuiIntentService.
     */
    public void initPush() {
        PushManager.getInstance().initialize(this, PrintPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
    }
}
