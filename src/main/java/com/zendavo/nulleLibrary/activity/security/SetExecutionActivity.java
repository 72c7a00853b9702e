/*
 * Shows and edits the list of timed executions kept on a host device, and switches execution on or
 * off, by exchanging frames with it over the shared Netty client. On start it registers a
 * callback, then sends a state request (frame 0xc7) and a list request (frame 0xc6). Replies come
 * back through onData and are applied to the shared list and isOpen on the UI thread. The on/off
 * buttons send frame 0xc4, and saving encodes the whole local list into frame 0xc5. Adding or
 * editing an entry goes through SetExecutionTimeActivity; its result is merged into the list,
 * which is then re-sorted by time.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SetExecutionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Device id from the launching intent; every outgoing frame is addressed to it.
     */
    private String hostId;
    private RelativeLayout rl_back;
    private TextView tv_save, tv_on, tv_off;
    private SwipeMenuRecyclerView recyclerView;
    private View foot;
    MyAdapter adapter;
    /**
     * Execution on/off state. It is set from a 0xc7 reply and flipped only when a 0xc4 reply
     * reports success, so the buttons reflect what the device confirmed.
     */
    boolean isOpen = true;
    /**
     * Backing data for MyAdapter. It is changed only on the UI thread: reply lambdas, menu clicks
     * and activity results. Edits stay local until saved.
     */
    List<FixedModel> list = new ArrayList<>();

    /**
     * Receives connection events and frames for as long as it is registered (from setContentLayout
     * to onDestroy); every UI change is posted through runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int state) {
            SetExecutionActivity setExecutionActivity = SetExecutionActivity.this;
            // Only states 2 and 7 get a toast ("gateway offline" and "timeout") and close the
            // loading dialog; any other state is ignored.
            setExecutionActivity.runOnUiThread(() ->  {
                switch (state) {
                    case 2:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(setExecutionActivity.ct, "网关不在线");
                        break;

                    case 7:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(setExecutionActivity.ct, "超时");
                        break;

                    default:
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel packageModel) {
            // Reply to control(): a zero first data byte means failure; anything else means the
            // requested switch took effect.
            if (packageModel.getFrameType() == 0xc4) {//开启或关闭执行
                dismissLoadingDialog();
                byte[] bytes = packageModel.getData();
                byte data = bytes[0];
                SetExecutionActivity setExecutionActivity = SetExecutionActivity.this;
                runOnUiThread(() -> {
                    // On success the flag is inverted rather than set. This is correct because
                    // onClick only sends the opposite of the current isOpen.
                    if ((int) data == 0) {
                        CustomToast.INSTANCE.showToast(setExecutionActivity.ct, "失败");
                    } else {
                        CustomToast.INSTANCE.showToast(setExecutionActivity.ct, "成功");
                        //开关状态取反
                        isOpen = !isOpen;
                        setState();
                    }
                });

            } else if (packageModel.getFrameType() == 0xc5) {//保存列表
                // Reply to the save frame; success closes the screen, and failure keeps it open so
                // the user can retry.
                dismissLoadingDialog();
                byte[] bytes = packageModel.getData();
                byte data = bytes[0];

                SetExecutionActivity setExecutionActivity = SetExecutionActivity.this;
                runOnUiThread(() -> {
                    if ((int) data == 0) {
                        CustomToast.INSTANCE.showToast(setExecutionActivity.ct, "失败");
                    } else {
                        CustomToast.INSTANCE.showToast(setExecutionActivity.ct, "成功");
                        setExecutionActivity.finish();
                    }
                });

            } else if (packageModel.getFrameType() == 0xc6) {//获取列表
                dismissLoadingDialog();
                byte[] bytes = packageModel.getData();
                // Entries are 5 bytes each, so an empty payload or one not a multiple of 5 is
                // dropped without touching the list. The dialog is already closed above.
                if (bytes.length % 5 != 0 || bytes.length == 0) {//错误帧
                    return;
                }
                List<FixedModel> parsed = new ArrayList<>();
                // Per entry: byte 0 on/off flag (stored as index), byte 1 weekday mask, byte 2
                // hour, byte 3 minute, byte 4 unused here. This mirrors what onClick writes when
                // saving.
                for (int i = 0; i < bytes.length; i += 5) {
                    // A first byte of 0xff marks an unused slot, so it yields no list entry.
                    if (bytes[i] != (byte) 0xff) {
                        int index = bytes[i] & 0xff;
                        String week = getWeek(bytes[i + 1]);
                        // The hour and minute are written without zero padding; for example, bytes
                        // 7 and 5 become "7:5". onBindViewHolder pads them for display, and
                        // toParse and the save path split them on ':'.
                        String time = (bytes[i + 2] & 0xff) + "" + ":" + (bytes[i + 3] & 0xff);
                        parsed.add(new FixedModel(index, week, time));
                    }
                }

                SetExecutionActivity setExecutionActivity = SetExecutionActivity.this;
                runOnUiThread(() -> {
                    // Parsed entries are appended to whatever the list already holds, then the
                    // whole list is re-sorted.
                    list.addAll(parsed);
                    // Sorts ascending by minutes since midnight via toParse. Collections.sort is
                    // stable, so entries with equal times keep their current order.
                    Collections.sort(list, (o1, o2) -> {
                        if (setExecutionActivity.toParse(o1.getTime()) > setExecutionActivity.toParse(o2.getTime())) {
                            return 1;
                        } else if ((setExecutionActivity.toParse(o1.getTime()) == setExecutionActivity.toParse(o2.getTime()))) {
                            return 0;
                        } else {
                            return -1;
                        }
                    });

                    setExecutionActivity.adapter.notifyDataSetChanged();
                });

            } else if (packageModel.getFrameType() == 0xc7) {//执行开关状态
                byte[] bytes = packageModel.getData();
                // Any nonzero first byte counts as on. getState shows no loading dialog, so this
                // branch closes none.
                if (bytes[0] == (byte) 0x00) {
                    isOpen = false;
                } else {
                    isOpen = true;
                }
                // Only the two button colours change; the list is untouched.
                runOnUiThread(() -> setState());
            }
        }
    };

    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Tapping a row opens the editor with request code 2. The row position travels as a
            // string so onActivityResult can replace the same slot.
            FixedModel fixedModel = list.get(position);

            startActivityForResult(new Intent(ct, SetExecutionTimeActivity.class)
                    .putExtra("week", fixedModel.getWeek())
                    .putExtra("time", fixedModel.getTime())
                    .putExtra("index", "" + fixedModel.getIndex())
                    .putExtra("where", "change")
                    .putExtra("position", "" + position), 2);
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        // Swipe-menu delete removes the row locally only. The device learns of it only when the
        // full list is saved.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // The adapter position indexes list directly; the footer sits after all data rows, so
            // positions below list.size() match.
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            list.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }
    };
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one red "delete" button on its right swipe menu, as wide as the g70
            // dimension and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.g70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(SetExecutionActivity.this.ct).
                    setBackground(R.drawable.selector_red).
                    setText("删除").
                    setTextColor(Color.WHITE).
                    setWidth(width).
                    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * Converts an "h:m" string to minutes since midnight for sorting; for example, "7:5" gives
     * 7*60+5 = 425. Both parts must be integers, or parseInt throws.
     */
    final int toParse(String time) {
        int total;
        String[] times = time.split(":");
        //转换成分钟
        total = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
        return total;
    }

    /**
     * 将byte 类型的week解析出来
     */
    final String getWeek(Byte week) {
        // Builds seven comma-separated 0/1 flags from bits 0 to 6, Sunday first, and ignores bit
        // 7. For example, 0x3E (binary 0111110) gives "0,1,1,1,1,1,0", which onBindViewHolder
        // shows as workdays.
        String w = "";

        w += ((week & 0x01) == 0x01 ? 1 : 0) + ",";//周日
        w += ((week & 0x02) == 0x02 ? 1 : 0) + ",";//周一
        w += ((week & 0x04) == 0x04 ? 1 : 0) + ",";//周二
        w += ((week & 0x08) == 0x08 ? 1 : 0) + ",";//周三
        w += ((week & 0x10) == 0x10 ? 1 : 0) + ",";//周四
        w += ((week & 0x20) == 0x20 ? 1 : 0) + ",";//周五
        w += ((week & 0x40) == 0x40 ? 1 : 0);   //周六

        return w;
    }

    /**
     * One execution entry: index holds the first record byte (shown as on/off), week holds the
     * seven-flag string from getWeek, and time holds "h:m".
     */
    class FixedModel {
        private int index;
        private String time;
        private String week;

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
     * Renders list entries into execution_item rows; the "add" footer is attached to the
     * RecyclerView separately in initData.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private MyAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(ct).inflate(R.layout.execution_item, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FixedModel fixedModel = list.get(position);

            String str = fixedModel.getWeek();
            // Requires exactly seven flags, as produced by getWeek or the editor; a shorter string
            // makes the indexing below throw.
            String[] strs = str.split(",");

            // Checks fixed patterns first: all seven set shows "every day", only Sunday and
            // Saturday shows "weekend", and only Monday to Friday shows "workdays".
            if ("1".equals(strs[0]) && "1".equals(strs[1]) && "1".equals(strs[2]) &&
                    "1".equals(strs[3]) && "1".equals(strs[4]) && "1".equals(strs[5]) &&
                    "1".equals(strs[6])) {
                holder.tv_week.setText("每天");

            } else if ("1".equals(strs[0]) && "1".equals(strs[6]) &&
                    "0".equals(strs[1]) && "0".equals(strs[2]) && "0".equals(strs[3]) &&
                    "0".equals(strs[4]) && "0".equals(strs[5])) {
                holder.tv_week.setText("周末");

            } else if ("1".equals(strs[1]) && "1".equals(strs[2]) && "1".equals(strs[3]) &&
                    "1".equals(strs[4]) && "1".equals(strs[5]) && "0".equals(strs[0]) &&
                    "0".equals(strs[6])) {
                holder.tv_week.setText("工作日");

            } else {
                // For any other pattern, counts the set days and remembers the last one, so a
                // single day can be named by its position.
                int count = 0;
                int index = 0;
                for (int i = 0; i < strs.length; i++) {
                    if ("1".equals(strs[i])) {
                        count++;
                        index = i;
                    }
                }

                // No days shows "not selected", several days shows "tap to view details", and
                // exactly one shows that weekday's name.
                if (count == 0) { //未选择
                    holder.tv_week.setText("未选择");
                } else if (count > 1) {//多个
                    holder.tv_week.setText("点击查看详情");
                } else {
                    //剩下的就是单个数
                    if (0 == index) {
                        holder.tv_week.setText("周日");

                    } else if (1 == index) {
                        holder.tv_week.setText("周一");

                    } else if (2 == index) {
                        holder.tv_week.setText("周二");

                    } else if (3 == index) {
                        holder.tv_week.setText("周三");

                    } else if (4 == index) {
                        holder.tv_week.setText("周四");

                    } else if (5 == index) {
                        holder.tv_week.setText("周五");

                    } else if (6 == index) {
                        holder.tv_week.setText("周六");
                    }
                }
            }

            //时间设置
            String time = fixedModel.getTime();
            // Pads hour and minute to two digits for display only; the stored value stays
            // unpadded, so "7:5" is shown as "07:05".
            String[] times = time.split(":");
            if (times[0].length() == 1) {
                time = "0" + times[0];
            } else {
                time = times[0];
            }

            if (times[1].length() == 1) {
                time += ":" + 0 + times[1];
            } else {
                time += ":" + times[1];
            }

            holder.tv_time.setText(time);

            //开关设置
            if (fixedModel.getIndex() == 0) {
                // A zero first record byte shows "off" in the text colour, and any other value
                // shows "on" in the highlight colour.
                holder.tv_open.setText("关");
                holder.tv_open.setTextColor(getResources().getColor(R.color.text_color));
            } else {
                holder.tv_open.setText("开");
                holder.tv_open.setTextColor(getResources().getColor(R.color.home_bg_color));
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

                tv_week = (TextView) itemView.findViewById(R.id.tv_week);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_open = (TextView) itemView.findViewById(R.id.tv_open);
            }
        }
    }

    /**
     * Highlights whichever of the on/off labels matches isOpen and greys the other. It touches
     * views, so it runs on the UI thread.
     */
    final void setState() {
        if (isOpen) {
            tv_on.setTextColor(getResources().getColor(R.color.home_bg_color));
            tv_off.setTextColor(getResources().getColor(R.color.text_color));
        } else {
            tv_off.setTextColor(getResources().getColor(R.color.home_bg_color));
            tv_on.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.setexecution_acticity);
        TitleUtils.setStatusTextColor(true, this);
        // Registering here lets replies to the requests sent from initData reach call; it is
        // paired with unRegister in onDestroy.
        NettyService.MyCallBack.getInstance().register(call);
    }

    @Override
    public void initView() {
        // May be null if the launcher did not supply it; it is passed unchanged into every frame.
        hostId = getIntent().getStringExtra("hostId");

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_on = (TextView) findViewById(R.id.tv_on);
        tv_off = (TextView) findViewById(R.id.tv_off);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_on.setOnClickListener(this);
        tv_off.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ct);
        recyclerView.setLayoutManager(layoutManager);
        // The footer row holds the ll_add button, which opens the editor to create a new entry.
        foot = getLayoutInflater().inflate(R.layout.execution_item_add, recyclerView, false);
        recyclerView.addFooterView(foot);

        // Adds 20 pixels below every row.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        recyclerView.setSwipeItemClickListener(mItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        foot.findViewById(R.id.ll_add).setOnClickListener(this);

        // Both requests go out only after the adapter and listeners exist, so their replies have
        // views to update.
        getState();
        getExecutionList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rl_back) {//返回
            finish();

        } else if (id == R.id.tv_save) {//保存
            // Encodes each entry into the same 5-byte layout that the 0xc6 parser reads. An empty
            // list sends a zero-length payload.
            byte[] data = new byte[list.size() * 5];
            if (list.size() != 0){
                for (int i = 0; i < list.size(); i++) {
                    data[0 + i * 5] = (byte) list.get(i).getIndex();

                    int w = 0;
                    String week = list.get(i).getWeek();
                    String[] strings = week.split(",");
                    for (int j = 0; j < strings.length; j++) {
                        // Rebuilds the weekday mask, with flag j becoming bit j; for example,
                        // "0,1,1,1,1,1,0" gives 2+4+8+16+32 = 62. This is the inverse of getWeek.
                        w += (Integer.parseInt(strings[j]) << j);
                    }
                    data[1 + i * 5] = (byte) w;

                    String time = list.get(i).getTime();
                    String[] strings2 = time.split(":");
                    // Hour and minute are parsed as signed bytes, so each must fit in -128..127;
                    // normal clock values do.
                    data[2 + i * 5] = Byte.parseByte(strings2[0]);
                    data[3 + i * 5] = Byte.parseByte(strings2[1]);
                    // The fifth byte of each record is always sent as zero.
                    data[4 + i * 5] = (byte) 0x00;
                }
            }

            seveExecutionList(data);

        } else if (id == R.id.tv_on) {//打开
            if (!isOpen) {
                control(1);
            }

        } else if (id == R.id.tv_off) {//关闭
            if (isOpen) {
                control(0);
            }

        } else if (id == R.id.ll_add) {//添加执行按钮
            // Caps the list at 8 entries before opening the editor for a new one.
            if (list.size() >= 8) {
                CustomToast.INSTANCE.showToast(ct,"最多创建8个");
            } else {
                // A new entry starts with no days, time "0:0" and the off flag; request code 1
                // makes onActivityResult append rather than replace.
                startActivityForResult(new Intent(ct, SetExecutionTimeActivity.class)
                        .putExtra("week", "0,0,0,0,0,0,0")
                        .putExtra("time", "0:0")
                        .putExtra("index", "0")
                        .putExtra("where", "add"), 1);
            }
        }
    }

    /**
     * 开启或关闭执行
     */
    private void control(int i) {
        // The dialog stays up until a 0xc4 reply or an onChange state of 2 or 7 closes it.
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel packageModel = new PackageModel();
                packageModel.setDeviceId(hostId);
                packageModel.setUserId(SP_Utils.getString("usercode", ""));
                packageModel.setHeadType(0xc000);
                packageModel.setFrameType(0xc4);
                packageModel.setPort(0x08);
                packageModel.setDeviceAddress(0x00);
                packageModel.setDeviceType(0xffe0);

                byte[] data = new byte[1];
                // Sends 1 to switch execution on and 0 to switch it off; isOpen is left for the
                // reply handler to update.
                data[0] = (byte) i;

                packageModel.setData(data);
                byte[] bytes = PackageParse.initPackageWithModel(packageModel);
                NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
            }
        });
    }

    /**
     * 获取执行开关状态
     */
    private void getState() {
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel packageModel = new PackageModel();
            packageModel.setDeviceId(hostId);
            packageModel.setUserId(SP_Utils.getString("usercode", ""));
            packageModel.setHeadType(0xc000);
            packageModel.setFrameType(0xc7);
            packageModel.setPort(0x08);
            packageModel.setDeviceAddress(0x00);
            packageModel.setDeviceType(0xffe0);

            // The state and list requests carry an empty payload; only the frame type differs.
            byte[] data = new byte[0];

            packageModel.setData(data);
            byte[] bytes = PackageParse.initPackageWithModel(packageModel);
            NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);

        });
    }

    /**
     * 设置执行列表
     */
    private void seveExecutionList(final byte[] data) {
        showLoadingDialog();

        // The frame is sent 200 ms later on the scheduled executor rather than right away on the
        // network executor.
        AppExecutors.getInstance().scheduledExecutor().schedule(new Runnable() {
                    @Override
                    public void run() {
                        PackageModel packageModel = new PackageModel();
                        packageModel.setDeviceId(hostId);
                        packageModel.setUserId(SP_Utils.getString("usercode", ""));
                        packageModel.setHeadType(0xc000);
                        packageModel.setFrameType(0xc5);
                        packageModel.setPort(0x08);
                        packageModel.setDeviceAddress(0x00);
                        packageModel.setDeviceType(0xffe0);

                        packageModel.setData(data);
                        byte[] bytes = PackageParse.initPackageWithModel(packageModel);
                        NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
                    }
                },
                200, TimeUnit.MILLISECONDS);
    }

    /**
     * 获取执行列表
     */
    private void getExecutionList() {
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel packageModel = new PackageModel();
                packageModel.setDeviceId(hostId);
                packageModel.setUserId(SP_Utils.getString("usercode", ""));
                packageModel.setHeadType(0xc000);
                packageModel.setFrameType(0xc6);
                packageModel.setPort(0x08);
                packageModel.setDeviceAddress(0x00);
                packageModel.setDeviceType(0xffe0);

                byte[] data = new byte[0];

                packageModel.setData(data);
                byte[] bytes = PackageParse.initPackageWithModel(packageModel);
                NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
            }
        });
    }

    /**
     * 添加或修改执行的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 1://添加执行成功
                if (resultCode == this.RESULT_OK) {
                    // Expects the editor to return week, time and index as non-null strings; a
                    // missing extra throws on trim().
                    Bundle extras = data.getExtras();
                    String week = extras.getString("week").trim();
                    String time = extras.getString("time").trim();
                    String index = extras.getString("index").trim();

                    // The new entry is appended and the list is re-sorted, so it takes its place
                    // by time.
                    list.add(new FixedModel(Integer.parseInt(index), week, time));
                    Collections.sort(list, new Comparator<FixedModel>() {
                        @Override
                        public int compare(FixedModel o1, FixedModel o2) {
                            if (toParse(o1.getTime()) > toParse(o2.getTime())) {
                                return 1;
                            } else if ((toParse(o1.getTime()) == toParse(o2.getTime()))) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                break;

            case 2://修改执行成功
                if (resultCode == this.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String week = extras.getString("week").trim();
                    String time = extras.getString("time").trim();
                    String index = extras.getString("index").trim();
                    // The position comes back from the editor as it was sent by the item click,
                    // and that slot is overwritten before re-sorting.
                    int position = Integer.parseInt(extras.getString("position").trim());

                    list.set(position, new FixedModel(Integer.parseInt(index), week, time));
                    Collections.sort(list, new Comparator<FixedModel>() {
                        @Override
                        public int compare(FixedModel o1, FixedModel o2) {
                            if (toParse(o1.getTime()) > toParse(o2.getTime())) {
                                return 1;
                            } else if ((toParse(o1.getTime()) == toParse(o2.getTime()))) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Bottom offset in pixels applied to each item by getItemOffsets.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback so replies stop reaching this finished activity and its views.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
