/*
 * Shows a fixed set of scene drawables in a three-column grid. A tap returns the index of the
 * tapped icon as the string extra "icon" with RESULT_OK and closes the screen. The back button
 * closes it without setting a result.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SelectSightIconActivity extends BaseActivity {

    /**
     * The result is a position in this array, so reordering or inserting entries changes which
     * picture a stored index refers to.
     */
    private int[] sight = new int[]{
            R.drawable.scene_pet,
            R.drawable.scene_film,
            R.drawable.scene_work,
            R.drawable.scene_back,
            R.drawable.scene_leave,
            R.drawable.scene_romance,
            R.drawable.scene_getup,
            R.drawable.scene_clean,
            R.drawable.scene_lightsoff,
            R.drawable.scene_lightson,
            R.drawable.scene_sleep,
            R.drawable.scene_baby,
            R.drawable.scene_read,
            R.drawable.scene_happy,
            R.drawable.scene_game
    };

    RecyclerView recyclerView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.select_sight_acticity);
        TitleUtils.setStatusTextColor(true,this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.select_sight_recycler);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Three icons per row, so the 15 drawables fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 3));
        recyclerView.setAdapter(new MySelectAdapter());
    }

    class MySelectAdapter extends RecyclerView.Adapter<MySelectViewHolder> {

        @Override
        public MySelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_* attributes on the item's root view are
            // not applied by the grid.
            return new MySelectViewHolder(View.inflate(ct, R.layout.select_sight_icon_item, null));
        }

        @Override
        public void onBindViewHolder(MySelectViewHolder holder, final int position) {
            holder.imageView.setImageResource(sight[position]);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The index is sent as text. For example, tapping scene_back, the fourth
                    // entry, returns "3".
                    intent.putExtra("icon",""+position);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return sight.length;
        }
    }

    class MySelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public MySelectViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.select_item_iv);
        }
    }

}
