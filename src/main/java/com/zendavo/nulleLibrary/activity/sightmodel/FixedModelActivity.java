/*
 * Shows a two-column grid of six fixed scene tiles for every host from Data.getHosts(), and sends
 * a control packet over the shared Netty client when a tile is tapped. initView registers the
 * activity's callback with NettyService.MyCallBack and onDestroy unregisters it, so replies reach
 * this screen only while it exists. A tap shows the loading dialog, then builds a PackageModel on
 * the network executor, serializes it with PackageParse.initPackageWithModel and sends it to
 * Constants.TCP_URL. The dialog is dismissed when the callback reports either a connection change
 * or any incoming package.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.model.Model;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AnimUtils;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class FixedModelActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Backing data for the adapter. It is filled once in initData and read both on the UI thread
     * when binding and on the network thread when a tap is handled.
     */
    private List<Model> list = new ArrayList<>();
    private MyItemAdapter adapter;
    private RelativeLayout rl_back;
    private  TextView tv_title;
    private RelativeLayout rl_chenge;
    /**
     * Drawables indexed by Model.getIcon(). There are only six entries, so every model placed in
     * list must have an icon index from 0 to 5.
     */
    private int[] icons = new int[]{R.drawable.scene_alllighton, R.drawable.scene_alllightoff, R.drawable.scene_allton
            , R.drawable.scene_alltoff, R.drawable.scene_allcurtainon, R.drawable.scene_allcurtainoff};
    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectmodeldevice_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same callback instance registered in initView, so the singleton no
        // longer holds a reference to this finished activity.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }

    @Override
    public void initView() {
        // Registered before any tap can send a packet, so the reply that dismisses the loading
        // dialog is not missed.
        NettyService.MyCallBack.getInstance().register(call);
        recyclerView = findViewById(R.id.recyclerView);
        rl_back=findViewById(R.id.rl_back);
        rl_chenge=findViewById(R.id.rl_chenge);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("");
        rl_chenge.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Each host contributes six tiles, one per scene, so two hosts give twelve tiles laid out
        // as six rows of two, and an empty host list gives no tiles. The strings "1" to "6" passed
        // here line up with the values the click handler compares getPosition() against. The type
        // strings "259", "260" and "512" match the device type each branch writes into its packet.
        List<Host> hosts = Data.getHosts();
        for (int i = 0; i < hosts.size(); i++) {
            list.add(new Model(0, hosts.get(i).getGbiName()+")", "1", hosts.get(i).getGiCode(),"259",false));
            list.add(new Model(1, hosts.get(i).getGbiName()+")", "2", hosts.get(i).getGiCode(),"259",false));
            list.add(new Model(2, hosts.get(i).getGbiName()+")", "3", hosts.get(i).getGiCode(),"260",false));
            list.add(new Model(3, hosts.get(i).getGbiName()+")", "4", hosts.get(i).getGiCode(),"260",false));
            list.add(new Model(4, hosts.get(i).getGbiName()+")", "5", hosts.get(i).getGiCode(),"512",false));
            list.add(new Model(5, hosts.get(i).getGbiName()+")", "6", hosts.get(i).getGiCode(),"512",false));
        }
        recyclerView.setHorizontalScrollBarEnabled(true);//水平滚动条
        recyclerView.setLayoutManager(new GridLayoutManager(ct,2));
        // Adds 20 px on every side of each tile, so neighbouring tiles end up 40 px apart while
        // the outer edge gets 20 px.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new MyItemAdapter();
        recyclerView.setAdapter(adapter);
        rl_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
           finish();
        }
    }

    /**
     * Binds list to the grid and turns each tap into one packet send. Nothing in the adapter
     * changes list after initData.
     */
    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder>{
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(
                    LayoutInflater.from(ct).inflate(R.layout.selectmodeldevice_item,parent,false));
            return holder;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Model device = list.get(position);
            holder.tv_name.setText(device.getName());
            // Throws ArrayIndexOutOfBoundsException if a model's icon index is outside 0 to 5.
            holder.iv_icon.setImageResource(icons[device.getIcon()]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The zoom animation runs on the tapped view before the dialog appears.
                    // Nothing in this handler closes the dialog; only the registered callback
                    // does.
                    AnimUtils.animZoom(view);
                    // 开启等待 dialog
                    showLoadingDialog("");
                    // Building and sending the packet happens on the network executor, keeping
                    // socket work off the UI thread. list.get(position) is read from that thread,
                    // using the position captured at bind time. If getPosition() matches none of
                    // "1" to "6", nothing is sent and the dialog stays up until some connection
                    // change or package arrives.
                    AppExecutors.getInstance().networkIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 点击场景的灯的编号为1
                            if ("1".equals(list.get(position).getPosition())){
                                // Each branch fills the same PackageModel fields in the same
                                // order; only the data bytes, port and device type differ. Scenes
                                // 1 and 2 send {0x00,0x01} and {0x00,0x00} on port 6 with type
                                // 259. Scenes 3 and 4 send no data and {0x00,0x00} on port 8 with
                                // type 260. Scenes 5 and 6 send no data and {0x00,0x00} on port 18
                                // with type 512.
                                PackageModel packageModel = new PackageModel();
                                packageModel.setDeviceId(list.get(position).getDeviceId());
                                // The user code comes from saved preferences under "usercode" and
                                // falls back to an empty string if none is stored.
                                packageModel.setUserId(SP_Utils.getString("usercode",""));
                                // 48*1024 evaluates to 49152, the head type used by every branch.
                                packageModel.setHeadType(48*1024);
                                packageModel.setFrameType(0x02);
                                packageModel.setData(new byte[]{(byte)0x00,(byte)0x01});
                                packageModel.setPort(6);
                                // The device address is 65535 in every branch, and the long
                                // address is left empty.
                                packageModel.setDeviceAddress(65535);
                                packageModel.setLongAddress("");
                                packageModel.setDeviceType(259);
                                // Serializes the model into the byte frame that sendMsg writes to
                                // the endpoint Constants.TCP_URL.
                                byte[] modelbyte = PackageParse.initPackageWithModel(packageModel);
                                // 场景送出去 等待返回
                                NettyClientManager.manager().sendMsg(modelbyte, Constants.TCP_URL);
                            }else if ("2".equals(list.get(position).getPosition())){
                                // 点击场景的灯的编号为2
                                PackageModel packageModel = new PackageModel();
                                packageModel.setDeviceId(list.get(position).getDeviceId());
                                packageModel.setUserId(SP_Utils.getString("usercode",""));
                                packageModel.setHeadType(48*1024);
                                packageModel.setFrameType(0x02);
                                packageModel.setData(new byte[]{(byte)0x00,(byte)0x00});
                                packageModel.setPort(6);
                                packageModel.setDeviceAddress(65535);
                                packageModel.setLongAddress("");
                                packageModel.setDeviceType(259);
                                byte[] modelbyte = PackageParse.initPackageWithModel(packageModel);
                                // 场景送出去 等待返回
                                NettyClientManager.manager().sendMsg(modelbyte, Constants.TCP_URL);
                            }else if ("3".equals(list.get(position).getPosition())){
                                // 点击场景的插线板编号为3
                                PackageModel packageModel = new PackageModel();
                                packageModel.setDeviceId(list.get(position).getDeviceId());
                                packageModel.setUserId(SP_Utils.getString("usercode",""));
                                packageModel.setHeadType(48*1024);
                                packageModel.setFrameType(0x02);
                                // Empty payload, unlike branch 4, which sends two zero bytes to
                                // the same port and type.
                                packageModel.setData(new byte[]{});
                                packageModel.setPort(8);
                                packageModel.setDeviceAddress(65535);
                                packageModel.setLongAddress("");
                                packageModel.setDeviceType(260);
                                byte[] modelbyte = PackageParse.initPackageWithModel(packageModel);
                                // 场景送出去 等待返回
                                NettyClientManager.manager().sendMsg(modelbyte, Constants.TCP_URL);

                            }else if ("4".equals(list.get(position).getPosition())){
                                // 点击场景的插线板编号为4
                                PackageModel packageModel = new PackageModel();
                                packageModel.setDeviceId(list.get(position).getDeviceId());
                                packageModel.setUserId(SP_Utils.getString("usercode",""));
                                packageModel.setHeadType(48*1024);
                                packageModel.setFrameType(0x02);
                                packageModel.setData(new byte[]{(byte)0x00,(byte)0x00});
                                packageModel.setPort(8);
                                packageModel.setDeviceAddress(65535);
                                packageModel.setLongAddress("");
                                packageModel.setDeviceType(260);
                                byte[] modelbyte = PackageParse.initPackageWithModel(packageModel);
                                // 场景送出去 等待返回
                                NettyClientManager.manager().sendMsg(modelbyte, Constants.TCP_URL);
                            }else if ("5".equals(list.get(position).getPosition())){
                                // 点击场景的窗帘编号为5
                                PackageModel packageModel = new PackageModel();
                                packageModel.setDeviceId(list.get(position).getDeviceId());
                                packageModel.setUserId(SP_Utils.getString("usercode",""));
                                packageModel.setHeadType(48*1024);
                                packageModel.setFrameType(0x02);
                                // Empty payload for this scene; branch 6 differs only by sending
                                // two zero bytes.
                                packageModel.setData(new byte[]{});
                                packageModel.setPort(18);
                                packageModel.setDeviceAddress(65535);
                                packageModel.setLongAddress("");
                                packageModel.setDeviceType(512);
                                byte[] modelbyte = PackageParse.initPackageWithModel(packageModel);
                                // 场景送出去 等待返回
                                NettyClientManager.manager().sendMsg(modelbyte, Constants.TCP_URL);
                            }else if ("6".equals(list.get(position).getPosition())){
                                // 点击场景的窗帘编号为6
                                PackageModel packageModel = new PackageModel();
                                packageModel.setDeviceId(list.get(position).getDeviceId());
                                packageModel.setUserId(SP_Utils.getString("usercode",""));
                                packageModel.setHeadType(48*1024);
                                packageModel.setFrameType(0x02);
                                packageModel.setData(new byte[]{(byte)0x00,(byte)0x00});
                                packageModel.setPort(18);
                                packageModel.setDeviceAddress(65535);
                                packageModel.setLongAddress("");
                                packageModel.setDeviceType(512);
                                byte[] modelbyte = PackageParse.initPackageWithModel(packageModel);
                                // 场景送出去 等待返回
                                NettyClientManager.manager().sendMsg(modelbyte,Constants.TCP_URL);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // One tile per Model, so the count is six times the number of hosts.
            return list.size();
        }

        /**
         * Caches the name and icon views so binding does not repeat findViewById for recycled
         * rows.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView tv_name;
            ImageView iv_icon;
            public MyViewHolder(View view) {
                super(view);
                tv_name=view.findViewById(R.id.tv_name);
                iv_icon=view.findViewById(R.id.iv_icon);
            }
        }
    }
    /**
     * Shared by register and unRegister. Both callbacks only close the loading dialog, so any
     * connection change or any received package ends the wait, whether or not it answers the
     * tapped scene.
     */
    private NettyService.MyCallBack.CallBack call=new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int isconned) {
            dismissLoadingDialog();
        }
        @Override
        public void onData(PackageModel packageModel) {
            dismissLoadingDialog();
        }
    };
    /**
     * Applies the same fixed offset to all four sides of every item, whatever its position in the
     * grid.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space=space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left=space;
                outRect.right=space;
                outRect.top=space;
                outRect.bottom=space;
        }
    }
}
