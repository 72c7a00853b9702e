/*
 * Shows up to six of the current family's most used devices in a two-column grid, built by
 * matching Recent usage rows, read in count order, against the locally stored Device rows. Tapping
 * a tile sends a control packet through NettyClientManager. Type 259 toggles directly, while types
 * 260 and 512 open a card whose seek bar sends a level, and each send bumps that device's Recent
 * count. A callback registered with NettyService reloads tile states from the database on type-1
 * notices and shows toasts for other codes. A shared change flag and a countdown task on the
 * scheduled executor stop incoming updates from moving the seek bar until a few seconds after the
 * user lets go; after that the bar is reloaded from the stored state.
 */
package com.zendavo.nulleLibrary.activity.device;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Recent;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AnimUtils;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

// 最近使用设备，按使用次数排序显示
public class RecentActivity extends BaseActivity {

    /**
     * Every Device row from LitePal. setData matches recent rows against it, and isStateChange
     * reloads it on each state refresh.
     */
    private List<Device> devList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Devices bound by the adapter, in usage order, never more than six. isStateChange updates the
     * state of these Device objects in place.
     */
    private List<Device> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Read once in initData. It scopes both the Recent query in setData and the lookups and writes
     * in saveRecent.
     */
    private String familyId;
    /**
     * Card holding the seek bar. A tap on a 260 or 512 tile shows it and iv_delete hides it, and
     * the type-1 callback refreshes the bar only while the card is visible.
     */
    private RelativeLayout rl_card;
    private ImageView iv_delete;
    private ImageView light_off;
    private ImageView main_sun;
    private SeekBar seekBar;
    /**
     * Device whose stored state the seek bar mirrors. Each 260 or 512 tap sets it before calling
     * setSeekbar, which dereferences it.
     */
    private Device selectDevice;
    /**
     * Countdown lengths in ticks: 8 ticks of 1000 ms for the 512 slider and 6 ticks of 500 ms for
     * the 260 slider. Each touch start and stop resets them to these values.
     */
    private int clSeekCount = 8, lightSeekCount = 6;
    /**
     * True when incoming state updates may move the seek bar. It is false from the start of a drag
     * until the countdown runs out, is cleared on the UI thread and set back from the scheduled
     * executor's thread.
     */
    private boolean change = true;
    /**
     * Both sliders share this task and its future, so starting a drag on either one cancels a
     * countdown left running by the other.
     */
    private TimerTask timerTask;
    private ScheduledFuture<?> scheduledFuture;

    @Override
    public void setContentLayout() {
        // The layout has to be set here, because initView and initData look up their views in it.
        setContentView(R.layout.recent_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // Paired with unRegister in onDestroy, so notifications stop reaching this activity once
        // it is destroyed.
        NettyService.MyCallBack.getInstance().register(call);
        rl_card = findViewById(R.id.rl_card);
        iv_delete = findViewById(R.id.iv_delete);
        light_off = findViewById(R.id.light_off);
        main_sun = findViewById(R.id.main_sun);
        seekBar = findViewById(R.id.seek_light);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only hides the card. A pending countdown keeps running and still sets
                // change back to true on schedule.
                if (rl_card.getVisibility() == View.VISIBLE) {
                    rl_card.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // Loaded before setData runs, because its matching loop reads this list.
        devList = DataSupport.findAll(Device.class);
        familyId = SP_Utils.getString("familyId", "");
        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is created and attached, since setData ends with
        // adapter.notifyDataSetChanged.
        setData();
    }

    private void setData() {
        // Cleared first so a repeat call rebuilds the list instead of appending to it.
        list.clear();
        List<Recent> list1 = new ArrayList<>();
        // Rows come back highest count first, so the cap below keeps the most used devices. Only
        // rows for the current family are read, and saveRecent matches rows by family_id and
        // long_address.
        Cursor cursor = DataSupport.findBySQL("select * from Recent where family_id = ? order by count desc", familyId);
        // moveToFirst returns false when the family has no rows. The loop is then skipped and the
        // grid stays empty.
        if (cursor.moveToFirst()) {
            do {
                String family_id = cursor.getString(cursor.getColumnIndex("family_id"));
                String long_address = cursor.getString(cursor.getColumnIndex("long_address"));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                list1.add(new Recent(family_id, long_address, count));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // For each recent row in count order, every Device with the same long_address is added.
        // The size check before each add stops growth at six. Example: counts A=9, B=5, C=2 with
        // all three devices stored give the list A, B, C.
        for (int i = 0; i < list1.size(); i++) {
            for (int i1 = 0; i1 < devList.size(); i1++) {
                if (list1.get(i).getLong_address().equals(devList.get(i1).getLong_address())) {
                    if (list.size() != 6){
                        list.add(devList.get(i1));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Bumps the usage count for this long_address, or starts it at 1. Runs on a network thread
     * after a command is sent, so the count grows even if the device never answers. The update
     * matches only the row with this long_address in the current family_id.
     */
    private void saveRecent(String append) {
        // The row for this family and address is fetched, and its count is written back one
        // higher. Example: a count of 4 becomes 5. When no row exists, a new one starts at 1.
        Recent Recents = DataSupport.where("family_id = ? and long_address = ?",
                familyId, append).findFirst(Recent.class);
        if (Recents != null) {
            int count = Recents.getCount();
            ContentValues cv = new ContentValues();
            cv.put("count", ++count);
            DataSupport.updateAll(Recent.class, cv,
                            "family_id = ? and long_address = ?",
                            familyId, append);
        } else {
            Recent Recents_ = new Recent(familyId,
                    append, 1);
            Recents_.save();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
    }

    /**
     * Pulls the stored state into each shown device, then redraws the whole grid once.
     */
    private void setState() {
        for (Device device : list) {
            isStateChange(device);
        }
        adapter.notifyDataSetChanged();
    }

    private void isStateChange(Device device) {
        // All devices are reloaded from the database on every call, so setState queries once per
        // shown device. The loop copies the state of the stored row with the same long_address
        // into the shown Device.
        devList = DataSupport.findAll(Device.class);
        for (int i = 0; i < devList.size(); i++) {
            if (device.getLong_address().equals(devList.get(i).getLong_address())) {
                if (!device.getState().equals(devList.get(i).getState())) {
                    device.setState(devList.get(i).getState());
                }
            }
        }
    }

    /**
     * onChange posts all of its work through runOnUiThread, so the views are touched only on the
     * UI thread whichever thread delivers the call.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(final int type) {
            RecentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes other than 1, 2, 3, 4 and 7 are ignored. Code 1 moves the seek bar
                    // only when the card is open and no drag or countdown is pending.
                    switch (type) {
                        case 1:
                            setState();
                            if (rl_card.getVisibility() == View.VISIBLE) {
                                if (change) {
                                    setSeekbar();
                                }
                            }
                            break;
                        case 2:// 网关不在线
                            Toast.makeText(ct, "网关不在线", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:// 失败回调
                            Toast.makeText(ct, "失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:// 成功回调
                            Toast.makeText(ct, "成功", Toast.LENGTH_SHORT).show();
                            break;
                        case 7:// 超时
                            CustomToast.INSTANCE.showToast(ct, "超时");
                            break;
                    }
                }
            });
        }

        @Override
        public void onData(PackageModel packageModel) {

        }
    };

    /**
     * Looks up the stored row by long_address alone, without the family filter, so the bar shows
     * the latest saved state. The state must parse as an int. Any value above 0 selects the on
     * background, and the same number becomes the bar's progress.
     */
    private void setSeekbar() {
        final Device device = DataSupport.where("long_address = ?",
                selectDevice.getLong_address()).findFirst(Device.class);
        if (Integer.parseInt(device.getState()) > 0) {
            light_off.setBackgroundResource(R.drawable.main_on);
        } else {
            light_off.setBackgroundResource(R.drawable.main_off);
        }
        seekBar.setProgress(Integer.parseInt(device.getState()));
    }


    /**
     * Binds the list field, so setData and setState need only notify it after they change that
     * list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        public MyAdapter() {
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(ct, R.layout.home_recyclerview_item, null));
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, final int position) {
            // Captured as final so the click handler and the runnables below act on this
            // position's device.
            final Device device = list.get(position);
            // Types 259 and 260 use the vip icon unless the small type is "0". Type 512 uses the
            // curtain icon.
            if ("259".equals(device.getDevice_type())) {
                if (!"0".equals(device.getDevice_small_type())) {
                    holder.iv_light.setImageResource(R.drawable.euq_light_vip);
                } else {
                    holder.iv_light.setImageResource(R.drawable.euq_light);
                }
            } else if ("260".equals(device.getDevice_type())) {
                if (!"0".equals(device.getDevice_small_type())) {
                    holder.iv_light.setImageResource(R.drawable.euq_light_remote_vip);
                } else {
                    holder.iv_light.setImageResource(R.drawable.euq_light_remote);
                }
            } else if ("512".equals(device.getDevice_type())) {
                holder.iv_light.setImageResource(R.drawable.euq_curtain);
            }
            holder.tv_name.setText(device.getNickname());
            // The state is parsed as an int: 0 shows icon_draw_grey and any other value shows
            // icon_draw_rad.
            if (Integer.parseInt(device.getState()) == 0) {
                holder.iv_online.setImageResource(R.drawable.icon_draw_grey);
            } else {
                holder.iv_online.setImageResource(R.drawable.icon_draw_rad);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Animates the tile, then branches on device type: 259 sends at once, while
                    // 260 and 512 open the seek-bar card.
                    AnimUtils.animZoom(view);
                    // 开关灯
                    if ("259".equals(device.getDevice_type())) {
                        // Builds and sends the packet on the networkIO executor, off the UI
                        // thread. saveRecent then runs on the same thread after sendMsg returns.
                        AppExecutors.getInstance().networkIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                PackageModel model = new PackageModel();
                                model.setDeviceId(device.getHost_code());
                                model.setUserId(SP_Utils.getString("usercode", ""));
                                model.setHeadType(0xc000);
                                model.setFrameType(2);
                                byte ff = (byte) 0x00;
                                // Toggle: a stored state of 0 sends 1, and any other state sends
                                // 0. The first data byte is always 0x00.
                                byte ff0 = (byte) ((Integer.parseInt(device.getState()) == 0) ? 1 : 0);
                                byte[] check = new byte[]{ff, ff0};
                                model.setData(check);

                                String long_address = device.getLong_address();
                                // long_address must hold an underscore, or split[1] throws. An
                                // index of 0, 1 or 2 maps to port 0x08, 0x12 or 0x1c, and any
                                // other index is used as the port unchanged. Example: "A1_2" sends
                                // port 0x1c with long address "A1".
                                String[] split = long_address.split("_");
                                int index0 = Integer.parseInt(split[1]);
                                if (index0 == 0) {
                                    index0 = 0x08;
                                } else if (index0 == 1) {
                                    index0 = 0x12;
                                } else if (index0 == 2) {
                                    index0 = 0x1c;
                                }
                                String address = split[0];
                                model.setPort(index0);
                                model.setDeviceAddress(Integer.parseInt(device.getDevice_address()));
                                model.setLongAddress(address);
                                model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                                byte[] bytes = PackageParse.initPackageWithModel(model);
                                NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
                                // Records the full long_address, suffix included, which is the
                                // form setData matches against Device rows.
                                saveRecent(long_address);
                            }
                        });
                    } else if ("260".equals(device.getDevice_type())) {
                        // The card is shown and selectDevice is set before setSeekbar, because
                        // setSeekbar reads selectDevice.
                        if (rl_card.getVisibility() == View.GONE) {
                            rl_card.setVisibility(View.VISIBLE);
                        }
                        main_sun.setImageResource(R.drawable.equ_light_remote);
                        selectDevice = device;
                        setSeekbar();
                        // Each tap replaces this listener, so the seek bar always controls the
                        // device tapped last.
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Blocks callback updates while the finger is down and cancels any
                                // countdown still running from an earlier release.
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
                                // First run at 0 ms. Runs at 0 to 2500 ms count 6 down to 0, and
                                // the run at 3000 ms sees zero, sets change, cancels itself and
                                // reloads the bar from the database.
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
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setSeekbar();
                                                }
                                            });
                                        }
                                    }
                                };
                                scheduledFuture = AppExecutors.getInstance().scheduledExecutor().
                                        scheduleWithFixedDelay(timerTask, 0, 500, TimeUnit.MILLISECONDS);
                                // The progress is read on the UI thread into a final local, so the
                                // network runnable sends the value as it was at release.
                                final int finalState = seekBar.getProgress();
                                if (finalState == 0) {
                                    light_off.setBackgroundResource(R.drawable.main_off);
                                } else {
                                    light_off.setBackgroundResource(R.drawable.main_on);
                                }
                                seekBar.setProgress(finalState);
                                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        PackageModel model = new PackageModel();
                                        model.setDeviceId(device.getHost_code());
                                        model.setUserId(SP_Utils.getString("usercode", ""));
                                        model.setHeadType(0xc000);
                                        model.setFrameType(2);
                                        // The cast keeps only the low 8 bits of the progress, and
                                        // the second byte is 0x00. The port is fixed at 0x08 and
                                        // the long_address is sent whole, unlike the 259 path,
                                        // which splits it.
                                        byte ff = (byte) finalState;
                                        byte ff0 = (byte) 0x00;
                                        byte[] check = new byte[]{ff, ff0};
                                        model.setData(check);
                                        String address1 = device.getDevice_address();
                                        model.setPort(0x08);
                                        model.setDeviceAddress(Integer.parseInt(address1));
                                        model.setLongAddress(device.getLong_address());
                                        model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                                        byte[] bytes = PackageParse.initPackageWithModel(model);
                                        NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
                                        saveRecent(device.getLong_address());
                                    }
                                });
                            }
                        });
                    } else if ("512".equals(device.getDevice_type())) {
                        if (rl_card.getVisibility() == View.GONE) {
                            rl_card.setVisibility(View.VISIBLE);
                        }
                        main_sun.setImageResource(R.drawable.euq_curtain);
                        selectDevice = device;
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
                                // Same scheme as the 260 slider, but with 8 ticks at a 1000 ms
                                // delay, so the run at 8000 ms restores the bar.
                                clSeekCount = 8;
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (clSeekCount != 0) {
                                            clSeekCount--;
                                        } else {
                                            change = true;
                                            // As in the 260 slider, the future is cancelled too:
                                            // TimerTask.cancel alone does not stop the executor.
                                            timerTask.cancel();
                                            if (scheduledFuture != null) {
                                                scheduledFuture.cancel(true);
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setSeekbar();
                                                }
                                            });
                                        }

                                    }
                                };
                                scheduledFuture = AppExecutors.getInstance().scheduledExecutor().
                                        scheduleWithFixedDelay(timerTask, 0, 1000, TimeUnit.MILLISECONDS);
                                // Captured at release, as in the 260 slider, for the packet and
                                // the icon below.
                                final int finalState = seekBar.getProgress();
                                if (finalState == 0) {
                                    light_off.setBackgroundResource(R.drawable.main_off);
                                } else {
                                    light_off.setBackgroundResource(R.drawable.main_on);
                                }
                                seekBar.setProgress(finalState);
                                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        PackageModel model = new PackageModel();
                                        model.setDeviceId(device.getHost_code());
                                        model.setUserId(SP_Utils.getString("usercode", ""));
                                        model.setHeadType(0xc000);
                                        model.setFrameType(2);
                                        byte ff = (byte) finalState;
                                        byte ff0 = (byte) 0x00;
                                        byte[] check = new byte[]{ff, ff0};
                                        model.setData(check);
                                        String address1 = device.getDevice_address();
                                        // Port 0x12 is fixed for this type. The rest of the packet
                                        // is built the same way as in the 260 slider.
                                        model.setPort(0x12);
                                        model.setDeviceAddress(Integer.parseInt(address1));
                                        model.setLongAddress(device.getLong_address());
                                        model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                                        byte[] bytes = PackageParse.initPackageWithModel(model);
                                        NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
                                        saveRecent(device.getLong_address());
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The grid size follows the list field, which setData limits to six.
            return list.size();
        }

        /**
         * Each holder looks up its views in home_recyclerview_item once, and onBindViewHolder
         * reuses them for every binding.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_name;
            public ImageView iv_online;
            public ImageView iv_del;
            public ImageView iv_light;
            public RelativeLayout rl_bg;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_light = itemView.findViewById(R.id.iv_light);
                iv_online = itemView.findViewById(R.id.iv_online);
                iv_del = itemView.findViewById(R.id.iv_del);
                rl_bg = itemView.findViewById(R.id.rl_bg);
            }
        }
    }

}
