/*
 * Edits one scene, made of a name, an icon number, a schedule and an ordered list of device
 * actions, and sends it to a gateway host as a new scene or as a change to an existing one. The
 * device actions live in the shared Appdate.modelDevices list. MyAdapter shows that list as typed
 * rows plus a trailing add row, reorders rows by drag, deletes them in a long-press edit mode, and
 * updates them through switches, seek bars and a delay picker. Icon, schedule, delay and new-row
 * choices come back from other screens through onActivityResult request codes 1 to 4. On confirm,
 * onClick validates the fields, shows a loading dialog and hands a ScenceModel to addModel or
 * updataModel, which pack it and send it over TCP off the main thread. tcpCallBack is registered
 * in initView and unregistered in onDestroy; it closes the dialog and then either reports an error
 * or finishes the screen.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.ModelDevice;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.packageParse.ScenceHelper;
import com.zendavo.nulleLibrary.packageParse.ScenceModel;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.DensityUtil;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.view.AbnormalDialog;
import com.zendavo.nulleLibrary.view.SwitchView1;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * Implements View.OnClickListener so that one onClick handles the back, confirm, name, icon and
 * time controls, told apart by view id.
 */
public class SightAddInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SightAddInfoActivity";

    private RelativeLayout rl_back, rl_add;

    private LinearLayout ll_name;
    private RecyclerView recyclerView;
    private TextView tv_name;
    private ImageView iv_icon, iv_time;
    /**
     * Read once in initView, and both initView and onClick compare it with "add", so any other
     * value, including null, means edit mode.
     */
    private String where;//如果为add就是新增，否则就是修改
    /**
     * Kept as a string index into sight; the "-1" sentinel blocks confirmation in onClick until
     * request 1 returns a chosen icon.
     */
    private String icon;//图标，数字类型，先设置为-1
    /**
     * Parsed as an int only in edit mode, where it becomes the first ScenceModel constructor
     * argument.
     */
    private String index;//修改时的序号
    private String name;//名称，汉字
    /**
     * Must be non-null, because initData calls equals on it; it is also set as the device id of
     * every packet sent.
     */
    private String hostId;//主机id
    /**
     * Name of the Host row whose host_code equals hostId. Group rows bound through MyViewHolder3
     * show it, and it stays null when no row matches.
     */
    private String host_name;
    /**
     * These defaults are kept for a new scene. In edit mode they come from the intent, and request
     * 2 overwrites all three with trimmed strings. The week value holds seven comma-separated
     * fields.
     */
    private String week = "0,0,0,0,0,0,0";
    private String hour = "0";
    private String minutes = "0";
    /**
     * Fifteen icons indexed by the scene's icon number, both for the header image and for the
     * value returned by request 1, so that number must lie in 0..14.
     */
    private final int[] sight = {R.drawable.scene_pet_white, R.drawable.scene_film_white,
            R.drawable.scene_work_white, R.drawable.scene_back_white,
            R.drawable.scene_leave_white, R.drawable.scene_romance_white,
            R.drawable.scene_getup_white, R.drawable.scene_clean_white,
            R.drawable.scene_lightsoff_white, R.drawable.scene_lightson_white,
            R.drawable.scene_sleep_white, R.drawable.scene_baby_white,
            R.drawable.scene_read_white, R.drawable.scene_happy_white,
            R.drawable.scene_game_white};

    /**
     * Fifteen icons, in the same name order as sight, indexed by the device id of rows whose
     * device type is 0xFFD0.
     */
    private final int[] sight1 = {R.drawable.scene_pet, R.drawable.scene_film,
            R.drawable.scene_work, R.drawable.scene_back,
            R.drawable.scene_leave, R.drawable.scene_romance,
            R.drawable.scene_getup, R.drawable.scene_clean,
            R.drawable.scene_lightsoff, R.drawable.scene_lightson,
            R.drawable.scene_sleep, R.drawable.scene_baby,
            R.drawable.scene_read, R.drawable.scene_happy,
            R.drawable.scene_game};

    /**
     * Six group-row icons that MyViewHolder3 uses in pairs: indexes 1 and 0 for type 259 with
     * state "0" and any other state, 3 and 2 for type 260, and 5 and 4 for type 512.
     */
    private final int[] icons = {R.drawable.scene_alllighton, R.drawable.scene_alllightoff,
            R.drawable.scene_allton, R.drawable.scene_alltoff, R.drawable.scene_allcurtainon,
            R.drawable.scene_allcurtainoff};
    /**
     * Holds the list object that Appdate.modelDevices referred to when this activity was
     * constructed. Swaps, removals, state edits and delay edits made here act on that shared
     * object, and whatever it holds at confirm time goes into the ScenceModel.
     */
    List<ModelDevice> modelDevices = Appdate.modelDevices;
    private Handler handler = new Handler();
    /**
     * Created in initData; onResume, moveItem and deleteItem all depend on it being set.
     */
    MyAdapter adapter;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.sight_info_activity);
        TitleUtils.setStatusTextColor(true, this);

    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        where = getIntent().getStringExtra("where");
        hostId = getIntent().getStringExtra("hostId");
        // Edit mode fills every scene field from the intent, so those extras must all be present.
        // The icon and index extras are parsed as ints, and the icon number indexes sight straight
        // away for the header image.
        if (!"add".equals(where)) {
            icon = getIntent().getStringExtra("icon");
            index = getIntent().getStringExtra("index");
            name = getIntent().getStringExtra("name");
            week = getIntent().getStringExtra("week");
            hour = getIntent().getStringExtra("hour");
            minutes = getIntent().getStringExtra("minutes");
            tv_title.setText("修改情景");

            tv_name.setText(name);
            iv_icon.setBackgroundResource(sight[Integer.parseInt(icon)]);
        } else {
            // A new scene starts with no icon, and the "-1" sentinel is what onClick checks before
            // it sends.
            icon = "-1";
        }
        // Registers the reply handler here, before the confirm button can send anything; onDestroy
        // removes the same instance.
        NettyService.MyCallBack.getInstance().register(tcpCallBack, true);

    }


    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        iv_time.setOnClickListener(this);

        // Looks up the host's display name. The loop does not stop at a match, so when several
        // rows share the host code the last one wins.
        List<Host> list = DataSupport.findAll(Host.class);

        for (Host host : list) {
            String host_code = host.getHost_code();
            if (hostId.equals(host_code)) {
                host_name = host.getHost_name();
            }
        }

        // The adapter shows modelDevices plus one trailing add row; the touch helper below makes
        // the device rows draggable.
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Returning zero drag flags at the floor position keeps the add row fixed. The swipe
            // flags are zero for every row, so rows cannot be swiped away.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //通过判断让最后一项添加按钮不被拖动
                return makeMovementFlags(adapter.isFloor(viewHolder.getAdapterPosition())
                        ? 0
                        : ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        , 0);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Log.d(TAG, "onSwiped() called with: viewHolder = [" + viewHolder + "], direction = [" + direction + "]");
                //do nothing
            }

            // Called while a row is dragged over another. moveItem swaps the two list entries and
            // notifies the adapter, and it ignores moves onto or from the add row.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                adapter.moveItem(fromPosition, toPosition);

                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //是否可以拖动
                return true;
            }
        }).attachToRecyclerView(recyclerView);
    }

    /**
     * 每次执行添加或者删除之后，需要刷新一下数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Depends on initData having created the adapter before the first resume.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the confirm branch validates input and sends a packet.
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_add) {//判断条件并且进行修改或者添加
            // Re-reads the name from the label, because showDialog writes an accepted name only
            // there.
            name = tv_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                CustomToast.INSTANCE.showToast(ct,"请设置情景名称");
            } else if (name.length() > 4) {
                CustomToast.INSTANCE.showToast( ct,"情景名称过长");
            } else if ("-1".equals(icon)) {
                CustomToast.INSTANCE.showToast(ct,"请添加图标");
            } else {
                //添加或者修改 实体类 使用modelDevices
                if ("add".equals(where)) {
                    showLoadingDialog("添加中");
                    // The ScenceModel receives the modelDevices list itself, so the row order and
                    // each row's state and delay are packed as they stand when the send runs.
                    ScenceModel scenceModel = new ScenceModel(Integer.parseInt(icon), name,
                            week, hour, minutes, modelDevices);

                    addModel(scenceModel);
                } else {
                    showLoadingDialog("修改中");

                    ScenceModel scenceModel = new ScenceModel(Integer.parseInt(index),
                            Integer.parseInt(icon), name,
                            week, hour, minutes, modelDevices);
                    updataModel(scenceModel);
                }
            }
        } else if (id == R.id.ll_name) {
            showDialog();
        } else if (id == R.id.iv_icon) {
            Intent intent = new Intent(ct, SelectSightIconActivity.class);
            // Request code 1: the chosen icon number comes back as the "icon" string extra.
            startActivityForResult(intent, 1);
        } else if (id == R.id.iv_time) {
            Intent intent1 = new Intent(ct, SetSightTimeActivity.class);
            // Request code 2 passes the current week, hour and minutes; onActivityResult reads the
            // same three keys back on RESULT_OK.
            startActivityForResult(intent1.putExtra("week", week)
                    .putExtra("hour", hour).putExtra("minutes", minutes), 2);
        }
    }

    private void addModel(ScenceModel scenceModel) {
        // Packing and sending run on the network executor, off the main thread. The loading dialog
        // stays up until onData sees the matching reply, or a gateway-offline or failure status.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // The header fields are the same for add and modify packets except the frame type.
                // 0xA0 is used here, and onData matches replies with that frame type to its add
                // branch.
                PackageModel model = new PackageModel();
                model.setDeviceId(hostId);
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(0xC000);
                model.setFrameType(0xA0);
                model.setPort(0x08);
                model.setDeviceAddress(00);
                model.setDeviceType(0x50);
                // ScenceHelper turns the scene into payload bytes, and PackageParse wraps those
                // bytes with the header fields set above before the TCP send.
                model.setData(ScenceHelper.packagingSceneData(scenceModel));
                byte[] send = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(send, Constants.TCP_URL);
            }
        });
    }

    /**
     * Packs and sends exactly as addModel does, except for frame type 0xA1, which onData matches
     * to the modify branch of the reply handler.
     */
    private void updataModel(ScenceModel scenceModel) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel model = new PackageModel();
                model.setDeviceId(hostId);
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(0xC000);
                model.setFrameType(0xA1);
                model.setPort(0x08);
                model.setDeviceAddress(00);
                model.setDeviceType(0x50);
                model.setData(ScenceHelper.packagingSceneData(scenceModel));
                byte[] send = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(send, Constants.TCP_URL);
            }
        });
    }


    /**
     * 修改场景名称
     */
    private void showDialog() {
        final AbnormalDialog.Builder builder = new AbnormalDialog.Builder(ct);
        LinearLayout layout = (LinearLayout) View.inflate(ct, R.layout.edittext, null);
        final EditText et_name = (EditText) layout.findViewById(R.id.name);
        final EditText e_description = (EditText) layout.findViewById(R.id.input);
        // The shared edittext layout has a second input; hiding it leaves only the name field
        // visible.
        e_description.setVisibility(View.GONE);
        et_name.setText(tv_name.getText().toString().trim());
        // Places the cursor after the current name so that typing appends to it.
        et_name.setSelection(tv_name.getText().toString().trim().length());

        builder.setSet(getResources().getString(R.string.modelname));
        builder.setTitle("");
        builder.setContentView(layout);
        // The positive slot carries the cancel label and only dismisses. The negative slot carries
        // the confirm label and runs the validation.
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("确定", (dialog, which) -> {
            //去掉空格
            String trim = et_name.getText().toString().trim();

            // Each rejection returns before dismiss, so the dialog stays open with the typed text
            // and tv_name is left unchanged.
            if (trim.length() > 4) {
                CustomToast.INSTANCE.showToast(ct,"情景名称过长");
                return;
            } else {
                Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(trim);
                if (matcher.find()) {//表情
                    CustomToast.INSTANCE.showToast(ct,"不支持输入表情");
                    return;
                }
            }

            // Only the label is updated here; onClick reads the name to send from this label.
            tv_name.setText(trim);
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case acts only on RESULT_OK. The extras must be present, because trim and parseInt
        // are called on them directly.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // Keeps the icon as a trimmed string, which must parse to 0..14 to index sight
                    // here and again at send time.
                    icon = extras.getString("icon").trim();//string类型
                    iv_icon.setBackgroundResource(sight[Integer.parseInt(icon)]);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    week = extras.getString("week").trim();
                    hour = extras.getString("hour").trim();
                    minutes = extras.getString("minutes").trim();

                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String position = extras.getString("position").trim();
                    // time is an index into the setTime label table, not a number of seconds. For
                    // example, time 4 gives "5秒"; the substring before "秒" is "5", and the row's
                    // delay becomes 5.
                    int time = extras.getInt("time");
                    String s = setTime(time);
                    s = s.substring(0, s.indexOf("秒"));
                    // position is the adapter position recorded when the delay picker was opened,
                    // and only that row is redrawn.
                    modelDevices.get(Integer.parseInt(position)).setTime(Integer.parseInt(s));
                    adapter.notifyItemChanged(Integer.parseInt(position));
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String position = extras.getString("position").trim();

                    int i = Integer.parseInt(position);
                    // Positions 0 and 1 open pickers that receive hostId; any other value opens
                    // SelectAirModelActivity without it. These screens are started without a
                    // request code, so onResume's full refresh is what redraws the list when the
                    // user returns.
                    if (i == 0) {
                        Intent intent = new Intent(ct, SelectModelDeviceActivity.class);
                        startActivity(intent.putExtra("hostId", hostId));
                    } else if (1 == i) {
                        Intent intent = new Intent(ct, SelectFixedModelActivity.class);
                        startActivity(intent.putExtra("hostId", hostId));
                    } else {
                        Intent intent = new Intent(ct, SelectAirModelActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback instance registered in initView, so replies that arrive after the
        // screen closes no longer reach it.
        NettyService.MyCallBack.getInstance().unRegister(tcpCallBack);
    }

    /**
     * Maps an index 0..9 to a delay label. The steps are uneven (0, 1, 2, 3, 5, 8, 10, 15, 20, 30
     * seconds), so the index and the seconds differ from index 4 onward.
     */
    private String setTime(int position) {
        String[] data = {"0秒", "1秒", "2秒", "3秒", "5秒", "8秒",
                "10秒", "15秒", "20秒", "30秒"};

        return data[position];
    }

    /**
     * RecyclerView适配器
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type of the trailing add row. onCreateViewHolder has no case 4, so this type falls
         * to the default branch that builds FloorViewHolder.
         */
        static final int VIEW_TYPE_FLOOR = 4;
        /**
         * Keeps every holder ever created, including ones not currently attached, so edit mode can
         * add or remove overlays on all of them; entries are never removed.
         */
        Set<RecyclerView.ViewHolder> viewCache = new HashSet<>(8);
        /**
         * True while delete overlays are shown; only inEdit and outEdit change it.
         */
        boolean inEdit = false;


        /**
         * 创建ViewHolder
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Case numbers follow getItemViewType; 4 and any unknown type fall to the add-row
            // layout.
            switch (viewType) {
                case 0:
                    viewHolder = new MyViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.perform_recyclerview_item, viewGroup, false));
                    break;
                case 1:
                    viewHolder = new MyViewHolder1(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.perform_recyclerview_item1, viewGroup, false));
                    break;
                case 2:
                    viewHolder = new MyViewHolder2(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.perform_recyclerview_item2, viewGroup, false));
                    break;
                case 3:
                    viewHolder = new MyViewHolder3(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.perform_recyclerview_item3, viewGroup, false));
                    break;
                case 5:
                    viewHolder = new MyViewHolder5(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.perform_recyclerview_item5, viewGroup, false));
                    break;
                default:
                    viewHolder = new FloorViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.perform_recyclerview_item_0, viewGroup, false));
                    break;
            }
            // Registers the new holder for later overlay toggling. A holder created while edit
            // mode is on gets its overlay at once, so it matches the rows already shown.
            viewCache.add(viewHolder);
            if (inEdit && viewHolder instanceof BaseLongClickHolder) {
                ((BaseLongClickHolder) viewHolder).showX();
            }
            Log.i(TAG, "onCreateViewHolder: " + viewCache.size());
            return viewHolder;
        }

        /**
         * 绑定ViewHolder
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            // The add row has no data entry; its index equals modelDevices.size().
            if (isFloor(i)) {
                return;
            }
            // i is a device index here, because the floor check above has already returned for the
            // add row.
            final ModelDevice DeviceTypeData = modelDevices.get(i);

            // State must be a numeric string. Switch rows treat 0 as off and any other value as
            // on, and seek-bar rows use it as the progress value.
            int state = Integer.parseInt(DeviceTypeData.getState());

            if (viewHolder instanceof MyViewHolder) {
                final MyViewHolder holder = (MyViewHolder) viewHolder;
                holder.tv_name.setText(DeviceTypeData.getNickname());
                // A time of -1 means no delay is set, and the time label is cleared.
                if (DeviceTypeData.getTime() != -1) {
                    holder.tv_time.setText(DeviceTypeData.getTime() + "秒");
                } else {
                    holder.tv_time.setText("");
                }
                if (state == 0) {
                    holder.view_switch.setOpened(false);
                } else {
                    holder.view_switch.setOpened(true);
                }
                if (Objects.equals("65535", modelDevices.get(i).getDevice_address())) {
                    holder.view_switch.setEnabled(false);
                } else {
                    // The switch listeners look up the entry by the holder's adapter position at
                    // toggle time, so they follow the row after a drag. They write "1" or "0".
                    holder.view_switch.setOnStateChangedListener(new SwitchView1.OnStateChangedListener() {
                        @Override
                        public void toggleToOn(SwitchView1 switchView1) {
                            modelDevices.get(holder.getAdapterPosition()).setState("1");
                            switchView1.setOpened(true);
                        }

                        @Override
                        public void toggleToOff(SwitchView1 switchView1) {
                            modelDevices.get(holder.getAdapterPosition()).setState("0");
                            switchView1.setOpened(false);
                        }
                    });

                    // Opens the delay picker with request 3, passing the row position as a string
                    // that onActivityResult parses.
                    holder.rl_time.setOnClickListener(view -> {
                        SightAddInfoActivity activity = outerActivity();
                        activity.startActivityForResult(new Intent(activity.ct, SetTimeActivity.class)
                                .putExtra("position", "" + holder.getAdapterPosition()), 3);
                    });
                }

            } else if (viewHolder instanceof MyViewHolder1) {//调光 的亮度
                final MyViewHolder1 holder = (MyViewHolder1) viewHolder;
                holder.tv_name.setText(DeviceTypeData.getNickname());
                if (DeviceTypeData.getTime() != -1) {
                    holder.tv_time.setText(DeviceTypeData.getTime() + "秒");
                } else {
                    holder.tv_time.setText("");
                }
                holder.seekbar.setProgress(state);
                // The seek-bar listener captures this entry directly, so it keeps writing to the
                // same device after a reorder. The state is saved only when the user lets go of
                // the bar.
                final ModelDevice modelDevice = modelDevices.get(i);
                if (Objects.equals("65535", modelDevice.getDevice_address())) {
                    holder.seekbar.setEnabled(false);
                } else {
                    holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            modelDevice.setState(String.valueOf(seekBar.getProgress()));
                        }
                    });
                }

                holder.rl_time.setOnClickListener(view -> {
                    SightAddInfoActivity activity = outerActivity();
                    activity.startActivityForResult(new Intent(activity.ct, SetTimeActivity.class)
                            .putExtra("position", "" + viewHolder.getAdapterPosition()), 3);
                });
            } else if (viewHolder instanceof MyViewHolder2) { //窗帘的百分比

                // Device types 512 and 514 share this row layout; only the icon differs between
                // them.
                if ("512".equals(DeviceTypeData.getDevice_type())) {
                    ((MyViewHolder2) viewHolder).iv_icon.setImageResource(R.drawable.equ_small_curtain);
                } else if ("514".equals(DeviceTypeData.getDevice_type())) {
                    ((MyViewHolder2) viewHolder).iv_icon.setImageResource(R.drawable.euq_pus_window);
                }
                final MyViewHolder2 holder = (MyViewHolder2) viewHolder;
                holder.tv_name.setText(DeviceTypeData.getNickname());
                if (DeviceTypeData.getTime() != -1) {
                    holder.tv_time.setText(DeviceTypeData.getTime() + "秒");
                } else {
                    holder.tv_time.setText("");
                }
                holder.seekbar.setProgress(state);
                final ModelDevice modelDevice = modelDevices.get(i);
                if (Objects.equals("65535", modelDevice.getDevice_address())) {
                    holder.seekbar.setEnabled(false);
                } else {
                    holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            modelDevice.setState(String.valueOf(seekBar.getProgress()));
                        }
                    });

                }

                holder.rl_time.setOnClickListener(view -> {
                    SightAddInfoActivity activity = outerActivity();
                    activity.startActivityForResult(new Intent(activity.ct, SetTimeActivity.class)
                            .putExtra("position", "" + viewHolder.getAdapterPosition()), 3);
                });
            } else if (viewHolder instanceof MyViewHolder3) {
                // Rows reach this holder either with device type 65488 or with device address
                // 65535, whatever their type, and the parsed type picks the label and icon. 0xFFD0
                // equals 65488, the value getItemViewType checks as a string.
                final int type = Integer.parseInt(DeviceTypeData.getDevice_type());
                // For types 259, 260 and 512, the row shows the host name and an all-on or all-off
                // label, chosen by whether the state is exactly "0".
                if (259 == type) {
                    if ("0".equals(DeviceTypeData.getState())) {
                        MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                        holder.tv_name.setText(host_name);
                        holder.tv_state1.setText("灯全关");
                        holder.iv_icon.setImageResource(icons[1]);
                    } else {
                        MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                        holder.tv_state1.setText("灯全开");
                        holder.tv_name.setText(host_name);
                        holder.iv_icon.setImageResource(icons[0]);
                    }
                } else if (260 == type) {
                    if ("0".equals(DeviceTypeData.getState())) {
                        MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                        holder.tv_state1.setText("调光全关");
                        holder.tv_name.setText(host_name);
                        holder.iv_icon.setImageResource(icons[3]);
                    } else {
                        MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                        holder.tv_state1.setText("调光全开");
                        holder.tv_name.setText(host_name);
                        holder.iv_icon.setImageResource(icons[2]);
                    }
                } else if (512 == type) {
                    if ("0".equals(DeviceTypeData.getState())) {
                        MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                        holder.tv_state1.setText("窗帘全关");
                        holder.tv_name.setText(host_name);
                        holder.iv_icon.setImageResource(icons[5]);
                    } else {
                        MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                        holder.tv_state1.setText("窗帘全开");
                        holder.tv_name.setText(host_name);
                        holder.iv_icon.setImageResource(icons[4]);
                    }
                } else if (0xFFD0 == type) {
                    MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                    holder.tv_name.setText(DeviceTypeData.getNickname());
                    // The row's device id indexes sight1, so it must parse to 0..14.
                    int deviceid = Integer.parseInt(DeviceTypeData.getDeviceid());
                    holder.iv_icon.setImageResource(sight1[deviceid]);
                }
                // These steps are shared by every type above: the second state label is blanked,
                // and the delay is shown or cleared.
                MyViewHolder3 holder = (MyViewHolder3) viewHolder;
                holder.tv_state.setText("");

                if (DeviceTypeData.getTime() != -1) {
                    holder.tv_time.setText(DeviceTypeData.getTime() + "秒");
                } else {
                    holder.tv_time.setText("");
                }
                holder.rl_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivityForResult(new Intent(ct, SetTimeActivity.class)
                                .putExtra("position", "" + viewHolder.getAdapterPosition()), 3);
                    }
                });

            } else if (viewHolder instanceof MyViewHolder5) {
                final MyViewHolder5 holder = (MyViewHolder5) viewHolder;
                holder.tv_name.setText(DeviceTypeData.getNickname());
                if (DeviceTypeData.getTime() != -1) {
                    holder.tv_time.setText(DeviceTypeData.getTime() + "秒");
                } else {
                    holder.tv_time.setText("");
                }
                if (state == 0) {
                    holder.view_switch.setOpened(false);
                } else {
                    holder.view_switch.setOpened(true);
                }
                // These switches are always enabled. The listener writes "1" or "0" to the entry
                // at the holder's current position.
                holder.view_switch.setOnStateChangedListener(new SwitchView1.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(SwitchView1 switchView1) {
                        modelDevices.get(holder.getAdapterPosition()).setState("1");
                        switchView1.setOpened(true);
                    }

                    @Override
                    public void toggleToOff(SwitchView1 switchView1) {
                        modelDevices.get(holder.getAdapterPosition()).setState("0");
                        switchView1.setOpened(false);
                    }
                });
                holder.rl_time.setOnClickListener(view ->
                {
                    SightAddInfoActivity activity = outerActivity();
                    activity.startActivityForResult(new Intent(activity.ct, SetTimeActivity.class)
                            .putExtra("position", "" + viewHolder.getAdapterPosition()), 3);
                });
            }
        }

        /**
         * Maps device type strings to layouts: 259 to 0, 260 to 1, 512 or 514 to 2, 65488 to 3,
         * 266 to 5, and anything else to 0. An address of 65535 then overrides the result to 3, so
         * a 259 row with that address uses the MyViewHolder3 layout.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (position < modelDevices.size()) {
                String device_type = modelDevices.get(position).getDevice_type();
                if ("259".equals(device_type)) {
                    viewType = 0;
                } else if ("260".equals(device_type)) {
                    viewType = 1;
                } else if ("512".equals(device_type) || "514".equals(device_type)) {
                    viewType = 2;
                } else if ("65488".equals(device_type)) {
                    viewType = 3;
                } else if ("266".equals(device_type)) {
                    viewType = 5;
                } else {
                    viewType = 0;
                }
                if ("65535".equals(modelDevices.get(position).getDevice_address())) {
                    viewType = 3;
                }
            } else {
                viewType = VIEW_TYPE_FLOOR;
            }
            return viewType;
        }

        /**
         * 总条数 最后一项额外添加和按钮
         */
        @Override
        public int getItemCount() {
            // With 3 devices the count is 4 and position 3 is the add row; an empty list still
            // shows the add row alone.
            return modelDevices.size() + 1;
        }

        //第一个item的样式
        class MyViewHolder extends BaseLongClickHolder {
            TextView tv_name;
            TextView tv_state;
            ImageView iv_icon;
            SwitchView1 view_switch;
            TextView tv_time;
            RelativeLayout rl_time;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                view_switch = (SwitchView1) itemView.findViewById(R.id.view_switch);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);


            }
        }

        //第二个item的样式
        class MyViewHolder1 extends BaseLongClickHolder {
            TextView tv_state, tv_name;
            ImageView iv_icon;
            SeekBar seekbar;
            TextView tv_time;
            RelativeLayout rl_time;

            MyViewHolder1(View itemView) {
                super(itemView);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                seekbar = (SeekBar) itemView.findViewById(R.id.seekbar);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);

            }
        }

        /**
         * Layout for seek-bar rows of types 512 and 514; it has the same fields as MyViewHolder1.
         */
        class MyViewHolder2 extends BaseLongClickHolder {
            TextView tv_state, tv_name;
            ImageView iv_icon;
            SeekBar seekbar;
            TextView tv_time;
            RelativeLayout rl_time;

            MyViewHolder2(View itemView) {
                super(itemView);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                seekbar = (SeekBar) itemView.findViewById(R.id.seekbar);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);

            }
        }

        //第四个item的样式
        class MyViewHolder3 extends BaseLongClickHolder {
            TextView tv_state1;
            TextView tv_name;
            ImageView iv_icon;
            TextView tv_state;
            TextView tv_time;
            RelativeLayout rl_time;

            MyViewHolder3(View itemView) {
                super(itemView);
                tv_state1 = (TextView) itemView.findViewById(R.id.tv_state1);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);

            }
        }

        /**
         * Switch-row layout used for device type 266.
         */
        class MyViewHolder5 extends BaseLongClickHolder {
            TextView tv_name;
            TextView tv_state;
            ImageView iv_icon;
            SwitchView1 view_switch;
            TextView tv_time;
            RelativeLayout rl_time;

            public MyViewHolder5(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                view_switch = (SwitchView1) itemView.findViewById(R.id.view_switch);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);


            }
        }

        //第五个 加号的样式
        class FloorViewHolder extends RecyclerView.ViewHolder {
            public FloorViewHolder(View itemView) {
                super(itemView);
                // Consumes the long press. This row does not derive from BaseLongClickHolder, so
                // it never enters edit mode and never gets a delete overlay.
                itemView.setOnLongClickListener(view1 -> {
                    return true;//返回true，消费长按事件
                });
                // Tapping the row body leaves edit mode; outEdit does nothing when edit mode is
                // already off.
                itemView.setOnClickListener(view -> getOuterAdapter().outEdit(FloorViewHolder.this.getAdapterPosition()));
                itemView.findViewById(R.id.ll_add).setOnClickListener(view -> {
                    //在编辑模式中,所有的点击事件都关闭编辑模式,不执行
                    if (getOuterAdapter().isInEdit()) {
                        getOuterAdapter().outEdit(FloorViewHolder.this.getAdapterPosition());
                        return;
                    }
                    // Request 4: the chosen row kind comes back as a position string, which
                    // onActivityResult turns into the matching picker screen.
                    getOuterAdapter().outerActivity().startActivityForResult(new Intent(getOuterAdapter().outerActivity().ct, SetDeviceTypeActivity.class),4);

                });
            }

            private MyAdapter getOuterAdapter() {
                return MyAdapter.this;
            }
        }

        /**
         * Clears the flag first, then removes the overlay from every cached holder. When edit mode
         * is already off it does nothing, which lets every tap route through it.
         */
        public void outEdit(int position) {
            Log.i(TAG, "outEdit() : call");
            if (inEdit) {
                Log.i(TAG, "outEdit: do" + viewCache.size());
                inEdit = false;
                for (final RecyclerView.ViewHolder viewHolder : viewCache) {
                    if (viewHolder instanceof BaseLongClickHolder) {
                        ((BaseLongClickHolder) viewHolder).dismissX();
                    }
                }
            }
        }

        /**
         * Lets the add row check the flag before deciding whether a tap leaves edit mode or opens
         * the type picker.
         */
        boolean isInEdit() {
            return inEdit;
        }

        /**
         * Returns false without any change when edit mode is already on, so a second long press
         * cannot add a second overlay to a holder. Otherwise it sets the flag, overlays every
         * cached holder and returns true.
         */
        public boolean inEdit(int position) {
            Log.i(TAG, "inEdit: call");
            if (inEdit) {
                return false;
            }
            Log.i(TAG, "inEdit: do" + viewCache.size());
            inEdit = true;
            for (final RecyclerView.ViewHolder viewHolder : viewCache) {
                if (viewHolder instanceof BaseLongClickHolder) {
                    ((BaseLongClickHolder) viewHolder).showX();
                }
            }
            return true;
        }

        /**
         * Both ends must be device rows. Positions index modelDevices directly, because the add
         * row is always last.
         */
        public void moveItem(int from, int to) {
            if (isFloor(to) || isFloor(from)) {
                return;
            }

            Collections.swap(modelDevices, from, to);
            adapter.notifyItemMoved(from, to);
        }

        /**
         * Removes the entry from the shared list itself, so it is also left out of the scene that
         * onClick sends.
         */
        public void deleteItem(int position) {
            modelDevices.remove(position);
            adapter.notifyItemRemoved(position);
        }

        /**
         * For example, with 2 devices getItemCount is 3, so only position 2 is the floor.
         */
        boolean isFloor(int position) {
            return position == getItemCount() - 1;
        }
        /**
         * Base for every device row: a long press anywhere on the row turns on edit mode for the
         * whole list.
         */
        class BaseLongClickHolder extends RecyclerView.ViewHolder {

            BaseLongClickHolder(View itemView) {
                super(itemView);
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Log.i(TAG, "onLongClick: .........");
                        inEdit(BaseLongClickHolder.this.getAdapterPosition());
                        return true;//返回true，消费长按事件
                    }
                });
            }

            /**
             * Appends a full-size RelativeLayout as the row's last child, holding a right-aligned
             * delete icon with 8dp padding and margins. Tapping the icon deletes this row at its
             * current adapter position; tapping elsewhere on the layer leaves edit mode. Tag 123
             * is how dismissX finds the layer again.
             */
            void showX() {
                if (itemView instanceof ViewGroup) {
                    RelativeLayout relativeLayout = new RelativeLayout(itemView.getContext());
                    ImageView imageView = new ImageView(itemView.getContext());
                    int padding = DensityUtil.dp2px(SightAddInfoActivity.this.getApplication(), 8);
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setImageResource(R.drawable.sys_delete_grey);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    layoutParams1.setMargins(padding, padding, padding, padding);
                    relativeLayout.addView(imageView, layoutParams1);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i(TAG, "delete onClick: ");
                            deleteItem(getAdapterPosition());
                        }
                    });
                    relativeLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    outEdit(getAdapterPosition());
                                }
                            }
                    );
                    relativeLayout.setTag(123);//相当于打标记
                    ((ViewGroup) itemView).addView(relativeLayout, ((ViewGroup) itemView).getChildCount(),
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }

            }

            /**
             * Removes the first view tagged 123 that findViewWithTag returns; a row that never had
             * the layer is left as it is.
             */
            void dismissX() {
                if (itemView instanceof ViewGroup) {
                    View viewWithTag = itemView.findViewWithTag(123);
                    if (viewWithTag != null) {
                        ((ViewGroup) itemView).removeView(viewWithTag);
                    }
                }

            }

        }
        /**
         * Gives nested holders and lambdas a named reference to the enclosing activity, which they
         * use to start the picker screens.
         */
        final SightAddInfoActivity outerActivity() {
            return SightAddInfoActivity.this;
        }
    }

    /**
     * Status 2 and 3 close the loading dialog with an offline or failure toast. Status 4 only
     * shows a success toast and leaves the dialog for onData to close. Other statuses are ignored.
     */
    NettyService.MyCallBack.CallBack tcpCallBack = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int status) {
            switch (status) {
                case 2:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct,"网关不在线");
                    break;
                case 3:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct,"失败");
                    break;
                case 4:
                    CustomToast.INSTANCE.showToast(ct,"成功");
                    break;
            }
        }

        @Override
        public void onData(PackageModel packageModel) {

            // Replies are routed by frame type, 0xA0 as sent by addModel and 0xA1 as sent by
            // updataModel, and only the first data byte is read.
            if (packageModel.getFrameType() == 0xA0) {//添加情景

                byte b = packageModel.getData()[0];
                dismissLoadingDialog();
                // A first byte of -1 (0xFF as unsigned) shows the failure toast, and -16 (0xF0)
                // shows the timeout toast; both keep the screen open for another try. Any other
                // value closes the screen.
                if (b == -1) {
                    CustomToast.INSTANCE.showToast(ct,"添加失败");
                } else if (b == -16) {
                    CustomToast.INSTANCE.showToast(ct,"超时");
                } else {
                    finish();
                }

            } else if (packageModel.getFrameType() == 0xA1) {//修改情景
                // Follows the same outcome rules as the add branch, but shows the modify-failure
                // text.
                byte b = packageModel.getData()[0];
                dismissLoadingDialog();
                if (b == -1) {
                    CustomToast.INSTANCE.showToast(ct,"修改失败");
                } else if (b == -16) {
                    CustomToast.INSTANCE.showToast(ct,"超时");
                } else {
                    finish();

                }
            }
        }
    };
}
