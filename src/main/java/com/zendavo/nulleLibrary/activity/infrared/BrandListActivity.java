/*
 * Lists the brands of one device type from KookongSDK and, on a tap, asks the SDK for that brand's
 * remote ids and registers the first one on the server through ApiService.createInfrared. Control
 * runs from initData through getBrandListFromNet into the adapter. A row click then runs
 * selectBrand, getAllRemoteIds, createInfrared and finally the server callback. SDK and network
 * errors are shown as toasts. A successful add returns to InfraredModelActivity and closes this
 * page.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.RemoteList;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.infrared.utils.TipsUtil;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.CreateInfraredEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Brands of one device kind (extra "model", the type code) from the infrared code library. Tapping a
 * brand takes its first remote and creates it on the server for the blaster "infraredCode" (named by its
 * remote id), then goes back to the blaster's remote list.
 */
public class BrandListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;

    private String model;
    private String infraredCode;
    /**
     * Shared between the SDK callback, which refills it, and the adapter, which reads it for every
     * row.
     */
    private List<BrandList.Brand> brands = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_brand_list);
        TitleUtils.setStatusTextColor(true, this);
        // Both extras are read here because setContentLayout runs before initData, which already
        // parses model.
        model = getIntent().getStringExtra("model");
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
        recyclerView.setLayoutManager(new LinearLayoutManager(ct));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // model must be a decimal type code. A missing or non-numeric extra makes parseInt throw
        // before any request is sent.
        KookongSDK.getBrandListFromNet(Integer.parseInt(model), new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String msg, BrandList brandList) {
                // The list is cleared before addAll, so a repeated load replaces the rows instead
                // of duplicating them.
                brands.clear();
                brands.addAll(brandList.brandList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer code, String msg) {
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    private void selectBrand(final BrandList.Brand brand) {
        KookongSDK.getAllRemoteIds(Integer.parseInt(model), brand.brandId, 0, 0, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList remoteList) {
                // Only the first remote id is used, so the SDK must return at least one. It is
                // turned into a string by concatenating it with "". For example, rids [1234, 5678]
                // gives "1234".
                createInfrared(brand.cname, remoteList.rids.get(0) + "");
            }

            @Override
            public void onFail(Integer code, String msg) {
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }

    private void createInfrared(String brand, String teleController) {
        ApiService.newInstance(this)
                .createInfrared(infraredCode, model, teleController, brand, teleController)
                .enqueue(new Callback<CreateInfraredEntity>() {
                    @Override
                    public void onResponse(Call<CreateInfraredEntity> call, Response<CreateInfraredEntity> response) {
                        // A non-2xx HTTP response falls through silently, with no toast.
                        if (response.isSuccessful()) {
                            if (1 == response.body().getCode()) {
                                CustomToast.INSTANCE.showToast(ct, "添加成功");
                                // With CLEAR_TOP and SINGLE_TOP, an InfraredModelActivity already
                                // on the back stack has the pages above it closed and receives
                                // this intent through onNewIntent instead of being created again.
                                startActivity(new Intent(ct, InfraredModelActivity.class)
                                        .putExtra("infraredCode", infraredCode)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            } else {
                                // Any code other than 1 is turned into a message by MsgType.
                                MsgType.showMsg(ct, response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateInfraredEntity> call, Throwable t) {
                        // Reached on a network or parsing failure, not on a server error code.
                        CustomToast.INSTANCE.showToast(ct, "添加失败");
                    }
                });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent drops the layout_ attributes of the item's root view.
            return new MyViewHolder(View.inflate(ct, R.layout.item_brand, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final BrandList.Brand brand = brands.get(position);
            holder.tv_name.setText(brand.cname);
            // The listener is set again on every bind, so a recycled holder always points at the
            // brand it currently shows.
            holder.itemView.setOnClickListener(view -> selectBrand(brand));
        }

        @Override
        public int getItemCount() {
            return brands.size();
        }
    }
}
