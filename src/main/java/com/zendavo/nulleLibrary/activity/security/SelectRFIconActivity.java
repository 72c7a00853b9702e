/*
 * Shows the three RF icon drawables in a three-column grid. Tapping one ends the activity with
 * RESULT_OK and the tapped index as the string extra "icon". Leaving by the back control sets no
 * result.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SelectRFIconActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private TextView tv_title;

    /**
     * The order sets the returned index, so it has to match the sight array in
     * RadioFrequencyActivity for the chosen icon to display correctly.
     */
    private int[] sight = {R.drawable.euq_rfpbtn, R.drawable.euq_rfdoor, R.drawable.euq_rfsmock};


    @Override
    public void setContentLayout() {
        setContentView( R.layout.select_sight_acticity);
        TitleUtils.setStatusTextColor(true,this);

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView)findViewById(R.id.select_sight_recycler);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView)findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        tv_title.setText("设置射频图标");
        recyclerView.setLayoutManager(new GridLayoutManager(ct,3));
        recyclerView.setAdapter(new MySelectAdapter());
    }

    class MySelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public MySelectViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.select_item_iv);
        }
    }

    class MySelectAdapter extends RecyclerView.Adapter<MySelectViewHolder>{

        @Override
        public MySelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's own root layout parameters are not
            // applied.
            MySelectViewHolder holder = new MySelectViewHolder(View.inflate(ct,R.layout.select_sight_icon_item,null));
            return holder;
        }

        @Override
        public void onBindViewHolder(MySelectViewHolder holder, final int position) {
            // The adapter position indexes sight directly; getItemCount keeps it within 0 to 2.
            holder.imageView.setImageResource(sight[position]);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The index is sent as a string, for example "1" for the second drawable, so
                    // the receiver has to parse it back to an int.
                    intent.putExtra("icon",""+position);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One cell per drawable, so the grid has exactly three entries.
            return sight.length;
        }
    }
}
