/*
 * Shows a fixed three-column grid of appliance types for one device code. icon supplies the images
 * and getName the labels for the same positions, and the item count is the length of icon. Tapping
 * a tile that has a case in the click switch starts BrandListActivity with a type code in "model"
 * and the device code; other tiles do nothing.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SelectInfraredModelActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;

    /**
     * The array order sets the grid positions, and getName and the click switch use the same
     * index, so all three must stay aligned.
     */
    private int[] icon = {R.drawable.yk_tvbox, R.drawable.yk_tv, R.drawable.yk_condition, R.drawable.yk_netbox, R.drawable.yk_dvd, R.drawable.yk_projector,
            R.drawable.euq_fan, R.drawable.euq_airpurifier, R.drawable.yk_music, R.drawable.yk_cam, R.drawable.euq_light, R.drawable.yk_hotwater, R.drawable.yk_car, R.drawable.yk_foot, R.drawable.yk_clean};

    private String infraredCode;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_selectinfraredmodel_list);
        TitleUtils.setStatusTextColor(true, this);
        // Device code passed on to BrandListActivity.
        infraredCode = getIntent().getStringExtra("infraredCode");
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 3));
        // 10 px on every side of each tile, so neighbouring tiles end up 20 px apart.
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(new MyAdapter());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(View.inflate(ct, R.layout.item_infraredmodel, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            myViewHolder.iv_icon.setImageResource(icon[position]);
            myViewHolder.tv_name.setText(getName(position));
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Grid positions map to type codes that differ from the positions: 0→"1",
                    // 1→"2", 2→"5", 3→"3", 5→"6". These follow the type numbers
                    // InfraredModelActivity uses, where "5" opens the air-conditioner screen.
                    switch (position) {
                        case 0:
                            startActivity(new Intent(ct, BrandListActivity.class).putExtra("model", "1").putExtra("infraredCode", infraredCode));
                            break;
                        case 1:
                            startActivity(new Intent(ct, BrandListActivity.class).putExtra("model", "2").putExtra("infraredCode", infraredCode));
                            break;
                        case 2:
                            startActivity(new Intent(ct, BrandListActivity.class).putExtra("model", "5").putExtra("infraredCode", infraredCode));
                            break;
                        case 3:
                            startActivity(new Intent(ct, BrandListActivity.class).putExtra("model", "3").putExtra("infraredCode", infraredCode));
                            break;
                        case 5:
                            startActivity(new Intent(ct, BrandListActivity.class).putExtra("model", "6").putExtra("infraredCode", infraredCode));

                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            return icon.length;
        }
    }

    /**
     * Gives every item the same margin on all four sides.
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
            outRect.top = space;
            outRect.bottom = space;

        }
    }

    /**
     * Label for each grid position; positions 0 to 14 each have a case, one for each of the 15
     * icons.
     */
    private String getName(int i) {
        String name = "";
        switch (i) {
            case 0:
                name = "电视机顶盒";
                break;
            case 1:
                name = "电视机";
                break;
            case 2:
                name = "空调";
                break;
            case 3:
                name = "互联网机顶盒";
                break;
            case 4:
                name = "DVD播放机";
                break;
            case 5:
                name = "投影仪";
                break;
            case 6:
                name = "风扇";
                break;
            case 7:
                name = "空气净化器";
                break;
            case 8:
                name = "音响";
                break;
            case 9:
                name = "照相机";
                break;
            case 10:
                name = "灯泡";
                break;
            case 11:
                name = "热水器";
                break;
            case 12:
                name = "汽车多媒体";
                break;
            case 13:
                name = "洗脚盆";
                break;
            case 14:
                name = "扫地机器人";
                break;

        }
        return name;
    }

}
