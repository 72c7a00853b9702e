/*
 * Lets the user build or edit a scene made of air devices: a name, an icon, a weekly schedule and
 * an ordered list of devices with per-row execution times. initView reads the mode from the
 * "where" extra and registers a gateway callback, and initData wires clicks and a drag-to-reorder
 * RecyclerView over Appdate.airDevices. Child screens return the icon, schedule and row time
 * through onActivityResult, keyed by request codes 1, 2 and 3. Saving checks the name and icon,
 * serializes the device list with Gson and sends it to createScene or updateScene. Replies arrive
 * either through the Retrofit callback or through gateway frames in the registered callback, and
 * either one can close the screen on success.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SelectSightIconActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetSightTimeActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetTimeActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.model.AirModel;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.DensityUtil;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新增/修改 场景信息 页面 (具体设备设置)
 */
public class AirSightAddInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AirSightAddInfoActivity";


    private TextView tv_title;
    private RelativeLayout rl_back;
    private RelativeLayout rl_add;

    private LinearLayout ll_name;
    private TextView tv_name;
    private ImageView iv_icon;
    private ImageView iv_time;

    private RecyclerView recyclerView;
    private MyAdapter adapter;

    /**
     * Scene icons chosen by the index held in `icon`; there are 15 entries, so that index must
     * parse to a value from 0 to 14.
     */
    private final int[] sight = {R.drawable.scene_pet_white, R.drawable.scene_film_white, R.drawable.scene_work_white,
            R.drawable.scene_back_white, R.drawable.scene_leave_white, R.drawable.scene_romance_white, R.drawable.scene_getup_white,
            R.drawable.scene_clean_white, R.drawable.scene_lightsoff_white, R.drawable.scene_lightson_white, R.drawable.scene_sleep_white,
            R.drawable.scene_baby_white, R.drawable.scene_read_white, R.drawable.scene_happy_white, R.drawable.scene_game_white};

    /**
     * Device icons, indexed by a row's device type minus one in onBindViewHolder.
     */
    private final int[] icons = {R.drawable.yk_tvbox, R.drawable.yk_tv, R.drawable.yk_netbox, R.drawable.yk_dvd, R.drawable.yk_condition,
            R.drawable.yk_projector, R.drawable.yk_music, R.drawable.euq_fan, R.drawable.yk_cam,
            R.drawable.euq_light, R.drawable.euq_airpurifier, R.drawable.yk_hotwater, R.drawable.yk_car, R.drawable.yk_foot,
            R.drawable.yk_clean
    };

    /**
     * Delay labels indexed by the "time" int returned from SetTimeActivity; only the number before
     * 秒 is stored on the row.
     */
    private final String[] times = {"0秒", "1秒", "2秒", "3秒", "5秒", "8秒", "10秒", "15秒", "20秒", "30秒"};
    /**
     * The value "add" selects create mode; any other value, null included, selects edit mode and
     * reads the existing scene from the intent extras.
     */
    private String where;
    private String icon;
    /**
     * Used only by the update request, as its first argument.
     */
    private String index;
    private String name;

    /**
     * Replaced in initData by the shared Appdate.airDevices list; the adapter, the Gson upload and
     * the row-time result all work on that same object.
     */
    List<AirModel> list = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sight_info_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);

        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_time = (ImageView) findViewById(R.id.iv_time);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        where = getIntent().getStringExtra("where");
        // Edit mode overwrites the field defaults for week, hour and minutes; a missing extra
        // leaves them null, which would then reach the schedule screen and the request.
        if (!"add".equals(where)) {
            icon = getIntent().getStringExtra("icon");
            index = getIntent().getStringExtra("index");
            name = getIntent().getStringExtra("name");

            week = getIntent().getStringExtra("week");
            hour = getIntent().getStringExtra("hour");
            minutes = getIntent().getStringExtra("minutes");

            tv_title.setText("修改情景");
            tv_name.setText(name);
            // Throws if the "icon" extra is missing, non-numeric or outside the sight array.
            iv_icon.setBackgroundResource(sight[Integer.parseInt(icon)]);
        } else {
            // Create mode starts on the first scene icon, so the icon check in onClick passes
            // unless another icon is chosen.
            icon = "0";
        }
        // Must be paired with the unRegister in onDestroy so the gateway no longer calls into a
        // finished activity.
        NettyService.MyCallBack.getInstance().register(call);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_add.setOnClickListener(this);

        ll_name.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        iv_time.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(ct);
        recyclerView.setLayoutManager(manager);

        // Assigned before the adapter is built, because MyAdapter copies this reference into its
        // data field when it is constructed.
        list = Appdate.airDevices;

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        //添加分割线
        int dp2px = DensityUtil.dp2px(this, 10);
        // Gives each row a 10dp left and right inset and the first row a 10dp top inset.
        recyclerView.addItemDecoration(new SpacesItemDecoration(dp2px));

        // Long-press drag reorders device rows; swiping is disabled.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                int dragFlags = 0;
                // The trailing footer row gets no drag flags, so it cannot be picked up.
                if (!adapter.isFloor(viewHolder.getAdapterPosition())) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                // 表示不处理侧滑
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder p1, int p2) {
                Log.d(TAG, "onSwiped() called with: viewHolder = [" + p1 + "], direction = [" + p2 + "]");
            }

            @Override
            public boolean onMove(RecyclerView p1, RecyclerView.ViewHolder viewHolder1, RecyclerView.ViewHolder p3) {
                int f = viewHolder1.getAdapterPosition();
                int t = p3.getAdapterPosition();
                // Each drag step over a neighbour swaps the two rows in the shared list, so the
                // order uploaded on save follows the drag.
                adapter.moveItem(f, t);
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row, so any change made to the shared list while this screen was paused is
        // shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_add) {
            // Read back from the label rather than trusted from the field, since the dialog only
            // writes its accepted text into tv_name.
            name = tv_name.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                CustomToast.INSTANCE.showToast(ct, "请设置情景名称");
            } else if (name.length() > 4) {
                CustomToast.INSTANCE.showToast(ct, "情景名称过长");
            } else if (TextUtils.isEmpty(icon)) {
                CustomToast.INSTANCE.showToast(ct, "请选择情景图标");
            } else {
                // The whole device list, in its current on-screen order and with its execution
                // times, becomes the request payload.
                String json = new Gson().toJson(list);
                if ("add".equals(where)) {
                    createAirModel(json);
                } else {
                    updAirModel(json);
                }
            }
        } else if (id == R.id.ll_name) {
            showDialog();
        } else if (id == R.id.iv_icon) {
            Intent intent = new Intent(ct, SelectSightIconActivity.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.iv_time) {
            // Passes the current schedule so the picker opens on it; the result comes back under
            // request code 2.
            startActivityForResult(new Intent(ct, SetSightTimeActivity.class)
                    .putExtra("week", week).putExtra("hour", hour).putExtra("minutes", minutes), 2);
        }
    }

    /**
     * Sends a new scene for the current meeting room; with no room info it returns without a
     * request or a message.
     */
    private void createAirModel(String json) {

        MeetRoomPartition.MeetRoomInfo meetRoomInfo = Data.getMeetRoomInfo();
        if (null == meetRoomInfo) {
            return;
        }
        // Time is joined as hour and minutes, for example "7" and "30" become "7:30" and the
        // defaults give "0:0".
        ApiService.newInstance(this).createScene(meetRoomInfo.getMrId(), name,
                icon, week, hour + ":" + minutes, json).enqueue(new retrofit2.Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    // Only HTTP-successful responses are examined; a body code of 1 counts as
                    // success, and any other code is shown through MsgType.
                    if (1 == response.body().getCode()) {
                        CustomToast.INSTANCE.showToast(ct, "添加成功");
                        finish();
                    } else {
                        MsgType.showMsg(ct, response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, "添加失败");
            }
        });
    }

    /**
     * Same flow as createAirModel, but sends to updateScene with the index from the intent and
     * does not need room info.
     */
    private void updAirModel(String json) {
        ApiService.newInstance(this).updateScene(index, name, icon, week,
                hour + ":" + minutes, json).enqueue(new retrofit2.Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (1 == response.body().getCode()) {
                        CustomToast.INSTANCE.showToast(ct, "修改成功");
                        finish();
                    } else {
                        MsgType.showMsg(ct, response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, "修改失败");
            }
        });
    }

    /**
     * Refreshes the access token and then repeats the request chosen by position: 1 repeats
     * create, 2 repeats update, both with the same JSON; a failed refresh shows the network error
     * dialog.
     */
    private void setToken(final int position, final String json) {
        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (position) {
                    case 1:
                        createAirModel(json);
                        break;
                    case 2:
                        updAirModel(json);
                        break;
                }
            }

            @Override
            public void onFailed(int i) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        helper.refreshAccessToken();
    }

    /**
     * Opens a name editor preloaded with the current label and its cursor placed at the end.
     */
    private void showDialog() {
        AbnormalDialog.Builder builder = new AbnormalDialog.Builder(ct);
        final LinearLayout layout = (LinearLayout) View.inflate(ct, R.layout.edittext, null);
        final EditText et_name = (EditText) layout.findViewById(R.id.name);
        (layout.findViewById(R.id.input)).setVisibility(View.GONE);
        et_name.setText(tv_name.getText().toString().trim());
        et_name.setSelection(tv_name.getText().toString().trim().length());
        builder.setSet(getResources().getString(R.string.modelname));
        builder.setTitle("");
        builder.setContentView(layout);
        // The builder's positive slot carries the cancel label and only dismisses; the negative
        // slot carries the confirm label and applies the name.
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        AirSightAddInfoActivity activity = this;
        builder.setNegativeButton("确定", (dialog, which) -> {
            // This local shadows the field; the field is set only when saving, from tv_name.
            String name = et_name.getText().toString().trim();
            // Both rejections return without dismissing, so the dialog stays open for another try,
            // and names of 4 characters or fewer get through.
            if (name.length() > 4) {
                CustomToast.INSTANCE.showToast(activity.ct, "情景名称过长");
            } else {
                // Matches surrogate pairs in two high ranges plus the U+2600 to U+27FF block; any
                // match rejects the name.
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(name);
                if (emojiMatcher.find()) {
                    CustomToast.INSTANCE.showToast(activity.ct, "不支持输入表情");
                    return;
                }
                activity.tv_name.setText(name);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Seven comma-separated zeros for the week and zero hour and minutes are the create-mode
     * defaults; they are set at construction, before initView.
     */
    private String week = "0,0,0,0,0,0,0";
    private String hour = "0";
    private String minutes = "0";

    /**
     * Request codes: 1 icon picker, 2 schedule picker, 3 per-row time picker; a result other than
     * RESULT_OK leaves state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The string is kept as the scene icon and parsed to index the sight array for
                    // the preview.
                    icon = extras.getString("icon").trim();
                    iv_icon.setBackgroundResource(sight[Integer.parseInt(icon)]);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // All three schedule extras are required; a missing one would throw on trim.
                    week = extras.getString("week").trim();
                    hour = extras.getString("hour").trim();
                    minutes = extras.getString("minutes").trim();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String position = extras.getString("position").trim();
                    int time = extras.getInt("time");

                    // For example time 4 gives "5秒", the substring before 秒 is "5", and that
                    // string is stored on the row named by the returned position.
                    String str = times[time];
                    String str_time = str.substring(0, str.indexOf("秒"));
                    list.get(Integer.parseInt(position)).setSmaExecuteTime(str_time);
                    // Redraws only the changed row; onBindViewHolder then shows "5秒".
                    adapter.notifyItemChanged(Integer.parseInt(position));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops gateway callbacks for this screen.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }

    /**
     * Gateway status and reply frames; both paths may be invoked off the main thread, so each one
     * posts its UI work.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int type) {
            // Toasts run on the UI thread whichever thread delivered the change.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 2: 网关不在线, 3: 失败, 4: 成功
                    switch (type) {
                        case 2:
                            CustomToast.INSTANCE.showToast(ct, "网关不在线");
                            break;
                        case 3:
                            CustomToast.INSTANCE.showToast(ct, "失败");
                            break;
                        case 4:
                            CustomToast.INSTANCE.showToast(ct, "成功");
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onData(PackageModel packageModel) {
            // 160: 添加情景的回复, 161: 修改情景的回复
            if (packageModel.getFrameType() == 160) {
                // Only the first payload byte is read, and it is captured before posting so the
                // runnable does not read the package again.
                byte flag = packageModel.getData()[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 0xFF shows a failure toast, 0xF0 shows a timeout toast, and any other
                        // value counts as success and closes the screen.
                        if (flag == (byte) 0xFF) {
                            CustomToast.INSTANCE.showToast(ct, "添加失败");
                        } else if (flag == (byte) 0xF0) {
                            CustomToast.INSTANCE.showToast(ct, "超时");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "添加成功");
                            finish();
                        }
                    }
                });
            } else if (packageModel.getFrameType() == 161) {
                byte flag = packageModel.getData()[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag == (byte) 0xFF) {
                            CustomToast.INSTANCE.showToast(ct, "修改失败");
                        } else if (flag == (byte) 0xF0) {
                            CustomToast.INSTANCE.showToast(ct, "超时");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "修改成功");
                            finish();
                        }
                    }
                });
            }
        }
    };

    /**
     * Adds equal side insets to every row and a top inset only above adapter position 0; no bottom
     * inset is added.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;

            // 第一项加上边距
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * Renders one row per device plus one trailing footer row holding the add button, and manages
     * an edit mode that overlays a delete icon on each device row.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int VIEW_TYPE_NORMAL = 0;
        static final int VIEW_TYPE_FLOOR = 1;

        /**
         * The same object as the activity's list, since the adapter is created after list is
         * assigned.
         */
        List<AirModel> data = list;
        /**
         * True while delete overlays are shown.
         */
        boolean inEdit;

        /**
         * Tracks every device holder ever created so edit mode can toggle overlays on all of them,
         * including ones not currently bound.
         */
        Set<RecyclerView.ViewHolder> viewCache = new HashSet<>(8);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FLOOR) {
                return new FloorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.perform_recyclerview_item_0, parent, false));
            }

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.perform_recyclerview_item3, parent, false));
            // Footer holders are not cached, so edit mode never adds an overlay to them.
            viewCache.add(holder);

            // A holder created while already in edit mode must show its overlay immediately,
            // because the bulk toggle has already run.
            if (inEdit) {
                holder.showX();
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has no model, so binding stops here.
            if (isFloor(position)) {
                return;
            }
            AirModel model = list.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tv_name.setText(model.getSmaDeviceName());
            // The device type must be an integer string from 1 to 15; for example type "5" uses
            // icons[4].
            viewHolder.iv_icon.setImageResource(icons[Integer.parseInt(model.getSmaViceType()) - 1]);
            viewHolder.tv_state.setText(model.getSmaState());
            // An execute time of -1 clears the time text. Any other value is shown with a
            // seconds suffix, so "5" shows "5秒".
            if (-1 != Integer.parseInt(model.getSmaExecuteTime())) {
                viewHolder.tv_time.setText(model.getSmaExecuteTime() + "秒");//每行设备执行时间
            } else {
                viewHolder.tv_time.setText("");
            }
            viewHolder.rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row moved by dragging still opens the picker for its current slot.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || isFloor(pos)) {
                        return;
                    }
                    // Position travels as a string and comes back in the request code 3 result,
                    // where it is parsed to update that row.
                    startActivityForResult(new Intent(ct, SetTimeActivity.class).putExtra("position", "" + pos), 3);  //设置单行固定每次执行时间
                }
            });
        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer: 3 devices give a count of 4 with the footer at
            // position 3, and a null list gives 1, the footer alone.
            return (data == null ? 0 : data.size()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFloor(position) ? VIEW_TYPE_FLOOR : VIEW_TYPE_NORMAL;
        }

        /**
         * Turns edit mode on and adds overlays to cached holders; it returns true only when it
         * actually switches, and the long-click listener returns that value.
         */
        boolean inEdit(int cannotEdit) {
            Log.i(TAG, "inEdit: call");
            if (inEdit) return false;
            Log.i(TAG, "inEdit: do" + viewCache.size());
            inEdit = true;
            for (RecyclerView.ViewHolder holder : viewCache) {
                if (holder instanceof BaseLongClickHolder) {
                    ((BaseLongClickHolder) holder).showX();
                }
            }
            return true;
        }

        /**
         * Turns edit mode off and removes overlays; it does nothing when not in edit mode.
         */
        void outEdit(int cannotOut) {
            Log.i(TAG, "outEdit() : call");
            if (!inEdit) return;
            Log.i(TAG, "outEdit: do" + viewCache.size());
            inEdit = false;
            for (RecyclerView.ViewHolder holder : viewCache) {
                if (holder instanceof BaseLongClickHolder) {
                    ((BaseLongClickHolder) holder).dismissX();
                }
            }
        }

        boolean isInEdit() {
            return inEdit;
        }

        /**
         * Removes from the shared list, so the deleted device is also left out of the uploaded
         * JSON.
         */
        void deleteItem(int target) {
            data.remove(target);
            adapter.notifyItemRemoved(target);
            return;
        }

        /**
         * Ignores any move that involves the footer, so the footer always stays last.
         */
        void moveItem(int from, int to) {
            if (isFloor(from) || isFloor(to)) {
                return;
            }
            Collections.swap(data, from, to);
            adapter.notifyItemMoved(from, to);
        }

        /**
         * The footer is always the last adapter position.
         */
        boolean isFloor(int pos) {
            return pos == getItemCount() - 1;
        }

        class MyViewHolder extends BaseLongClickHolder {

            TextView tv_name;
            ImageView iv_icon;
            TextView tv_state;
            TextView tv_time;
            RelativeLayout rl_time;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);

                rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);
            }
        }

        /**
         * Tapping the footer leaves edit mode; its add button leaves edit mode if it is on, and
         * otherwise opens the device selection screen.
         */
        class FloorViewHolder extends RecyclerView.ViewHolder {

            public FloorViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        outEdit(getAdapterPosition());
                    }
                });
                itemView.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isInEdit()) {
                            outEdit(getAdapterPosition());
                        } else {
                            startActivity(new Intent(ct, SelectAirDeviceActivity.class));
                        }
                    }
                });
            }
        }

        /**
         * Base for device rows: a long press enters edit mode, and the overlay helpers add or
         * remove the delete layer.
         */
        class BaseLongClickHolder extends RecyclerView.ViewHolder {

            BaseLongClickHolder(View itemView) {
                super(itemView);
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return inEdit(getAdapterPosition());
                    }
                });
            }

            /**
             * Appends a full-size container as the item's last child, so it sits on top of the
             * row; its delete icon is pinned right with 8dp padding and margins.
             */
            void showX() {
                if (itemView instanceof ViewGroup) {
                    RelativeLayout container = new RelativeLayout(itemView.getContext());

                    ImageView delete = new ImageView(itemView.getContext());
                    int gp = DensityUtil.dp2px(getApplication(), 8);
                    delete.setPadding(gp, gp, gp, gp);
                    delete.setImageResource(R.drawable.sys_delete_grey);
                    RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    dlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    dlp.setMargins(gp, gp, gp, gp);
                    container.addView(delete, dlp);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the row at its current adapter position.
                            deleteItem(getAdapterPosition());
                        }
                    });

                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping anywhere else on the overlay leaves edit mode for all rows.
                            outEdit(getAdapterPosition());
                        }
                    });

                    // This tag is what dismissX searches for to find and remove the overlay.
                    container.setTag(123);
                    ((ViewGroup) itemView).addView(container,
                            ((ViewGroup) itemView).getChildCount(),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    );
                }
            }

            /**
             * Removes the first view tagged 123 from the item, which is the container added by
             * showX.
             */
            void dismissX() {
                if (itemView instanceof ViewGroup) {
                    View tag = itemView.findViewWithTag(123);
                    if (tag != null) {
                        ((ViewGroup) itemView).removeView(tag);
                    }
                }
            }
        }
    }
}
