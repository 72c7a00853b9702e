/*
 * Shows the infrared remote entries stored for one device code as a two-column grid, followed by
 * one extra tile that opens the appliance type picker. Each onResume calls readInfrared, which
 * rebuilds the shared list from the server reply and redraws the adapter. A reply code of -2
 * refreshes the token and repeats the same request, and deletion follows the same pattern. A long
 * press selects one entry, which shows its delete button, and also starts an ItemTouchHelper drag
 * that reorders the list while the tile wobbles. Tapping an entry when none is selected opens the
 * TV or air-conditioner control screen for its type.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.response.DelInfraredEntity;
import com.zendavo.nulleLibrary.net.response.ReadInfraredEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfraredModelActivity extends BaseActivity {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;

    private MyAdapter adapter;

    /**
     * Device code taken from the launching Intent; sent with every server call and passed on to
     * each screen opened from here.
     */
    private String infraredCode;

    /**
     * Normal-state icons indexed by type minus one, so type "1" uses index 0 and type "15" uses
     * index 14. A type that is not numeric or falls outside 1..15 throws when the row is bound.
     */
    private int[] icon = {R.drawable.yk_tvbox, R.drawable.yk_tv, R.drawable.yk_netbox, R.drawable.yk_dvd, R.drawable.yk_condition, R.drawable.yk_projector, R.drawable.yk_music,
            R.drawable.euq_fan, R.drawable.yk_cam, R.drawable.euq_light, R.drawable.euq_airpurifier, R.drawable.yk_hotwater, R.drawable.yk_car, R.drawable.yk_foot, R.drawable.yk_clean};

    /**
     * Selected-state icons in the same order as icon, so both arrays must keep matching positions.
     */
    private int[] icon1 = {R.drawable.yk_tvbox_white, R.drawable.euq_tv_white, R.drawable.yk_netbox_white, R.drawable.yk_dvd_white, R.drawable.euq_airconditon_white, R.drawable.yk_projector_white, R.drawable.yk_music_white,
            R.drawable.euq_fan_white, R.drawable.yk_cam_white, R.drawable.euq_light_white, R.drawable.euq_airpurifier_white, R.drawable.yk_hotwater_white, R.drawable.yk_car_white, R.drawable.yk_foot_white, R.drawable.yk_clean_white};


    /**
     * Backing data for the adapter; adapter position list.size() is the add tile, not an entry.
     * The network callbacks, click handlers and drag callback all read and change this list.
     */
    private List<Model> list = new ArrayList<>();


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_infraredmodel);
        TitleUtils.setStatusTextColor(true, this);
        // Read here so it is available to readInfrared, which runs from onResume.
        infraredCode = getIntent().getStringExtra("infraredCode");
    }


    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Two columns; the add tile takes the cell after the last entry.
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 2));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // Enables drag reordering only; getMovementFlags passes 0 for swipe, so swiping never
        // happens.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemCallback());
        helper.attachToRecyclerView(recyclerView);

        // 监听空白区域，空白区域取消所有菜单
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Null means the touch landed on empty grid space rather than on a tile.
                View childViewUnder = rv.findChildViewUnder(e.getX(), e.getY());
                // Lifting a finger on empty space clears every selection, so no delete button
                // stays visible.
                if (childViewUnder == null && e.getAction() == MotionEvent.ACTION_UP) {
                    for (Model model : list) {
                        model.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();

                }
                // Lifting a finger on a tile stops the drag wobble; objectAnimator is null until
                // the first drag starts, hence the check.
                if (childViewUnder != null && e.getAction() == MotionEvent.ACTION_UP) {
                    if (objectAnimator != null) {
                        objectAnimator.cancel();
                    }
                }
                // Never consumes the event, so taps and drags still reach the tiles and the
                // ItemTouchHelper.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the grid show server changes made while another screen
        // was in front.
        readInfrared();
    }

    private void readInfrared() {
        ApiService.newInstance(this)
                .readInfrared(infraredCode)
                .enqueue(new Callback<ReadInfraredEntity>() {
                    @Override
                    public void onResponse(Call<ReadInfraredEntity> call, Response<ReadInfraredEntity> response) {
                        // A non-2xx HTTP reply is ignored, leaving the current grid unchanged.
                        if (response.isSuccessful()) {
                            ReadInfraredEntity entity = response.body();
                            if (1 == entity.getCode()) {
                                // Clearing first makes the reply replace the list rather than
                                // append to it. Each entry starts unselected, so any selection and
                                // local drag order are lost on reload.
                                list.clear();
                                List<ReadInfraredEntity.DataBean> dataBeans = entity.getData();
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    ReadInfraredEntity.DataBean dataBean = dataBeans.get(i);
                                    Model model = new Model();
                                    model.setSelect(false);
                                    model.setBrand(dataBean.getItBrand());
                                    model.setId(dataBean.getItId());
                                    model.setName(dataBean.getItName());
                                    model.setTeleController(dataBean.getItCodePack());
                                    model.setType(dataBean.getItType());
                                    list.add(model);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (-2 == entity.getCode()) {
                                // -2 is treated as an expired access token: refresh it, then retry
                                // the read.
                                setToken();
                            } else {
                                // Any other code is handed to MsgType to show its message.
                                MsgType.showMsg(ct, entity.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReadInfraredEntity> call, Throwable t) {
                        CustomToast.INSTANCE.showToast(ct, "获取失败");
                    }
                });
    }

    /**
     * Refreshes the access token, then calls readInfrared again on success or shows the network
     * error dialog on failure. A retry that returns -2 again starts another refresh, with no limit
     * on attempts.
     */
    private void setToken() {
        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                readInfrared();
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        helper.refreshAccessToken();
    }

    /**
     * On success, reloads the whole list from the server instead of removing the row locally.
     */
    private void delInfrared(final String id) {
        ApiService.newInstance(this)
                .delInfrared(id)
                .enqueue(new Callback<DelInfraredEntity>() {
                    @Override
                    public void onResponse(Call<DelInfraredEntity> call, Response<DelInfraredEntity> response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        DelInfraredEntity entity = response.body();
                        if (1 == entity.getCode()) {
                            CustomToast.INSTANCE.showToast(ct, "删除成功");
                            readInfrared();
                        } else if (-2 == entity.getCode()) {
                            // Uses the overload that keeps the id, so the same deletion is retried
                            // after the refresh.
                            setToken(id);
                        } else {
                            MsgType.showMsg(ct, entity.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<DelInfraredEntity> call, Throwable t) {
                        CustomToast.INSTANCE.showToast(ct, "删除失败");
                    }
                });
    }

    /**
     * Same flow as setToken(), but on success it retries delInfrared(id) instead of the read.
     */
    private void setToken(final String id) {
        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                delInfrared(id);
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        helper.refreshAccessToken();
    }

    /**
     * Holder for the trailing add tile, view type 1.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout rl_add;

        public MyViewHolder1(View itemView) {
            super(itemView);
            rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
        }
    }

    /**
     * Holder for one stored entry, view type 0; iv_del is visible only while that entry is
     * selected.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_online = (ImageView) itemView.findViewById(R.id.iv_online);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);

        }


    }


    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type comes from getItemViewType: 0 for entries and 1 for the add tile.
            if (i == 0) {
                return new MyViewHolder(View.inflate(ct, R.layout.infrared_item, null));
            } else {
                return new MyViewHolder1(View.inflate(ct, R.layout.infrared_defute, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, final int position) {
            // The position one past the last entry is the add tile; it opens the type picker with
            // the same device code.
            if (position == list.size()) {
                ((MyViewHolder1) myViewHolder).rl_add.setOnClickListener(view -> {
                    startActivity(new Intent(ct, SelectInfraredModelActivity.class).putExtra("infraredCode", infraredCode));
                });
            } else {
                final Model model = list.get(position);
                MyViewHolder holder = (MyViewHolder) myViewHolder;
                // Label is the brand followed by the name in full-width parentheses.
                holder.tv_name.setText(model.getBrand() + "（" + model.getName() + "）");
                // A selected entry uses the white icon set and red background and shows the delete
                // button; otherwise the normal set is used and the button is hidden.
                if (model.isSelect()) {
                    holder.iv_icon.setImageResource(icon1[Integer.parseInt(model.getType()) - 1]);
                    holder.iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                    holder.tv_name.setTextColor(getResources().getColor(R.color.white));
                    holder.iv_del.setVisibility(View.VISIBLE);
                    holder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                } else {
                    holder.iv_icon.setImageResource(icon[Integer.parseInt(model.getType()) - 1]);
                    holder.iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                    holder.tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                    holder.iv_del.setVisibility(View.GONE);
                    holder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }

                // model is captured at bind time, so the id deleted is the one this row showed
                // when it was last bound.
                holder.iv_del.setOnClickListener(view -> {
                    delInfrared(model.getId());
                });

                // While any entry is selected, a tap only clears the first selected entry and
                // returns without opening anything. Example: entry 2 is selected and the user taps
                // entry 0, so entry 2 is deselected and no screen opens.
                holder.itemView.setOnClickListener(view2 -> {
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        if (list.get(i).isSelect()) {
                            list.get(i).setSelect(false);
                            notifyItemChanged(i);
                            return;
                        }
                    }


                    // Types "1", "2" and "3" open the TV screen with the type passed as "model",
                    // and "5" opens the air-conditioner screen. A tap on any other type does
                    // nothing.
                    if (!model.isSelect()) {
                        if ("1".equals(model.getType()) || "2".equals(model.getType()) || "3".equals(model.getType())) {
                            startActivity(new Intent(ct, TVActivity.class).putExtra("infraredCode", infraredCode).putExtra("teleController", model.getTeleController()).putExtra("model", model.getType()).putExtra("brand", model.getBrand()));
                        }
                        if ("5".equals(model.getType())) {
                            startActivity(new Intent(ct, AirActivity.class).putExtra("infraredCode", infraredCode).putExtra("teleController", model.getTeleController()).putExtra("brand", model.getBrand()));
                        }
                    }
                });

                // Selects only the long-pressed entry. position comes from the last bind; after a
                // drag, clearView rebinds every row so the two match again.
                holder.itemView.setOnLongClickListener(view13 -> {
                    for (Model model1 : list) {
                        model1.setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    notifyDataSetChanged();
                    // Returning false lets the long press also reach the ItemTouchHelper, so one
                    // gesture both selects the entry and starts a drag.
                    return false;
                });
            }

        }


        @Override
        public int getItemViewType(int position) {
            // Index list.size() is the add tile, which is why getItemCount adds one.
            if (position == list.size()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            return list.size() + 1;
        }
    }


    /**
     * The current wobble animation. amin replaces it at each drag start; clearView and a finger
     * lift on a tile cancel it.
     */
    private ObjectAnimator objectAnimator;


    public class ItemCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Refuses a move onto the add tile, so that tile always stays last.
            if (target.getAdapterPosition() == list.size()) {
                return false;
            }
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps shift the entry one step at a time, which matches notifyItemMoved.
            // Example: moving 0 to 2 swaps (0,1) and then (1,2), so [A,B,C] becomes [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            // The new order exists only locally; nothing is sent to the server, and the next
            // readInfrared replaces it.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }


        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, final int i) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The add tile gets no flags, so it cannot be dragged.
            if (viewHolder.getAdapterPosition() == list.size()) {
                return makeMovementFlags(0, 0);
            }
            // All four directions are allowed because entries can move across the two grid columns
            // as well as between rows.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Starts the wobble when a drag begins; the release back to idle is handled in
            // clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                amin(viewHolder);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Cancelling triggers onAnimationCancel, which sets the rotation back to 0. The full
            // redraw then rebinds rows so captured positions match the reordered list.
            objectAnimator.cancel();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Rocks the item between -1 and 1 degrees at 100 ms per swing, reversing forever until
     * cancelled. The animator is stored in objectAnimator so clearView and the touch listener can
     * stop it.
     */
    public void amin(final RecyclerView.ViewHolder
                             viewHolder) {
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("rotation", -1, 1);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(viewHolder.itemView, holder2);

        objectAnimator.setDuration(100);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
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
                // Cancelling leaves the view at whatever angle it had reached, so it is set
                // upright here.
                viewHolder.itemView.setRotation(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }


    /**
     * In-memory form of one server entry. type is a numeric string that picks the icon and chooses
     * the control screen, and select drives the highlighted style.
     */
    public class Model {
        String id;
        String teleController;
        String name;
        String brand;
        String type;
        boolean select;

        public Model() {
        }

        public Model(String id, String teleController, String name, String brand, String type, boolean select) {
            this.id = id;
            this.teleController = teleController;
            this.name = name;
            this.brand = brand;
            this.type = type;
            this.select = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeleController() {
            return teleController;
        }

        public void setTeleController(String teleController) {
            this.teleController = teleController;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
