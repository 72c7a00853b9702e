/*
 * Lists the infrared-controlled appliances stored under one infrared device code and opens a
 * remote-control screen for the one the user taps. The code arrives as the "infraredCode" intent
 * extra in setContentLayout. Each onResume calls readInfrared, which fetches the appliances
 * through ApiService, rebuilds the shared list of Model rows and refreshes MyAdapter. A reply code
 * of -2 makes setToken refresh the access token and, on success, run readInfrared again. MyAdapter
 * reads the same list to label each row, pick its icon by type and send taps to TVActivity for
 * types 1 to 3 or AirActivity for type 5.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.response.ReadInfraredEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InfraredModelActivity extends BaseActivity {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private String infraredCode;
    /**
     * Rows read by MyAdapter; cleared and refilled on each successful readInfrared, so the grid
     * shows only the last server reply.
     */
    private List<Model> list = new ArrayList<>();
    /**
     * Indexed by the numeric appliance type minus one, so type "1" uses yk_tvbox and type "15"
     * uses yk_clean; binding needs every type to be a number from 1 to 15.
     */
    private int[] icon = {R.drawable.yk_tvbox, R.drawable.yk_tv, R.drawable.yk_netbox,
            R.drawable.yk_dvd, R.drawable.yk_condition, R.drawable.yk_projector,
            R.drawable.yk_music, R.drawable.euq_fan, R.drawable.yk_cam,
            R.drawable.euq_light, R.drawable.euq_airpurifier, R.drawable.yk_hotwater,
            R.drawable.yk_car, R.drawable.yk_foot, R.drawable.yk_clean};

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_infraredmodel);
        TitleUtils.setStatusTextColor(true, this);
        // Kept for the whole screen: sent to readInfrared and forwarded unchanged to TVActivity
        // and AirActivity.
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
            public void onClick(View view) {
                finish();
            }
        });

        // Two items per row; the adapter is set once here and only notified later, since
        // readInfrared replaces the contents of list rather than the list object.
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 2));
        //创建适配器，并且设置

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the appliances each time the user comes
        // back from a control screen.
        readInfrared();
    }

    private void readInfrared() {
        ApiService.newInstance(this).readInfrared(infraredCode)
                .enqueue(new retrofit2.Callback<ReadInfraredEntity>() {
                    @Override
                    public void onResponse(Call<ReadInfraredEntity> call,
                                           Response<ReadInfraredEntity> response) {
                        // body() is null for a non-success HTTP reply, which gets the same failure
                        // toast as a network error in onFailure.
                        ReadInfraredEntity entity = response.body();
                        if (entity == null) {
                            CustomToast.INSTANCE.showToast(ct, "获取失败");
                            return;
                        }
                        // 1 means success, -2 means the token must be refreshed before retrying,
                        // and any other code is passed to MsgType for its message.
                        if (1 == entity.getCode()) {
                            // Clearing first keeps rows from piling up when onResume fetches
                            // again.
                            list.clear();
                            List<ReadInfraredEntity.DataBean> data = entity.getData();
                            for (int i = 0; i < data.size(); i++) {
                                ReadInfraredEntity.DataBean bean = data.get(i);
                                Model model = new Model();
                                // Each row starts unselected; the remaining fields are copied
                                // one-to-one from the DataBean.
                                model.setSelect(false);
                                model.setBrand(bean.getItBrand());
                                model.setId(bean.getItId());
                                model.setName(bean.getItName());
                                model.setTeleController(bean.getItCodePack());
                                model.setType(bean.getItType());
                                list.add(model);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (-2 == entity.getCode()) {
                            // Retries only through the refresh callback, so the list is fetched
                            // again only after a successful token refresh.
                            setToken();
                        } else {
                            MsgType.showMsg(ct,entity.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<ReadInfraredEntity> call, Throwable t) {
                        CustomToast.INSTANCE.showToast(ct, "获取失败");
                    }
                });
    }

    /**
     * Asks RefreshTokenHelper for a new access token; success repeats readInfrared, failure shows
     * the network error dialog and leaves the list as it was.
     */
    private void setToken() {
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                readInfrared();
            }

            @Override
            public void onFailed(int errCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err),
                        ct);
            }
        }).refreshAccessToken();
    }

    /**
     * One appliance row built from a DataBean; teleController holds the code pack that is passed
     * to the control screens.
     */
    public class Model {
        String id;
        String teleController;
        String name;
        String brand;
        String type;
        boolean select;

        public Model(String id, String teleController, String name, String brand, String type, boolean select) {
            this.id = id;
            this.teleController = teleController;
            this.name = name;
            this.brand = brand;
            this.type = type;
            this.select = select;
        }

        public Model() {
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

    /**
     * 适配器
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with no parent, so the item root's layout params come from the RecyclerView
            // defaults rather than the XML.
            MyViewHolder holder = new MyViewHolder(View.inflate(ct, R.layout.infrared_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Made final so the click listener below uses the row that was bound at this time.
            final Model model = list.get(position);
            // The label adds an air-conditioner suffix for type "5" and a TV suffix for "1", "2"
            // or "3"; for example type "5" with brand X shows X plus that suffix and uses icon[4],
            // yk_condition. All rows get the same grey status drawable, hidden delete icon and
            // background.
            if ("5".equals(model.getType())) {
                ((MyViewHolder) holder).tv_name.setText(model.getBrand() + "（空调）");
            } else if ("1".equals(model.getType()) || "2".equals(model.getType()) || "3".equals(model.getType())) {
                ((MyViewHolder) holder).tv_name.setText(model.getBrand() + "（电视）");
            } else {
                ((MyViewHolder) holder).tv_name.setText(model.getBrand());
            }

            ((MyViewHolder) holder).iv_icon.setImageResource(icon[Integer.parseInt(model.getType()) - 1]);
            ((MyViewHolder) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
            ((MyViewHolder) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
            ((MyViewHolder) holder).iv_del.setVisibility(View.GONE);
            ((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);

            // Set again on every bind because holders are recycled; types other than 1, 2, 3 and 5
            // do nothing on tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(model.getType()) || "2".equals(model.getType()) || "3".equals(model.getType())) {
                        // TVActivity also receives the type under "model", which AirActivity does
                        // not get.
                        startActivity(new Intent(ct, TVActivity.class)
                                .putExtra("infraredCode", infraredCode)
                                .putExtra("teleController", model.getTeleController())
                                .putExtra("model",model.getType())
                                .putExtra("name",model.getBrand()));
                    } else if ("5".equals(model.getType())) {
                        startActivity(new Intent(ct, AirActivity.class)
                                .putExtra("infraredCode", infraredCode)
                                .putExtra("teleController", model.getTeleController())
                                .putExtra("name",model.getBrand()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows list directly, so it only changes when readInfrared refills the list and
            // calls notifyDataSetChanged.
            return list.size();
        }
    }

    /**
     * 这是viewHolder，用于缓存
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
}
