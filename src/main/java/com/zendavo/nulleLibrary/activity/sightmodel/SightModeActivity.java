/*
 * Shows a two-column grid of scenes held in the shared list Appdate.AppModel, lets the user run,
 * edit, delete and drag-reorder them, and adds new ones through a trailing add tile. Scenes come
 * from two sources: "zig" scenes are asked for per host over the Netty connection, and "air"
 * scenes are asked for with the meeting-room id. Both kinds of reply arrive in the registered
 * callback `call`, which rebuilds the list on the UI thread. Running, deleting and editing a zig
 * scene are also Netty requests whose replies go through the same callback, while air scenes use
 * the HTTP ApiService for delete and detail lookup. The callback is registered in initData and
 * unregistered in onDestroy, and onResume clears any selection and queries both sources again.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.air.AirSightAddInfoActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.air.SetAirSightModelActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.model.AirModel;
import com.zendavo.nulleLibrary.activity.sightmodel.model.Model;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.GetAirModelInfoEntity;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.ModelDevice;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.packageParse.ScenceHelper;
import com.zendavo.nulleLibrary.packageParse.ScenceModel;
import com.zendavo.nulleLibrary.utils.AnimUtils;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.SortHelper;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.tellazo.widget.dialog.LoadingDailog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SightModeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SightModeActivity";
    private RecyclerView recyclerView;
    MyViewAdapter adapter;
    private RelativeLayout rl_back;
    private TextView tv_model;
    /**
     * Snapshot of known devices taken in initData; getName searches it to turn a long address into
     * a nickname.
     */
    private List<Device.DeviceBean> deviceList;
    /**
     * The one wobble animation currently running on a dragged item; a new drag cancels the old one
     * first, and a touch-up or clearView stops it.
     */
    private ObjectAnimator objectAnimator;

    /**
     * Each flag is set to true when the first valid reply of its kind arrives (frame 241 for air,
     * 162 for zig) and stays true. The saved drag order is applied only once both are true.
     */
    boolean isLoadAirModel = false;
    boolean isLoadMode = false;

    /**
     * Removes every element whose type equals `type` by removing the first match and then
     * rescanning from the start through recursion, so n matches cost n + 1 nested calls. Example:
     * [air, zig, air] loses index 0, giving [zig, air], then loses index 1, giving [zig], and the
     * last scan finds nothing. `type` must not be null because equals is called on it.
     */
    final void delRecursive(List<Model> list, String type) {
        for (int i = 0; i < list.size(); i++) {
            if (type.equals(list.get(i).getType())) {
                list.remove(i);
                delRecursive(list, type);
                break;
            }
        }
    }

    /**
     * Copies the nonzero bytes of `data`, in order, into a new array of length `len`, dropping
     * zero bytes wherever they occur and not only at the end. `len` must be at least the number of
     * nonzero bytes, which getLenght gives exactly. Otherwise newData[k] runs past the end.
     * Example: {0x41, 0, 0x42, 0} with len 2 gives {0x41, 0x42}.
     */
    final byte[] getNewArray(byte[] data, int len) {
        byte[] newData = new byte[len];
        int k = 0;
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) != 0) {
                newData[k] = data[i];
                k++;
            }
        }
        return newData;
    }

    /**
     * Counts the nonzero bytes in `data`; used to size the array that getNewArray fills.
     */
    public int getLenght(byte[] data) {
        int temp = 0;
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) != 0) {
                temp++;
            }
        }
        return temp;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sight_mode_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.sight_left_recycler);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_model = (TextView) findViewById(R.id.tv_model);
    }

    /**
     * Order matters: `list` must point at the shared list before the adapter is attached, because
     * getItemCount reads it, and the callback is registered before onResume sends any requests so
     * that their replies are not missed.
     */
    @Override
    public void initData() {
        deviceList = Data.getInstance().getDevices();
        NettyService.MyCallBack.getInstance().register(call);
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 2));

        // Assigns the same list object, so selection flags, removals and additions made here also
        // change Appdate.AppModel until `list` is reassigned by the sort step in onData.
        list = Appdate.AppModel;
        adapter = new MyViewAdapter();
        recyclerView.setAdapter(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemCallback());
        touchHelper.attachToRecyclerView(recyclerView);
        // Only watches touches and always returns false, so items and the ItemTouchHelper still
        // receive every event. A finger lifted over empty space clears every selection, and one
        // lifted over an item stops the wobble.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (view == null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    for (Model model : list) {
                        model.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (view != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (objectAnimator != null) {
                        objectAnimator.cancel();
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        rl_back.setOnClickListener(this);
        tv_model.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < Appdate.AppModel.size(); i++) {
            Appdate.AppModel.get(i).setSelect(false);
        }
        findModel();
        findAirModel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_model) {
            startActivity(new Intent(ct, FixedModelActivity.class));
        }
    }

    List<Model> list;

    //item动画
    public void amin(final RecyclerView.ViewHolder viewHolder) {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("rotation", -1, 1);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(viewHolder.itemView, holder);
        objectAnimator.setDuration(100);
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //在这把它恢复到原点就好了
                viewHolder.itemView.setRotation(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Positions 0 to list.size() - 1 are scene tiles (view type 0). Position list.size() is the
     * add tile (view type 1), which exists only when getItemCount reports the extra row.
     */
    class MyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            if (position == list.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sight_left_item, parent, false));
            } else {
                return new MyViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.sight_left_item_defute, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The add tile opens the host/type picker with request code 1, whose answer is handled
            // in onActivityResult. It does nothing but show a toast when Data.getHosts() is empty.
            if (position == list.size()) {
                ((MyViewHolder1) holder).rl_add.setOnClickListener(v -> {
                    List<Host> hosts = Data.getHosts();
                    if (hosts.size() > 0) {
                        startActivityForResult(new Intent(ct, SetAirSightModelActivity.class), 1);
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "请先添加网关");
                    }
                });
            } else {
                final Model model = list.get(position);
                ((MyViewHolder) holder).tv_name.setText(model.getName());

                // A selected tile shows the white icon from sight1, the delete button and the red
                // background, and hides the type badge. model.getIcon() indexes arrays of 15
                // entries, so it must be 0 to 14.
                if (model.isSelect()) {
                    ((MyViewHolder) holder).iv_icon.setBackgroundResource(sight1[model.getIcon()]);
                    ((MyViewHolder) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                    ((MyViewHolder) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                    ((MyViewHolder) holder).iv_del.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    ((MyViewHolder) holder).iv_type.setVisibility(View.GONE);
                } else {
                    ((MyViewHolder) holder).iv_icon.setBackgroundResource(sight[model.getIcon()]);
                    ((MyViewHolder) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                    ((MyViewHolder) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                    ((MyViewHolder) holder).iv_del.setVisibility(View.GONE);
                    ((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    ((MyViewHolder) holder).iv_type.setVisibility(View.VISIBLE);
                    // The badge tells zig scenes apart from every other type; all non-"zig" types
                    // get the same image.
                    if ("zig".equals(model.getType())) {
                        ((MyViewHolder) holder).iv_type.setImageResource(R.drawable.scene_z);
                    } else {
                        ((MyViewHolder) holder).iv_type.setImageResource(R.drawable.scene_h);
                    }
                }

                ((MyViewHolder) holder).iv_del.setOnClickListener(v -> new AlertDialog.Builder(ct)
                        .setMessage("删除情景")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            //删除本地和服务器
                            delPosition = position;
                            // delPosition is stored first because the removal from the list
                            // happens later, when the delete result arrives: the frame 163 reply
                            // for zig scenes, or the HTTP callback for air scenes. A zig scene
                            // sends its position parsed as an int, so that string must be numeric.
                            if ("zig".equals(model.getType())) {
                                delModel(list.get(position).getDeviceId(), Integer.parseInt(list.get(position).getPosition()));
                            } else {
                                delAirModel(position);
                            }
                            // Clears the selection at once, whatever the delete eventually
                            // returns.
                            list.get(position).setSelect(false);
                            notifyItemChanged(position);
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show());
                // Tapping a selected tile fetches its details for editing. Otherwise, if another
                // tile is selected, the first tap only deselects that tile. Only a tap made when
                // nothing is selected runs the scene. Example: with tile 3 selected, tapping tile
                // 5 deselects 3 and does not run 5.
                holder.itemView.setOnClickListener(v -> {
                    if (model.isSelect()) {
                        //修改情景
                        //进入修改界面
                        if ("zig".equals(model.getType())) {
                            getModelItem(model.getDeviceId(), Integer.parseInt(model.getPosition()));
                        } else {
                            getAirModelInfo(model.getPosition());
                        }

                    } else {
                        boolean isSeleted = false;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                isSeleted = true;
                                list.get(i).setSelect(false);
                                notifyItemChanged(i);
                                break;
                            }
                        }
                        if (!isSeleted) {
                            AnimUtils.animZoom(v);
                            //执行
                            if ("zig".equals(model.getType())) {
                                control(model.getDeviceId(), Integer.parseInt(model.getPosition()));
                            } else {
                                controlAir(model.getPosition());
                            }
                        }
                    }
                });

                // Marks exactly this tile as selected and rebinds everything, so the delete button
                // appears only on it. It returns false, so the long click is not reported as
                // consumed.
                holder.itemView.setOnLongClickListener(v -> {
                    for (Model item : list) {
                        item.setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    notifyDataSetChanged();
                    return false;
                });
            }
        }

        @Override
        public int getItemCount() {
            // When the stored "control" preference is "2", the add tile is left out and the count
            // equals the number of scenes.
            if ("2".equals(SP_Utils.getString("control", ""))) {
                return list.size();
            } else {
                return list.size() + 1;
            }
        }
    }

    /**
     * Allows dragging in all four directions and disables swiping. The add tile at position
     * list.size() can neither be dragged nor be a drop target.
     */
    public class ItemCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == list.size()) {
                return makeMovementFlags(0, 0);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;  // 拖拽
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            if (target.getAdapterPosition() == list.size()) {

                return false;
            }
            int fromPosition = source.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // Moves the item one step at a time with adjacent swaps, so the items in between shift
            // by one place. Example: from 1 to 4 swaps (1,2), (2,3) and (3,4), so the dragged item
            // ends at 4 and the old items 2 to 4 move to 1 to 3.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            // Saves the new order after every step of the drag; onData applies it through
            // SortHelper.getSenceList once both scene kinds have loaded.
            SortHelper.saveSenceList(ct, list);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * Starts the wobble when a drag begins; states other than idle cover the drag.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (viewHolder != null) {
                    //item被选中，添加动画
                    amin(viewHolder);
                }
            }
        }

        /**
         * Stops the wobble and resets the rotation when the drag ends. The full refresh is needed
         * because each tile's click, long-click and delete listeners captured their bind-time
         * position, which is out of date after moves.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (objectAnimator != null) {
                objectAnimator.cancel();
                objectAnimator = null;
                viewHolder.itemView.setRotation(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds an int from bytes in little-endian order, the first byte being the lowest. Example:
     * {0x01, 0x02} gives 1 + (2 << 8) = 513. A single byte gives its unsigned value 0 to 255, so
     * (byte) 0xFF gives 255.
     */
    public int toInt(byte[] b) {
        int res = 0;
        for (int i = 0; i < b.length; i++) {
            res += (b[i] & 0xff) << i * 8;
        }
        return res;
    }

    /**
     * Holds the views of one scene tile so that onBindViewHolder can restyle them for the selected
     * or unselected state.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        ImageView iv_online;
        ImageView iv_del;
        RelativeLayout rl_bg;
        ImageView iv_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_online = (ImageView) itemView.findViewById(R.id.iv_online);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Holds only the clickable area of the add tile.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout rl_add;

        public MyViewHolder1(View itemView) {
            super(itemView);
            rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
        }
    }

    /**
     * Sends one frame-type 162 request per host on the network executor. Each request carries the
     * host's giCode as its device id and a single zero data byte. Every host answers on its own,
     * and onData merges each reply by device id.
     */
    private void findModel() {

        AppExecutors.getInstance().networkIO().execute(() -> {
            List<Host> hostList = Data.getHosts();
            for (int i = 0; i < hostList.size(); i++) {
                PackageModel model = new PackageModel();
                model.setDeviceId(hostList.get(i).getGiCode());
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(49152);
                model.setFrameType(162);
                model.setPort(0x08);
                model.setDeviceAddress(0x00);
                model.setDeviceType(0x50);
                byte b = 0x00;
                model.setData(new byte[]{b});
                byte[] content = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(content, Constants.TCP_URL);
            }
        });
    }

    /**
     * Does nothing when there is no meeting-room info. Otherwise it schedules one frame-type 241
     * request 200 ms later, with the room id as data, encoded with String.getBytes() in the
     * platform default charset and an empty device id.
     */
    private void findAirModel() {
        MeetRoomPartition.MeetRoomInfo meetRoomInfo = Data.getMeetRoomInfo();
        if (meetRoomInfo == null) {
            return;
        }
        AppExecutors.getInstance().scheduledExecutor().schedule(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId("");
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(241);
            model.setPort(0x08);
            model.setDeviceAddress(0x00);
            model.setDeviceType(0x50);
            byte[] data = meetRoomInfo.getMrId().getBytes();
            model.setData(data);
            byte[] content = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(content, Constants.TCP_URL);
        }, 200, TimeUnit.MILLISECONDS);
    }

    //执行
    private void control(final String deviceId, final int position) {
        dialog = new LoadingDailog(this);
        dialog.setMessage("执行中");
        dialog.show();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(deviceId);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(164);
            model.setPort(0x08);
            model.setDeviceAddress(0x00);
            model.setDeviceType(0x50);
            byte b = (byte) position;
            model.setData(new byte[]{b});
            byte[] content = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(content, Constants.TCP_URL);
        });
    }

    //执行
    private void controlAir(final String index) {
        dialog = new LoadingDailog(this);
        dialog.setMessage("执行中");
        dialog.show();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId("");
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(242);
            model.setPort(0x08);
            model.setDeviceAddress(0x00);
            model.setDeviceType(0x50);
            model.setData(index.getBytes());
            byte[] content = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(content, Constants.TCP_URL);
        });
    }

    //删除情景
    private void delModel(final String deviceId, final int position) {
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(deviceId);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(163);
            model.setPort(0x08);
            model.setDeviceAddress(0x00);
            model.setDeviceType(0x50);
            byte b = (byte) position;
            model.setData(new byte[]{b});
            byte[] content = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(content, Constants.TCP_URL);
        });
    }

    /**
     * Deletes an air scene over HTTP by its position string. A body code of 1 removes the entry at
     * delPosition. Any other code is shown through MsgType. A response outside the 2xx range shows
     * nothing, and a transport failure shows a toast.
     */
    private void delAirModel(int position) {
        ApiService.newInstance(this).deleteScene(list.get(position).getPosition()).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (1 == response.body().getCode()) {
                        list.remove(delPosition);
                        adapter.notifyDataSetChanged();
                        CustomToast.INSTANCE.showToast(ct, "删除成功");
                    } else {
                        MsgType.showMsg(ct, response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, "删除失败");
            }
        });
    }

    /**
     * Loading dialog shared by every request; each request replaces it, and onData or the HTTP
     * callbacks dismiss whichever one is current.
     */
    LoadingDailog dialog;

    /**
     * Fetches an air scene's details over HTTP, fills Appdate.airDevices with its actions for the
     * editor, and opens AirSightAddInfoActivity in edit mode. smTime must contain a colon, or
     * temp[1] throws: "07:30" gives hour "07" and minutes "30".
     */
    private void getAirModelInfo(String index) {
        dialog = new LoadingDailog(this);
        dialog.setMessage("请稍等");
        dialog.show();
        ApiService.newInstance(this).action(index).enqueue(new Callback<GetAirModelInfoEntity>() {
            @Override
            public void onResponse(Call<GetAirModelInfoEntity> call, Response<GetAirModelInfoEntity> response) {
                dialog.dismiss();
                GetAirModelInfoEntity entity = response.body();
                if (entity == null) {
                    CustomToast.INSTANCE.showToast(ct, "获取失败");
                    return;
                }
                if (1 == entity.getCode()) {
                    Appdate.airDevices.clear();
                    GetAirModelInfoEntity.DataBean dataBean = entity.getData();
                    for (GetAirModelInfoEntity.DataBean.ActionBean childEntity : dataBean.getAction()) {
                        Appdate.airDevices.add(new AirModel("", childEntity.getSmaTelecontrollerId(),
                                childEntity.getGiCode(), childEntity.getSmaDeviceType(),
                                childEntity.getSmaViceType(), childEntity.getSmaState(),
                                childEntity.getSmaExecuteTime(), childEntity.getSmaCodePackage(),
                                childEntity.getSmaFrequency(), childEntity.getSmaDeviceName()));
                    }
                    String[] temp = dataBean.getSmTime().split(":");
                    startActivity(new Intent(ct, AirSightAddInfoActivity.class)
                            .putExtra("where", "edit")
                            .putExtra("icon", dataBean.getSmIco() + "")
                            .putExtra("index", index)
                            .putExtra("name", dataBean.getSmName())
                            .putExtra("week", dataBean.getSmWeek())
                            .putExtra("hour", temp[0])
                            .putExtra("minutes", temp[1]));
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<GetAirModelInfoEntity> call, Throwable t) {
                dialog.dismiss();
                CustomToast.INSTANCE.showToast(ct, "获取失败");
            }
        });
    }

    /**
     * Sends a frame-type 167 request for one zig scene's details. The frame 167 branch of onData
     * builds Appdate.modelDevices and opens the editor from the reply.
     */
    private void getModelItem(String deviceaddress, int index) {
        dialog = new LoadingDailog(this);
        dialog.setMessage("请稍等");
        dialog.show();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(deviceaddress);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(167);
            model.setPort(0x08);
            model.setDeviceAddress(0x00);
            model.setDeviceType(0x50);
            byte b = (byte) index;
            model.setData(new byte[]{b});
            byte[] content = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(content, Constants.TCP_URL);
        });
    }

    /**
     * Receives every Netty frame and status change while this screen is registered. The work that
     * touches views or `list` is posted with runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int status) {
            // Statuses 4, 3 and 2 each show a toast (success, failure, gateway offline). Any other
            // status is ignored.
            runOnUiThread(() -> {
                switch (status) {
                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;
                    case 3:
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;
                    case 2:
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel model) {
            // Every incoming frame dismisses the current loading dialog before the branch for its
            // frame type runs.
            List<Model> models = Appdate.AppModel;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The reply is a run of 20-byte records: byte 0 is the position, byte 1 the icon, and
            // bytes 2 to 13 the UTF-8 name padded with zero bytes. Bytes 14 to 19 are not read. A
            // reply whose length is not a multiple of 20 is ignored whole, and a record whose
            // first byte is -1 is skipped.
            if (model.getFrameType() == 162) {
                byte[] data = model.getData();
                if (data.length % 20 != 0) {
                    return;
                }
                isLoadMode = true;
                // This host's scenes are dropped before the reply is merged, so scenes removed on
                // the host disappear. Air scenes and other hosts' scenes stay. The list is changed
                // on the UI thread, where the adapter reads it.
                runOnUiThread(() -> {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if ("zig".equals(list.get(i).getType()) && TextUtils.equals(model.getDeviceId(), list.get(i).getDeviceId())) {
                        list.remove(i);
                    }
                }
                for (int i = 0; i < data.length; i = i + 20) {
                    if (-1 != data[i]) {
                        Model model1 = new Model();
                        // The byte is read unsigned, so 0x1E gives position "30" and 0xC8 gives
                        // "200".
                        model1.setPosition(toInt(new byte[]{data[i]}) + "");
                        model1.setIcon(toInt(new byte[]{data[i + 1]}));
                        byte[] temp = new byte[12];
                        for (int j = 0; j < temp.length; j++) {
                            temp[j] = data[j + i + 2];
                        }
                        byte[] nb = getNewArray(temp, getLenght(temp));
                        try {
                            model1.setName(new String(nb, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        model1.setDeviceId(model.getDeviceId());
                        model1.setSelect(false);
                        model1.setType("zig");
                        // The earlier loop has already removed this host's zig scenes, so a match
                        // here can only come from a repeated position in the same reply. That
                        // later record then updates the earlier entry's icon and name instead of
                        // adding a duplicate.
                        if (!hasModel(model1)) {
                            list.add(model1);
                        }
                    }
                }
                // The saved drag order is applied only after both the zig and the air replies have
                // arrived, so the first reply to arrive is shown unsorted.
                if (isLoadMode && isLoadAirModel) {
                    list = SortHelper.getSenceList(ct, list);
                }

                adapter.notifyDataSetChanged();
                });
            } else if (model.getFrameType() == 163) {
                // Data byte 0 carries the outcome: -1 shows failure, -2 asks the user to remove
                // linkage bindings first, and -16 shows a timeout. Every other value counts as
                // success and removes the entry at delPosition.
                byte isDel = model.getData()[0];
                runOnUiThread(() -> {
                    if ((int) isDel == -1) {
                        CustomToast.INSTANCE.showToast(ct, "失败");
                    } else if ((int) isDel == -2) {
                        CustomToast.INSTANCE.showToast(ct, "请先解除联动绑定,再做删除");
                    } else if ((int) isDel == -16) {
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "删除成功");
                        list.remove(delPosition);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else if (model.getFrameType() == 164) {
                // Same result scheme as the delete reply without the binding case: -1 shows
                // failure, -16 a timeout, and any other value success.
                byte isDel = model.getData()[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (isDel) {
                            case -1:
                                CustomToast.INSTANCE.showToast(ct, "失败");
                                break;
                            case -16:
                                CustomToast.INSTANCE.showToast(ct, "超时");
                                break;
                            default:
                                CustomToast.INSTANCE.showToast(ct, "成功");
                                break;
                        }
                    }
                });
            } else if (model.getFrameType() == 167) {
                // A first byte of -1 means the fetch failed. Otherwise the length must be 20 plus
                // a multiple of 17, for example 20 + 2 * 17 = 54 bytes, or the reply is dropped
                // without a message. ScenceHelper parses the scene header and its device entries,
                // which are rebuilt into Appdate.modelDevices before SightAddInfoActivity opens in
                // edit mode.
                byte isDel = model.getData()[0];
                byte[] data = model.getData();
                runOnUiThread(() -> {
                    if ((int) isDel == -1) {//失败
                        CustomToast.INSTANCE.showToast(ct, "获取失败");
                    } else {
                        //处理详情数据
                        if ((data.length - 20) % 17 != 0) {
                            return;
                        }
                        ScenceModel scenceModel = ScenceHelper.praseSceneData(data);
                        List<ModelDevice> modelDevices = scenceModel.getList();
                        Appdate.modelDevices.clear();
                        for (ModelDevice modelDevice : modelDevices) {
                            String name = getName(modelDevice.getLong_address());
                            // Device type "65488" entries are resolved against the scenes in
                            // Appdate.AppModel. The key is the long address with its colons
                            // removed, followed by the device address: "00:12:4B" with address "1"
                            // gives "00124B1". The last matching scene supplies the icon and name,
                            // and with no match the icon stays 0 and the name stays the device
                            // nickname.
                            if ("65488".equals(modelDevice.getDevice_type())) {
                                String temp = modelDevice.getLong_address();
                                String[] temps = temp.split(":");
                                String res = "";
                                for (int i = 0; i < temps.length; i++) {
                                    res += temps[i];
                                }
                                res += modelDevice.getDevice_address();
                                int icon = 0;
                                for (int i = 0; i < Appdate.AppModel.size(); i++) {
                                    if (res.equals(Appdate.AppModel.get(i).getPosition())) {

                                        icon = Appdate.AppModel.get(i).getIcon();
                                        name = Appdate.AppModel.get(i).getName();
                                    }
                                }
                                Appdate.modelDevices.add(new ModelDevice(modelDevice.getTime(), modelDevice.getDevice_address(),
                                        modelDevice.getLong_address(), modelDevice.getDevice_type(), modelDevice.getState(), name, icon + ""));

                            } else if ("65535".equals(modelDevice.getDevice_address())) {
                                if ("259".equals(modelDevice.getDevice_type()) ||
                                        "260".equals(modelDevice.getDevice_type()) ||
                                        "512".equals(modelDevice.getDevice_type()) ||
                                        "514".equals(modelDevice.getDevice_type())) {
                                    Appdate.modelDevices.add(new ModelDevice(modelDevice.getTime(), modelDevice.getDevice_address(),
                                            modelDevice.getLong_address(), modelDevice.getDevice_type(), modelDevice.getState(), name, model.getDeviceId()));
                                }
                            } else {
                                if (("259".equals(modelDevice.getDevice_type()) ||
                                        "260".equals(modelDevice.getDevice_type()) ||
                                        "512".equals(modelDevice.getDevice_type()) ||
                                        "514".equals(modelDevice.getDevice_type()) ||
                                        "266".equals(modelDevice.getDevice_type()))
                                        && !TextUtils.isEmpty(name)) {
                                    Appdate.modelDevices.add(new ModelDevice(modelDevice.getTime(), modelDevice.getDevice_address(),
                                            modelDevice.getLong_address(), modelDevice.getDevice_type(), modelDevice.getState(), name, model.getDeviceId()));
                                }
                            }
                        }
                        startActivity(new Intent(ct, SightAddInfoActivity.class)
                                .putExtra("where", "edit")
                                .putExtra("icon", scenceModel.getIcon() + "")
                                .putExtra("index", scenceModel.getIndex() + "")
                                .putExtra("name", scenceModel.getName())
                                .putExtra("hostId", model.getDeviceId())
                                .putExtra("week", scenceModel.getWeek())
                                .putExtra("hour", scenceModel.getHour())
                                .putExtra("minutes", scenceModel.getMinutes()));

                    }
                });
            } else if (model.getFrameType() == 241) {
                // The reply is a run of 29-byte records: bytes 0 to 9 are the position, decoded as
                // UTF-8 with its zero bytes kept, byte 10 is the icon, and bytes 11 to 22 are the
                // name with zero bytes removed. Bytes 23 to 28 are not read. A length that is not
                // a multiple of 29 is ignored whole.
                byte[] data = model.getData();
                if (data.length % 29 != 0) {
                    return;
                }
                isLoadAirModel = true;
                // The list is changed on the UI thread, where the adapter reads it.
                runOnUiThread(() -> {
                // Removes every air entry first, so that air scenes missing from this reply
                // disappear. Zig scenes are left as they are.
                delRecursive(list, "air");
                for (int i = 0; i < data.length; i = i + 29) {
                    Model model1 = new Model();
                    byte[] temp = new byte[10];
                    for (int j = 0; j < temp.length; j++) {
                        temp[j] = data[j + i];
                    }
                    try {
                        model1.setPosition(new String(temp, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    model1.setIcon(toInt(new byte[]{data[i + 10]}));
                    byte[] nt = new byte[12];
                    for (int j = 0; j < nt.length; j++) {
                        nt[j] = data[j + i + 11];
                    }
                    byte[] nb = getNewArray(nt, getLenght(nt));
                    try {
                        model1.setName(new String(nb, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    model1.setDeviceId(model.getDeviceId());
                    model1.setType("air");
                    model1.setSelect(false);
                    // hasAirModel matches on position alone, so a repeated position within the
                    // reply updates the entry already added rather than adding a second one.
                    if (!hasAirModel(model1)) {
                        list.add(model1);
                    }
                }
                if (isLoadMode && isLoadAirModel) {
                    list = SortHelper.getSenceList(ct, list);
                }

                adapter.notifyDataSetChanged();
                });
            } else if (model.getFrameType() == 242) {
                // Result of running an air scene: -1 shows failure, -16 a timeout, and any other
                // first byte success.
                byte isDel = model.getData()[0];
                runOnUiThread(() -> {
                    if ((int) isDel == -1) {
                        CustomToast.INSTANCE.showToast(ct, "失败");
                    } else if ((int) isDel == -16) {
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "成功");
                    }
                });
            }
        }
    };

    /**
     * Scene icons indexed by Model.getIcon(). sight1 holds the white versions in the same order
     * for selected tiles, so the two arrays must keep the same length and order.
     */
    private int[] sight = {R.drawable.scene_pet, R.drawable.scene_film, R.drawable.scene_work,
            R.drawable.scene_back, R.drawable.scene_leave, R.drawable.scene_romance,
            R.drawable.scene_getup, R.drawable.scene_clean, R.drawable.scene_lightsoff,
            R.drawable.scene_lightson, R.drawable.scene_sleep, R.drawable.scene_baby,
            R.drawable.scene_read, R.drawable.scene_happy, R.drawable.scene_game};

    private int[] sight1 = {R.drawable.scene_pet_white, R.drawable.scene_film_white, R.drawable.scene_work_white,
            R.drawable.scene_back_white, R.drawable.scene_leave_white, R.drawable.scene_romance_white,
            R.drawable.scene_getup_white, R.drawable.scene_clean_white, R.drawable.scene_lightsoff_white,
            R.drawable.scene_lightson_white, R.drawable.scene_sleep_white, R.drawable.scene_baby_white,
            R.drawable.scene_read_white, R.drawable.scene_happy_white, R.drawable.scene_game_white};

    /**
     * Index of the tile whose delete was confirmed; set before the request and read when the
     * delete result arrives.
     */
    int delPosition;

    /**
     * Linear search of deviceList by long address. It returns "" when nothing matches, which the
     * frame 167 branch treats as an unknown device.
     */
    final String getName(String address) {
        for (Device.DeviceBean entity : deviceList) {
            if (address.equals(entity.getDbiLongAddress())) {
                return entity.getDbiNickname();
            }
        }
        return "";
    }

    /**
     * Matches on position and device id together. On a match it copies the new icon and name onto
     * the existing entry and returns true, so the caller does not add the record.
     */
    final boolean hasModel(Model model) {
        for (Model entity : list) {
            if (model.getPosition().equals(entity.getPosition()) && model.getDeviceId().equals(entity.getDeviceId())) {
                entity.setIcon(model.getIcon());
                entity.setName(model.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Like hasModel but compares position only, across every entry in the list.
     */
    final boolean hasAirModel(Model model) {
        for (Model entity : list) {
            if (model.getPosition().equals(entity.getPosition())) {
                entity.setIcon(model.getIcon());
                entity.setName(model.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the answer from the picker opened by the add tile (request code 1). Model "0" means
     * a zig scene on the host at index `position` in Data.getHosts(); any other value opens the
     * air-scene editor. Both paths clear the shared device list that the editor fills.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String model = bundle.getString("model").trim();
            final String role = bundle.getString("position").trim();
            if ("0".equals(model)) {
                Appdate.modelDevices.clear();
                final List<Host> hostList = Data.getHosts();
                int sceneCount = getModelCount(hostList.get(Integer.parseInt(role)).getGiCode());
                // The check is count > 30, so a host with 30 scenes can still add one, while a
                // host with 31 or more gets the limit toast.
                if (sceneCount > 30) {
                    CustomToast.INSTANCE.showToast(ct, "该主机下情景已达上限");
                } else {
                    startActivity(new Intent(ct, SightAddInfoActivity.class)
                            .putExtra("where", "add")
                            .putExtra("hostId", hostList.get(Integer.parseInt(role)).getGiCode()));
                }
            } else {
                Appdate.airDevices.clear();
                startActivity(new Intent(ct, AirSightAddInfoActivity.class)
                        .putExtra("where", "add"));
            }
        }
    }

    /**
     * Counts the entries in `list` whose device id equals hostId, of any type.
     */
    private int getModelCount(String hostId) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (hostId.equals(list.get(i).getDeviceId())) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
