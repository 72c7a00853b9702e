/*
 * Shows the six fixed scene tiles for the one host whose code equals the "hostId" intent extra.
 * Each tap stores the choice as a ModelDevice in the shared Appdate.modelDevices list, capped at
 * 20. initView reads hostId before initData uses it to filter Data.getHosts(), so the two must run
 * in that order. No packet is sent from this screen; each selection only records an address,
 * device type, value, name and device code.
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

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.model.Model;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.packageParse.ModelDevice;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectFixedModelActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<Model> list = new ArrayList<>();
    private MyItemAdapter adapter;
    private RelativeLayout rl_back;
    private TextView mTvTitle;
    private RelativeLayout rl_chenge;
    private int[] icons = new int[]{R.drawable.scene_alllighton, R.drawable.scene_alllightoff, R.drawable.scene_allton
            , R.drawable.scene_alltoff, R.drawable.scene_allcurtainon, R.drawable.scene_allcurtainoff};
    /**
     * Read from the launching intent. If the extra is missing it is null, no host code equals it,
     * and the grid stays empty.
     */
    private String hostId;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectmodeldevice_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        hostId =getIntent().getStringExtra("hostId");
        recyclerView = findViewById(R.id.recyclerView);
        rl_back=findViewById(R.id.rl_back);
        rl_chenge=findViewById(R.id.rl_chenge);
        rl_chenge.setVisibility(View.GONE);
        mTvTitle=findViewById(R.id.tv_title);
        mTvTitle.setText("");



    }

    @Override
    public void initData() {
        List<Host> hosts = Data.getHosts();
        for (Host host:hosts){
            // getGiCode() must be non-null for every host, since equals is called on it. Every
            // matching host adds six tiles, so a code shared by two hosts would show twelve.
            if (host.getGiCode().equals(hostId)){
                // The tap handler reads getPosition() and getType() from these models. Positions
                // "1" to "6" are the ones it maps to a value.
                list.add(new Model(0, host.getGbiName()+")", "1", hostId,"259",false));
                list.add(new Model(1, host.getGbiName()+")", "2", hostId,"259",false));
                list.add(new Model(2, host.getGbiName()+")", "3", hostId,"260",false));
                list.add(new Model(3, host.getGbiName()+")", "4", hostId,"260",false));
                list.add(new Model(4, host.getGbiName()+")", "5", hostId,"512",false));
                list.add(new Model(5, host.getGbiName()+")", "6", hostId,"512",false));
            }
        }
        recyclerView.setHorizontalScrollBarEnabled(true);//水平滚动条
        recyclerView.setLayoutManager(new GridLayoutManager(ct,2));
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

    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder>{
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(
                    LayoutInflater.from(ct).inflate(R.layout.selectmodeldevice_item,parent,false));
            return holder;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Model model = list.get(position);
            holder.tv_name.setText(model.getName());
            // Throws ArrayIndexOutOfBoundsException if the icon index falls outside 0 to 5.
            holder.iv_icon.setImageResource(icons[model.getIcon()]);

            holder.itemView.setOnClickListener(view -> {
                // At 20 or more stored selections the tap only shows the toast. Below that, each
                // tap appends an entry, duplicates included.
                if (Appdate.modelDevices.size() < 20){
                    // 将选中的设备保存到静态列表里面
                    String strAddr = "";
                    // Positions map to values as follows: 1 to "1", 3 and 5 to "100", and 2, 4 and
                    // 6 to "0". Any other position keeps the default "0". For example, tapping the
                    // tile with position "3" stores "100".
                    String str = "0";
                    if ("1".equals(model.getPosition()))  {
                        str = "1";
                    }else if ("2".equals(model.getPosition())){
                        str = "0";
                    }else if ("3".equals(model.getPosition())){
                        str = "100";
                    }else if ("4".equals(model.getPosition())){
                        str = "0";
                    }else if ("5".equals(model.getPosition())){
                        str = "100";
                    }else if ("6".equals(model.getPosition())){
                        str = "0";
                    }
                    // The address is fixed at 65535 for every selection. The slot that holds the
                    // command string in the air-model screen is left empty here.
                    strAddr = "65535";
                    String mname = model.getName();     // 设备名称
                    String page = model.getType();      // 设备类型
                    String devcode = model.getDeviceId(); // 设备编码
                    ModelDevice modelDevices = new ModelDevice(0,strAddr,"",page,str,mname,devcode);
                    Appdate.modelDevices.add(modelDevices);
                    CustomToast.INSTANCE.showToast(ct,"");

                }else{
                    CustomToast.INSTANCE.showToast(ct,"");
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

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
     * Puts the same fixed 20 px offset on every side of each tile.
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
