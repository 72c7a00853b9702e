/*
 * Shows and edits the four timed on/off entries of one linked device, then sends the edited
 * schedule to its host over the Netty client. initView reads the device details and the
 * comma-separated execution string from the launching Intent. setDate splits that string into an
 * open flag and a list of FixedModel rows sorted by time, which MyAdapter renders. Tapping a row
 * opens SetExecutionTimeActivity, whose result replaces and re-sorts that row. Save packs the flag
 * and the rows into bytes and sends a frame on the network executor; the registered callback
 * closes the loading dialog, toasts the outcome and finishes with RESULT_OK on success.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetSecurityExecutionActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_save, tv_on, tv_off;
    private SwipeMenuRecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * All Intent extras are kept as strings and parsed only when a frame is built, so a
     * non-numeric value fails at save time rather than at startup.
     */
    private String hostId;//hostId
    private String deviceAddress;
    private String lonAddress;
    private String type;//设备类型
    private String bindPosition;//主机位置
    private String position;//设备位置
    private String index;
    private String value;
    /**
     * Layout is one open flag followed by four groups of five values: on/off flag, weekday
     * bitmask, hour, minute and a fifth value that is read past and written back as 0.
     */
    private String execution;//[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]

    /**
     * Overall enable flag, taken from the first execution value and toggled by tv_on and tv_off;
     * it becomes the first byte of the saved state.
     */
    private boolean isOpen = true;
    /**
     * Rows in display order, kept sorted by time of day, so adapter positions and click positions
     * index this list directly.
     */
    private List<FixedModel> list = new ArrayList<>();
    private Handler handler = new Handler();


    @Override
    public void setContentLayout() {
        setContentView(R.layout.setexecution_acticity);
        TitleUtils.setStatusTextColor(true, this);
        // Registered when the layout is set and unregistered in onDestroy, so replies are only
        // handled while this screen exists.
        NettyService.MyCallBack.getInstance().register(call);
    }

    @Override
    public void initView() {
        hostId = getIntent().getStringExtra("hostId");
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        lonAddress = getIntent().getStringExtra("lonAddress");
        type = getIntent().getStringExtra("type");
        bindPosition = getIntent().getStringExtra("bindPosition");
        position = getIntent().getStringExtra("position");
        index = getIntent().getStringExtra("index");
        value = getIntent().getStringExtra("value");
        // setDate splits this value without a null check, so the launcher must always pass it.
        execution = getIntent().getStringExtra("execution");
        rl_back = findViewById(R.id.rl_back);
        tv_save = findViewById(R.id.tv_save);
        tv_on = findViewById(R.id.tv_on);
        tv_off = findViewById(R.id.tv_off);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_on.setOnClickListener(this);
        tv_off.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ct);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 20 pixel gap below every row and none above.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        recyclerView.setSwipeItemClickListener(mItemClickListener);

        setDate();
    }

    private void setDate() {
        // Example: "1,1,65,7,30,0,..." gives isOpen true and a first row with index 1, week
        // "1,0,0,0,0,0,1" and time "7:30"; exactly four groups are read, so fewer than 21 values
        // throws.
        String[] temps = execution.split(",");
        isOpen = !"0".equals(temps[0]);
        setState();
        for (int i = 0; i < 4; i++) {
            // Group i starts at 5*i+1 because value 0 is the open flag; the fifth value of each
            // group is not read.
            int index = i * 5;
            String number = temps[index + 1];
            // Byte.valueOf accepts only -128 to 127, which covers the seven day bits (up to 0x7F).
            String week = getWeek(Byte.valueOf(temps[index + 2]));
            String time = temps[index + 3] + ":" + temps[index + 4];
            list.add(new FixedModel(Integer.parseInt(number), week, time));
        }

        // Sorts by minutes since midnight, so "7:30" (450) comes before "18:05" (1085); rows with
        // equal times keep their relative order.
        Collections.sort(list, new Comparator<FixedModel>() {
            public int compare(FixedModel o1, FixedModel o2) {
                if ((toParse(o1.getTime())) > (toParse(o2.getTime())))
                    return 1;
                if ((toParse(o1.getTime())) == (toParse(o2.getTime())))
                    return 0;
                return -1;
            }
        });

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Converts "H:M" to minutes since midnight, e.g. "18:05" gives 18*60+5 = 1085; unpadded parts
     * such as "7:5" parse the same.
     */
    private int toParse(String time) {
        String[] temps = time.split(":");
        int hour = Integer.parseInt(temps[0]);
        int minute = Integer.parseInt(temps[1]);
        return hour * 60 + minute;
    }

    /**
     * Highlights whichever of tv_on and tv_off matches isOpen with the primary color and greys the
     * other.
     */
    private void setState() {
        if (isOpen) {
            tv_on.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_off.setTextColor(getResources().getColor(R.color.text_color));
        } else {
            tv_off.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_on.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // One flag byte plus five per row; with the four rows from setDate this is 21 bytes,
            // the size both frame builders reserve after their header bytes.
            byte[] changestate = new byte[1 + list.size() * 5];
            if (isOpen) {
                changestate[0] = 1;
            } else {
                changestate[0] = 0;
            }
            for (int i = 1; i < list.size() + 1; i++) {
                int size = (i - 1) * 5;
                changestate[size + 1] = (byte) (list.get((i - 1)).getIndex());

                String[] temps = list.get((i - 1)).getWeek().split(",");
                int num = 0;
                // Rebuilds the bitmask getWeek expanded: flag j sets bit j, so "1,0,0,0,0,0,1"
                // becomes 1 + 64 = 65.
                for (int j = 0; j < temps.length; j++) {
                    num += Integer.parseInt(temps[j]) << j;
                }
                changestate[size + 2] = (byte) (num);

                String[] time = list.get((i - 1)).getTime().split(":");
                // Byte.parseByte needs plain decimals in -128 to 127, which hours and minutes
                // satisfy; the fifth byte of each group is written as 0.
                changestate[size + 3] = Byte.parseByte(time[0]);
                changestate[size + 4] = Byte.parseByte(time[1]);
                changestate[size + 5] = (byte) 0;
            }

            // The loading dialog stays up until the callback's onChange or onData dismisses it.
            showLoadingDialog("连接中...");
            // 171设备通信协议
            if ("171".equals(type)) {
                rfChangeBindModel(changestate);
            } else {
                changeBindModel(changestate);
            }
        } else if (id == R.id.tv_on) {
            if (!isOpen) {
                isOpen = !isOpen;
                setState();
            }
        } else if (id == R.id.tv_off) {
            if (isOpen) {
                isOpen = !isOpen;
                setState();
            }
        }
    }

    // 修改帧数据
    private void changeBindModel(byte[] changestate) {
        // Parsing and sending run on the network executor, so the UI thread only shows the dialog
        // and returns.
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostId);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(168);
            model.setPort(8);
            model.setDeviceAddress(0x00);
            model.setDeviceType(80);

            // Only the first two bytes of each convertInt2 result are placed in the frame.
            byte[] types = PackageParse.convertInt2(Integer.parseInt(type));
            byte[] addressBytes = PackageParse.convertInt2(Integer.parseInt(deviceAddress));
            // Only the part before the first "_" is used; its ":"-separated decimals fill
            // macAddress in order, so fewer than eight leave trailing zeros and more than eight
            // throw.
            String[] temps = lonAddress.split("_");
            byte[] macAddress = new byte[8];
            String[] macAddressTemps = temps[0].split(":");
            for (int i = 0; i < macAddressTemps.length; i++) {
                macAddress[i] = (byte) Integer.parseInt(macAddressTemps[i]);
            }
            byte[] values = PackageParse.convertInt2(Integer.parseInt(value));
            byte[] bytes;
            // For type "10" the last three header bytes are zero; otherwise they carry index and
            // the two bytes of value.
            if ("10".equals(type)) {
                bytes = new byte[]{
                        (byte) Integer.parseInt(bindPosition),
                        (byte) Integer.parseInt(position),
                        types[0], types[1],
                        addressBytes[0], addressBytes[1],
                        // mac 占8个字节
                        macAddress[0], macAddress[1], macAddress[2], macAddress[3],
                        macAddress[4], macAddress[5], macAddress[6], macAddress[7],
                        0, 0, 0
                };
            } else {
                bytes = new byte[]{
                        (byte) Integer.parseInt(bindPosition),
                        (byte) Integer.parseInt(position),
                        types[0], types[1],
                        addressBytes[0], addressBytes[1],
                        // mac 占8个字节
                        macAddress[0], macAddress[1], macAddress[2], macAddress[3],
                        macAddress[4], macAddress[5], macAddress[6], macAddress[7],
                        (byte) Integer.parseInt(index), values[0], values[1]
                };
            }

            // 帧数据
            byte[] data = new byte[17 + 21];
            // Frame data is 38 bytes: the 17-byte header at offset 0 and the 21-byte schedule at
            // offset 17.
            System.arraycopy(bytes, 0, data, 0, bytes.length);
            System.arraycopy(changestate, 0, data, 17, changestate.length);


            model.setData(data);
            byte[] pkdata = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(pkdata, Constants.TCP_URL);
        });
    }

    // 修改帧数据
    private void rfChangeBindModel(byte[] changestate) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel model = new PackageModel();
                model.setDeviceId(hostId);
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(49152);
                model.setFrameType(228);
                model.setPort(38);
                model.setDeviceAddress(0x00);
                model.setDeviceType(80);

                // Here lonAddress is parsed as a single decimal byte, not split like in
                // changeBindModel, so it must be a plain number from -128 to 127.
                byte[] bytes = new byte[]{
                        Byte.parseByte(bindPosition),
                        (byte) Integer.parseInt(position),
                        Byte.parseByte(lonAddress),
                };

                // 帧数据
                byte[] data = new byte[9 + 15];
                // Frame data is 24 bytes: the three header bytes at 0 and the 21-byte schedule
                // from offset 3, filling it exactly.
                System.arraycopy(bytes, 0, data, 0, bytes.length);
                System.arraycopy(changestate, 0, data, 3, changestate.length);

                model.setData(data);
                byte[] pkdata = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(pkdata, Constants.TCP_URL);
            }
        });
    }

    /**
     * Passes the row's current position so onActivityResult can replace the same entry; request
     * code 2 is what onActivityResult checks for.
     */
    private SwipeItemClickListener mItemClickListener = (itemView, position) -> {
        FixedModel model = SetSecurityExecutionActivity.this.list.get(position);
        startActivityForResult(new Intent(ct, SetExecutionTimeActivity.class)
                        .putExtra("week", model.getWeek())
                        .putExtra("time", model.getTime())
                        .putExtra("index", model.getIndex() + "")
                        .putExtra("where", "change")
                        .putExtra("position", position + ""),
                2);
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every extra is read and trimmed without null checks, so the editor must return week,
        // time, index and position.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String week = extras.getString("week").trim();
            String time = extras.getString("time").trim();
            String index = extras.getString("index").trim();
            int position = Integer.parseInt(extras.getString("position").trim());
            // Replaces the edited row in place, then re-sorts because the new time may move it.
            list.set(position, new FixedModel(Integer.parseInt(index), week, time));

            Collections.sort(list, new Comparator<FixedModel>() {
                public int compare(FixedModel o1, FixedModel o2) {
                    if ((toParse(o1.getTime())) > (toParse(o2.getTime())))
                        return 1;
                    if ((toParse(o1.getTime())) == (toParse(o2.getTime())))
                        return 0;
                    return -1;
                }
            });
            // A full refresh is used because sorting can move any row.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One schedule entry: index is the on/off flag (0 is shown as off), week is seven
     * comma-separated 0/1 flags starting with Sunday, and time is "H:M".
     */
    class FixedModel {
        private int index;
        private String week;
        private String time;

        public FixedModel(int index, String week, String time) {
            this.index = index;
            this.week = week;
            this.time = time;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Binds list rows to execution_item views and reads list directly, so changes to list must be
     * followed by a notify call.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ct)
                    .inflate(R.layout.execution_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FixedModel model = list.get(position);
            // Indexes temps[0] to temps[6] directly, so week must always have seven flags as
            // getWeek produces.
            String[] temps = model.getWeek().split(",");
            // Labels all seven days as every day, only flags 0 and 6 as the weekend, and only
            // flags 1 to 5 as workdays.
            if ("1".equals(temps[0]) && "1".equals(temps[1]) && "1".equals(temps[2]) && "1".equals(temps[3])
                    && "1".equals(temps[4]) && "1".equals(temps[5]) && "1".equals(temps[6])) {
                holder.tv_week.setText("每天");
            } else if ("1".equals(temps[0]) && "1".equals(temps[6])
                    && "0".equals(temps[1]) && "0".equals(temps[2])
                    && "0".equals(temps[3]) && "0".equals(temps[4]) && "0".equals(temps[5])) {
                holder.tv_week.setText("周末");
            } else if ("1".equals(temps[1]) && "1".equals(temps[2])
                    && "1".equals(temps[3]) && "1".equals(temps[4])
                    && "1".equals(temps[5]) && "0".equals(temps[0]) && "0".equals(temps[6])) {
                holder.tv_week.setText("工作日");
            } else {
                // Otherwise counts set days: none shows an unselected label, several show a
                // tap-for-details hint, and exactly one shows that weekday, with pos 0 being
                // Sunday.
                int count = 0;
                int pos = 0;
                for (int i = 0; i < temps.length; i++) {
                    if ("1".equals(temps[i])) {
                        count++;
                        pos = i;
                    }
                }
                if (count == 0) {
                    holder.tv_week.setText("未选");
                } else if (count > 1) {
                    holder.tv_week.setText("点击查看详情");
                } else if (pos == 0) {
                    holder.tv_week.setText("周日");
                } else if (1 == pos) {
                    holder.tv_week.setText("周一");
                } else if (2 == pos) {
                    holder.tv_week.setText("周二");
                } else if (3 == pos) {
                    holder.tv_week.setText("周三");
                } else if (4 == pos) {
                    holder.tv_week.setText("周四");
                } else if (5 == pos) {
                    holder.tv_week.setText("周五");
                } else if (6 == pos) {
                    holder.tv_week.setText("周六");
                }
            }

            // Pads each part to two digits for display, e.g. "7:5" shows as "07:05"; the stored
            // time keeps its own form.
            String[] times = model.getTime().split(":");
            String time;
            if (times[0].length() == 1) {
                time = "0" + times[0];
            } else {
                time = times[0] + "";
            }

            if (times[1].length() == 1) {
                time = time + ":0" + times[1];
            } else {
                time = time + ":" + times[1];
            }

            holder.tv_time.setText(time);
            // Index 0 shows the off label in text color; any other value shows the on label in the
            // primary color.
            if (model.getIndex() == 0) {
                holder.tv_open.setText("关");
                holder.tv_open.setTextColor(getResources().getColor(R.color.text_color));
            } else {
                holder.tv_open.setText("开");
                holder.tv_open.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_week, tv_time, tv_open;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_week = itemView.findViewById(R.id.tv_week);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_open = itemView.findViewById(R.id.tv_open);
            }
        }
    }

    /**
     * Expands the low seven bits into comma flags, bit 0 first; e.g. 65 (0x41) gives
     * "1,0,0,0,0,0,1", which the adapter shows as the weekend.
     */
    private String getWeek(Byte b) {
        String week = "";
        week += ((b & 0x01) == 0x01 ? 1 : 0) + ",";
        week += ((b & 0x02) == 0x02 ? 1 : 0) + ",";
        week += ((b & 0x04) == 0x04 ? 1 : 0) + ",";
        week += ((b & 0x08) == 0x08 ? 1 : 0) + ",";
        week += ((b & 0x10) == 0x10 ? 1 : 0) + ",";
        week += ((b & 0x20) == 0x20 ? 1 : 0) + ",";
        week += ((b & 0x40) == 0x40 ? 1 : 0) + "";
        return week;
    }

    /**
     * Sets only the bottom offset, so the gap appears after every item, including the last.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    // 定义消息接收回调函数
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        // Handles connection state reports; it touches the dialog and toasts, so the work is
        // posted to the UI thread.
        @Override
        public void onChange(int state) {
            runOnUiThread(() -> {
                dismissLoadingDialog();
                // State 2 shows a gateway-offline toast and 7 a timeout toast; any other state
                // only closes the dialog.
                switch (state) {
                    case 2:
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    case 7:
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;

                }
            });
        }

        @Override
        public void onData(PackageModel model) {
            // Matches the frame type changeBindModel sends; other frame types are ignored and
            // leave the dialog open.
            if (model.getFrameType() == 168) {
                // Read on the calling thread so the lambda captures a plain byte value.
                byte b = model.getData()[0];
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    // -1 means the change failed and -16 a timeout; any other first byte counts as
                    // success, returns RESULT_OK and closes the screen.
                    if (b == -1) {
                        // 修改失败
                        CustomToast.INSTANCE.showToast(ct, "修改失败");
                    } else if (b == -16) {
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "修改成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
            }
            else if (model.getFrameType() == 228) {
                byte b = model.getData()[0];
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    if (b == -1) {
                        // 修改失败
                        CustomToast.INSTANCE.showToast(ct, "修改失败");
                    } else if (b == -16) {
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "修改成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentLayout so the callback stops receiving data
        // once the activity is gone.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
