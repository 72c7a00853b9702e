/*
 * Shows the multi-control groups stored on each gateway and lets the user reorder, delete and add
 * them. getMultiControl clears the list and sends one 0x00c3 request per host on a network thread.
 * The callback registered in initData parses each reply into MultiModel rows, keeping only members
 * found in the device list, and then refreshes the adapter. Deleting goes through edit mode: a
 * long press overlays a delete mark, the mark sends a 0x00c2 request, and the row leaves
 * multiModels only when the reply reports success. The adapter appends an add row unless the
 * stored control setting is "2", and returning from the selection screen reloads the list.
 */
package com.zendavo.nulleLibrary.activity.multimedia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.SettingStateActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.DensityUtil;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.tellazo.widget.dialog.BottomDialog;

public class MultiControlActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MultiControlActivity";

    private RecyclerView recyclerView;
    private MultiControlAdapter adapter;
    /**
     * Rows the adapter shows, in display order. onData is the only thing that fills it;
     * getMultiControl clears it, moveItem reorders it and a successful delete shrinks it.
     */
    private final List<MultiModel> multiModels = new ArrayList<>();
    /**
     * Device list from the shared Data instance, used by getName to map long addresses to
     * nicknames. onData reloads it for each member slot it parses.
     */
    private List<Device.DeviceBean> devList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.multicontrol_activity);
        //透明,黑色字体
        TitleUtils.setStatusTextColor( true,this);

    }

    @Override
    public void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        devList = Data.getInstance().getDevices();
    }

    @Override
    public void initData() {
        // Registering before the first request goes out lets the 0x00c3 replies reach onData;
        // onDestroy removes the same callback.
        NettyService.MyCallBack.getInstance().register(call, true);
        findViewById(R.id.rl_back).setOnClickListener(this);

        adapter = new MultiControlAdapter();
        // Each row gets ten dp of left and right padding, and only the first row also gets top
        // padding.
        int dp10 = DensityUtil.dp2px(this, 10);
        recyclerView.addItemDecoration(new SpacesItemDecoration(dp10));
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                int dragFlags = 0;
                int swipeFlags = 0;
                // The add row can't be dragged. Normal rows move vertically only, and swiping
                // stays off because the swipe flags stay zero.
                if (!adapter.isFloor(position)) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }

                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Log.d(TAG, "onSwiped() called with: viewHolder = [" + viewHolder + "], direction = [" + direction + "]");
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Each step of a drag swaps the two rows in multiModels. The new order lives only
                // in memory until the next reload clears the list.
                adapter.moveItem(fromPosition, toPosition);
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

        });

        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // The adapter must be set before this call, since getMultiControl notifies it right away.
        getMultiControl();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return reloads, whatever the request or result code, so rows added in
        // SelectDeviceActivity appear.
        getMultiControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
    }

    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int connectType) {
            // Codes 2 and 3 close the loading dialog and show a toast, code 4 only shows a toast,
            // and other codes are ignored.
            switch (connectType) {
                case 2:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct, "网关不在线");
                    break;
                case 4:
                    CustomToast.INSTANCE.showToast(ct, "成功");
                    break;
                case 3:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct, "失败");
                    break;
            }
        }

        @Override
        public void onData(PackageModel pm) {
            Log.d(TAG, "" + pm);
            String deviceID = pm.getDeviceId();
            // 0x00c3 answers the list request from getMultiControl. The first reply from any host
            // closes the loading dialog, even when several hosts were asked.
            if (pm.getFrameType() == 0x00c3) {
                dismissLoadingDialog();
                byte[] data = pm.getData();
                // Each record is 35 bytes: a member-list id byte, a size byte, then three 11-byte
                // slots (2 + 3 * 11 = 35). A payload that is not a whole number of records is
                // dropped without touching the current list. An empty payload passes this check
                // and adds nothing; the list is cleared when the request is sent.
                if (data.length % 35 != 0) {
                    return;
                }
                // i advances by 35 at the end of the body, so each pass reads one record; a
                // 70-byte payload yields records at offsets 0 and 35.
                for (int i = 0; i < data.length; ) {
                    MultiModel model = new MultiModel();


                    // toInt on a single byte gives its unsigned value, so id and size each fall in
                    // 0 to 255.
                    int id = MultiControlActivity.toInt(new byte[]{data[i]});
                    int multi = MultiControlActivity.toInt(new byte[]{data[i + 1]});
                    model.setId(id);
                    model.setSize(multi);
                    // The replying host's gateway code is kept on the row because deleteItem must
                    // address the same gateway.
                    model.giCode = deviceID;
                    //此处为最外层的集合，3个绑定设备的集合
                    List<Device.DeviceBean> multiList = new ArrayList<>();
                    // Slot j starts at i + 2 + j * 11 and holds two type bytes, then eight address
                    // bytes, then one extra byte that is read only for types 259 and 265.
                    for (int j = 0; j < 3; j++) {
                        //每个绑定设备的属性集合
                        Device.DeviceBean deviceBean = new Device.DeviceBean();
                        // The type is little-endian, low byte first. Bytes 0x03 then 0x01 give
                        // (0x01 << 8) + 0x03 = 259, stored as the string "259".
                        deviceBean.setDbiType("" + ((data[3 + j * 11 + i] << 8 & 0xFF00) + (data[2 + j * 11 + i] & 0XFF)));
                        StringBuilder longAddress = new StringBuilder();
                        byte[] address = new byte[8];
                        System.arraycopy(data, 4 + j * 11 + i, address, 0, 8);

                        // Each address byte is written as an unsigned decimal, and the bytes are
                        // joined by colons: 0x0A, 0xFF, ... gives "10:255:...". The string is
                        // compared with equals against the device list below, so both sides must
                        // use this exact form.
                        for (int k = 0; k < address.length; k++) {
                            if (k == 0) {
                                longAddress.append(address[k] & 0xff);
                            } else {
                                longAddress.append(":" + (address[k] & 0xff));
                            }
                        }

                        if ("259".equals(deviceBean.getDbiType()) || "265".equals(deviceBean.getDbiType())) {
                            // Index 8 + 4 + j * 11 + i is the slot's eleventh byte. For these two
                            // types it is appended after an underscore: "1:2:3:4:5:6:7:8" with
                            // that byte equal to 1 becomes "1:2:3:4:5:6:7:8_1".
                            longAddress.append("_" + (data[8 + j * 11 + i + 4] & 0xff));
                        }
                        devList = Data.getInstance().getDevices();
                        String deviceLongAddress = longAddress.toString();

                        // A slot that matches no device contributes nothing, so a row can hold
                        // fewer than three members, or none.
                        for (Device.DeviceBean bean : devList) {
                            //对请求返回的设备进行过滤，过滤掉多控成员中不存在本界面的设备短地址温湿度、空气质量设备）
                            if (deviceLongAddress.equals(bean.getDbiLongAddress())) {
                                //将设备对象中的长地址存到多控的长地址
                                deviceBean.setDbiLongAddress(deviceLongAddress);
                                //网关码赋值
                                deviceBean.setGiCode(deviceID);
                                //将短地址的数值赋给返回的多控值，用于判断类型
                                deviceBean.setDbiShortAddress(bean.getDbiShortAddress());
                                //灯物类型赋值
                                deviceBean.setDbiSmallType(bean.getDbiSmallType());
                                multiList.add(deviceBean);
                            }
                        }

                    }


                    model.setMultiList(multiList);
                    // A record whose id and gateway are already present is skipped, so repeated
                    // replies add no second row.
                    if (!hasMultiModel(model.getId(), deviceID)) {
                        multiModels.add(model);
                    }

                    i += 35;
                }
                adapter.notifyDataSetChanged();

            } else if (pm.getFrameType() == 0x00c2) {
                byte[] data = pm.getData();
                dismissLoadingDialog();
                // A first byte of -1 (0xFF) means failure; any other value counts as success.
                if (-1 == data[0]) {
                    CustomToast.INSTANCE.showToast(ct, "删除失败");
                } else {
                    CustomToast.INSTANCE.showToast(ct, "删除成功");
                    // itemToRequestDelete is an int, so this calls remove(int) and drops the row
                    // at the position recorded by deleteItem.
                    multiModels.remove(adapter.itemToRequestDelete);
                    adapter.notifyDataSetChanged();
                }

            }

        }
    };

    class MultiControlAdapter extends RecyclerView.Adapter {
        static final int VIEW_TYPE_NORMAL = 0;
        static final int VIEW_TYPE_FLOOR = 1;

        /**
         * Every normal holder ever created, so edit mode can add or remove the delete overlay on
         * visible and recycled rows alike. The add row's holder is never stored here.
         */
        Set<RecyclerView.ViewHolder> viewCache = new HashSet<>(8);
        /**
         * True from the long press that enters edit mode until a tap calls outEdit. Holders
         * created in between get the overlay when they are built.
         */
        boolean inEdit = false;

        //记录想要删除的条目，并非真实地删除条目，真实删除条目是看返回，回复成功才删除条目
        private int itemToRequestDelete = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_NORMAL: {
                    NormalViewHolder holder = new NormalViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.multicontrol_recyclerview_item, parent, false)
                    );
                    viewCache.add(holder);
                    // Without this, a holder created during edit mode would lack the overlay the
                    // other rows show.
                    if (inEdit) {
                        holder.showX();
                    }
                    return holder;
                }

                case VIEW_TYPE_FLOOR:
                    FloorViewHolder holder = new FloorViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.perform_recyclerview_item_0, parent, false)
                    );
                    return holder;

                default:
                    throw new IllegalArgumentException("no this view type : " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add row has no data to bind.
            if (isFloor(position)) {
                return;
            }

            MultiModel multiModel = multiModels.get(position);

            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Holders are recycled, so images, texts, click listeners and card elevations left
            // from a previous row are cleared before the new members are bound.
            normalViewHolder.resetSlots();
            boolean shadow = false;
            List<Device.DeviceBean> multiList = multiModel.getMultiList();
            int size = multiList.size();
            if (size > 0) {
                Device.DeviceBean deviceBean = multiList.get(0);
                bindImageView(normalViewHolder.imageView0, deviceBean.getDbiType());
                bindTextView(normalViewHolder.textView0, deviceBean.getDbiLongAddress());

            }

            if (multiList.size() > 1) {
                Device.DeviceBean deviceBean = multiList.get(1);
                bindImageView(normalViewHolder.imageView1, deviceBean.getDbiType());
                bindTextView(normalViewHolder.textView1, deviceBean.getDbiLongAddress());

                // Only the second and third members can open settings. When the second one can,
                // the first card is raised.
                if (processClick(normalViewHolder.imageView1, deviceBean)) {
                    normalViewHolder.showShadowAt(0);
                    shadow = true;
                }
            }

            if (multiList.size() > 2) {
                Device.DeviceBean deviceBean = multiList.get(2);
                bindImageView(normalViewHolder.imageView2, deviceBean.getDbiType());
                bindTextView(normalViewHolder.textView2, deviceBean.getDbiLongAddress());

                if (processClick(normalViewHolder.imageView2, deviceBean)) {
                    // If the second member is not clickable, a clickable third raises both the
                    // first and second cards. If the second one was clickable, only the first card
                    // stays raised.
                    if (!shadow) {
                        normalViewHolder.showShadowAt(1);

                    }
                }
            }
        }

        /**
         * Attaches a listener and returns true only for types 265 and 516. Other types return
         * false and leave the view with no listener, which resetSlots already cleared.
         */
        boolean processClick(View v, final Device.DeviceBean deviceBean) {
            String type = deviceBean.getDbiType();
            if (Objects.equals(type, "265") || Objects.equals(type, "516")) {
                v.setOnClickListener((it) -> {
                    BottomDialog dialog = new BottomDialog(MultiControlActivity.this);
                    dialog.setTitle("添加设备");
                    List<String> data = new ArrayList<>(1);
                    data.add("设置面板");

                    dialog.setData(data);
                    dialog.setOnItemClickListener(view -> {
                        // The single dialog entry has tag 0. Picking it opens SettingStateActivity
                        // with the member's short address, long address, gateway code, small type
                        // and type.
                        if ("0".equals(view.getTag().toString())) {
                            SettingStateActivity.start(ct, Integer.parseInt(deviceBean.getDbiShortAddress()), deviceBean.getDbiLongAddress(), deviceBean.getGiCode(), deviceBean.getDbiSmallType(), deviceBean.getDbiType());
                            dialog.dismiss();
                        }

                    });
                    dialog.show();
                });
            } else {
                return false;
            }
            return true;
        }

        @Override
        public int getItemCount() {
            // The stored control value is read on every call. When it equals "2" the add row is
            // left out; otherwise one extra position is counted after the data rows.
            if ("2".equals(SP_Utils.getString("control", ""))) {
                return multiModels.size();
            } else {
                return multiModels.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return isFloor(position) ? VIEW_TYPE_FLOOR : VIEW_TYPE_NORMAL;
        }

        boolean isFloor(int position) {
            // True only at the last position and only when the add row is counted. With 3 rows the
            // count is 4, so position 3 is the floor.
            if (getItemCount() != multiModels.size() + 1) {
                return false;
            } else {
                return position == getItemCount() - 1;
            }
        }

        /**
         * The row is not removed here. It is removed when the 0x00c2 reply reports success. The
         * gateway code is the one recorded when the record was received.
         */
        void deleteItem(int position) {
            itemToRequestDelete = position;
            delMultiControl(multiModels.get(position).getId(), multiModels.get(position).giCode);
        }

        void moveItem(int fromPosition, int toPosition) {
            // A drag from or onto the add row does nothing, so it always stays last.
            if (isFloor(fromPosition) || isFloor(toPosition)) {
                return;
            }

            Collections.swap(multiModels, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        boolean inEdit(int pos) {
            Log.i(TAG, "inEdit: call");
            // Returning false when edit mode is already on leaves the long press unconsumed. True
            // is returned only by the press that turns edit mode on.
            if (inEdit) {
                return false;
            }
            Log.i(TAG, "inEdit: do" + viewCache.size());
            inEdit = true;
            for (RecyclerView.ViewHolder holder : viewCache) {
                if (holder instanceof BaseLongClickHolder) {
                    ((BaseLongClickHolder) holder).showX();
                }
            }

            return true;
        }

        void outEdit(int pos) {
            Log.i(TAG, "outEdit() : call");

            // Does nothing unless edit mode is on; otherwise it turns it off and strips the
            // overlay from every cached holder.
            if (inEdit) {
                Log.i(TAG, "outEdit: do" + viewCache.size());
                inEdit = false;
                for (RecyclerView.ViewHolder holder : viewCache) {
                    if (holder instanceof BaseLongClickHolder) {
                        ((BaseLongClickHolder) holder).dismissX();
                    }
                }

            }
        }

        void bindImageView(ImageView imageView, String dbiType) {
            // Types 259 and 265 show the light image. Every other type, 512 and 516 included,
            // shows the curtain image.
            switch (dbiType) {
                case "259":
                case "265":
                    imageView.setImageResource(R.drawable.euq_light);
                    break;

                case "512":
                case "516":
                    imageView.setImageResource(R.drawable.equ_small_curtain);
                    break;

                default:
                    imageView.setImageResource(R.drawable.equ_small_curtain);
                    break;
            }
        }

        void bindTextView(TextView textView, String longAddress) {
            // A long address with no matching device shows as an empty label.
            textView.setText(getName(longAddress));
        }

        class FloorViewHolder extends RecyclerView.ViewHolder {

            FloorViewHolder(View itemView) {
                super(itemView);
                FloorViewHolder floorViewHolder = this;
                // Tapping the add row anywhere outside its add button leaves edit mode.
                itemView.setOnClickListener((v -> {
                    outEdit(floorViewHolder.getAdapterPosition());
                }));

                View ll = itemView.findViewById(R.id.ll_add);
                ll.setOnClickListener((it -> {
                    // While editing, the add button only ends edit mode. Otherwise it opens
                    // SelectDeviceActivity with the current member addresses, and the result
                    // triggers a reload in onActivityResult.
                    if (inEdit) {
                        outEdit(floorViewHolder.getAdapterPosition());
                    } else {
                        String ids = getIds();
                        Intent intent = new Intent(ct, SelectDeviceActivity.class);
                        intent.putExtra("ids", ids);
                        startActivityForResult(intent, 0);

                    }
                }));


            }
        }


        class BaseLongClickHolder extends RecyclerView.ViewHolder {

            private Context mContext;

            BaseLongClickHolder(View itemView) {
                super(itemView);
                mContext = itemView.getContext();

                BaseLongClickHolder self = this;
                itemView.setOnLongClickListener((v -> {
                    Log.i(TAG, "onLongClick: .........");
                    // The long press is consumed only when it switches edit mode on.
                    return MultiControlAdapter.this.inEdit(self.getAdapterPosition());
                }));


            }

            //编辑
            void showX() {
                // The overlay is added as the item's last child and fills it, so it sits on top of
                // the row content and receives taps on the row.
                if (itemView instanceof ViewGroup) {
                    RelativeLayout layout = new RelativeLayout(itemView.getContext());

                    ImageView ivX = new ImageView(itemView.getContext());
                    //图片位置
                    int padding = DensityUtil.dp2px(getApplication(), 8);
                    ivX.setPadding(padding, padding, padding, padding);
                    ivX.setImageResource(R.drawable.sys_delete_grey);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    params.setMargins(padding, padding, padding, padding);
                    layout.addView(ivX, params);
                    //edit x点击事件
                    BaseLongClickHolder self = this;
                    // The position is read when the X is tapped, so a row dragged while editing is
                    // deleted at its current place.
                    ivX.setOnClickListener(v -> {
                        Log.i(TAG, "delete onClick: ");
                        deleteItem(self.getAdapterPosition());
                    });

                    // Tapping the overlay anywhere but the X leaves edit mode.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            outEdit(self.getAdapterPosition());
                        }
                    });

                    // dismissX finds this overlay again by tag 123.
                    layout.setTag(123);

                    ((ViewGroup) itemView).addView(layout, ((ViewGroup) itemView).getChildCount(), new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    );

                }
            }

            void dismissX() {
                if (itemView instanceof ViewGroup) {
                    // Looks the overlay up by the tag set in showX; a row without the overlay is
                    // left as it is.
                    View view = itemView.findViewWithTag(123);
                    if (view != null) {
                        ((ViewGroup) itemView).removeView(view);

                    }
                }
            }
        }

        class NormalViewHolder extends BaseLongClickHolder {

            ImageView imageView0;
            ImageView imageView1;
            ImageView imageView2;

            TextView textView0;
            TextView textView1;
            TextView textView2;

            /**
             * Elevations taken from the layout, kept so resetSlots can undo showShadowAt on a
             * recycled holder.
             */
            private final float elevation0;
            private final float elevation1;

            NormalViewHolder(View itemView) {
                super(itemView);
                imageView0 = (ImageView) itemView.findViewById(R.id.image0);
                imageView1 = (ImageView) itemView.findViewById(R.id.image1);
                imageView2 = (ImageView) itemView.findViewById(R.id.image2);

                textView0 = (TextView) itemView.findViewById(R.id.text0);
                textView1 = (TextView) itemView.findViewById(R.id.text1);
                textView2 = (TextView) itemView.findViewById(R.id.text2);

                elevation0 = ((CardView) itemView.findViewById(R.id.card0)).getCardElevation();
                elevation1 = ((CardView) itemView.findViewById(R.id.card1)).getCardElevation();
            }

            private void resetSlots() {
                imageView0.setImageDrawable(null);
                imageView1.setImageDrawable(null);
                imageView2.setImageDrawable(null);
                textView0.setText("");
                textView1.setText("");
                textView2.setText("");
                imageView1.setOnClickListener(null);
                imageView2.setOnClickListener(null);
                imageView1.setClickable(false);
                imageView2.setClickable(false);
                ((CardView) itemView.findViewById(R.id.card0)).setCardElevation(elevation0);
                ((CardView) itemView.findViewById(R.id.card1)).setCardElevation(elevation1);
            }

            /**
             * Index 0 raises only the first card; any other index raises the first and second
             * cards, both to 16 dp.
             */
            void showShadowAt(int index) {
                CardView card0 = (CardView) itemView.findViewById(R.id.card0);
                //阴影
                float elevation = DensityUtil.dp2px(ct, 16);
                card0.setCardElevation(elevation);
                if (0 != index) {
                    CardView card1 = (CardView) itemView.findViewById(R.id.card1);
                    card1.setCardElevation(elevation);
                }

            }
        }
    }

    /**
     * One multi-control group: its one-byte id and size, up to three matched members, and the
     * gateway code it was read from.
     */
    static class MultiModel {
        private int id;
        private int size;
        private List<Device.DeviceBean> multiList;
        private String giCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<Device.DeviceBean> getMultiList() {
            return multiList;
        }

        public void setMultiList(List<Device.DeviceBean> multiList) {
            this.multiList = multiList;
        }
    }

    //获取多控列表
    private void getMultiControl() {
        // Clearing the list and notifying the adapter at once lets replies from every host fill a
        // fresh list, with no stale rows left bound.
        multiModels.clear();
        adapter.notifyDataSetChanged();
        showLoadingDialog();
        // Requests go out on the network executor, one per host. Their replies arrive later
        // through onData, not from this method.
        AppExecutors.getInstance().networkIO().execute(() -> {
            List<Host> hosts = Data.getHosts();
            for (int i = 0; i < hosts.size(); i++) {
                PackageModel pm = new PackageModel();
                pm.setDeviceId(hosts.get(i).getGiCode());
                pm.setUserId(SP_Utils.getString("usercode", ""));
                pm.setHeadType(0xc000);
                pm.setFrameType(0x00c3);
                pm.setPort(8);
                pm.setDeviceAddress(0);
                pm.setDeviceType(0x00000050);
                pm.setData(new byte[]{0});
                byte[] resultByte = PackageParse.initPackageWithModel(pm);
                NettyClientManager.manager().sendMsg(resultByte, Constants.TCP_URL);
            }
        });

    }

    //删除多控列表
    private void delMultiControl(int multiId, String deviceId) {
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel pm = new PackageModel();
            pm.setDeviceId(deviceId);
            pm.setUserId(SP_Utils.getString("usercode", ""));
            pm.setHeadType(0xc000);
            pm.setFrameType(0x00c2);
            pm.setPort(8);
            pm.setDeviceAddress(0);
            pm.setDeviceType(0x00000050);
            // The id was read from a single byte, so the byte cast keeps its value.
            pm.setData(new byte[]{(byte) multiId});
            byte[] resultByte = PackageParse.initPackageWithModel(pm);
            NettyClientManager.manager().sendMsg(resultByte, Constants.TCP_URL);
        });
    }


    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private boolean hasMultiModel(int id, String deviceId) {
        // Matches on id together with the first member's gateway code. A row with no members never
        // matches, so records that matched no device are never treated as duplicates.
        for (int i = 0, size = multiModels.size(); i < size; i++) {
            MultiModel the = multiModels.get(i);
            if (id == the.getId()) {
                //对比当前多控和list的网关id，同一个网关下才能提供判断条件
                List<Device.DeviceBean> multiList = the.getMultiList();
                if (!multiList.isEmpty() && Objects.equals(deviceId, multiList.get(0).getGiCode())) {
                    return true;
                }

            }
        }
        return false;
    }

    private String getIds() {
        // Joins every non-empty member long address, each followed by "~": members "1:2" and "3:4"
        // give "1:2~3:4~", and no rows give an empty string.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < multiModels.size(); i++) {
            MultiModel multiModel = multiModels.get(i);
            List<Device.DeviceBean> multiList = multiModel.getMultiList();
            for (int j = 0; j < multiList.size(); j++) {
                String longAddress = multiList.get(j).getDbiLongAddress();
                if (TextUtils.isEmpty(longAddress)) {
                    continue;
                }

                ids.append(longAddress).append("~");
            }

        }

        return String.valueOf(ids);
    }

    private String getName(String id) {
        // Returns the nickname of the first device with this long address, or an empty string when
        // none matches.
        for (int i = 0; i < devList.size(); i++) {
            if (id.equals(devList.get(i).getDbiLongAddress())) {

                return devList.get(i).getDbiNickname();
            }
        }
        return "";
    }

    /**
     * Reads the bytes as a little-endian unsigned number: byte k adds its 0 to 255 value shifted
     * left by 8 * k, so {0x03, 0x01} gives 3 + 256 = 259.
     */
    static int toInt(byte[] bytes) {
        int value = 0;
        int n = 0;
        for (byte aByte : bytes) {
            value += (aByte & 0xFF) << (8 * n);
            n++;
        }

        return value;
    }

}
