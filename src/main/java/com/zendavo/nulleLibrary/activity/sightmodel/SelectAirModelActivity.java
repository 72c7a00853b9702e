/*
 * Lists the models from the shared Appdate.AppModel whose type is the empty string as a two-column
 * grid. Each tap converts the chosen model into a ModelDevice appended to the shared
 * Appdate.modelDevices list, up to 20 entries. Nothing is sent over the network here; the screen
 * only adds to that static list.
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
import com.zendavo.nulleLibrary.packageParse.ModelDevice;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAirModelActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<Model> list = new ArrayList<>();
    private MyItemAdapter adapter;
    private RelativeLayout rl_back;
    private TextView mTvTitle;
    private RelativeLayout rl_chenge;
    /**
     * Drawables indexed by Model.getIcon(). There are 15 entries, so icon indexes must stay
     * between 0 and 14.
     */
    private int[] sight = new int[]{R.drawable.scene_pet,R.drawable.scene_film,R.drawable.scene_work,R.drawable.scene_back,
            R.drawable.scene_leave,R.drawable.scene_romance,R.drawable.scene_getup,R.drawable.scene_clean,
            R.drawable.scene_lightsoff,R.drawable.scene_lightson,R.drawable.scene_sleep,R.drawable.scene_baby,
            R.drawable.scene_read,R.drawable.scene_happy,R.drawable.scene_game};
    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectmodeldevice_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        rl_back=findViewById(R.id.rl_back);
        rl_chenge=findViewById(R.id.rl_chenge);
        rl_chenge.setVisibility(View.GONE);
        mTvTitle=findViewById(R.id.tv_title);
        mTvTitle.setText("");



    }

    @Override
    public void initData() {

        // Copies references out of the static list instead of filtering it in place, so
        // Appdate.AppModel is left unchanged. An empty source gives an empty grid.
        List<Model> Models = Appdate.AppModel;
        for (int i = 0; i < Models.size(); i++) {
            if ("".equals(Models.get(i).getType())){
                list.add(Models.get(i));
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

    /**
     * Each tap handler captures the bound model directly, so it does not depend on the list
     * position at click time.
     */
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
            holder.iv_icon.setImageResource(sight[model.getIcon()]);

            holder.itemView.setOnClickListener(view -> {
                // Selections are capped at 20; at 20 or more the tap adds nothing and only shows
                // the toast. The same model can be added repeatedly, because no check for an
                // existing entry is made.
                if (Appdate.modelDevices.size() < 20){
                    // 将选中的设备保存到静态列表里面
                    String str = "";
                    String strCmd = model.getPosition();
                    // 前8位转换成 0:1:0:2 形式的指令，其余为地址
                    for (int i = 0; i < 8; i++) {
                        if (i == 0){
                            str += strCmd.substring(i,i+1);
                        }else{
                            str += ":"+strCmd.substring(i,i+1);
                        }
                    }
                    String mAddr = strCmd.substring(8,strCmd.length());
                    // The icon index is passed as a string in two argument slots. The command
                    // string built above goes in its own slot, alongside the fixed value 65488.
                    ModelDevice modelDevices = new ModelDevice(0,mAddr,str,"65488",""+model.getIcon(),model.getName(),""+model.getIcon());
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
     * Puts the same 20 px offset on every side of each tile.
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
