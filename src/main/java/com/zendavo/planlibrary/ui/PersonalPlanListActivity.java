/*
 * Lists, adds and deletes one user's plans for a single day picked on the calendar. onCreate reads
 * the day from the "date_plan" extra and the user id from SP_Utils, then loads the list through
 * refresh if the network is up. The plans live in a static list that the adapter wraps. Every
 * change to it is made on a server callback and followed by an adapter notify call. Adding a plan
 * goes through EditDialog to addPersonPlan, which reloads the whole list on success. A swipe-menu
 * delete goes to deletePlan, which removes that one row only after the server returns code 1.
 */
package com.zendavo.planlibrary.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.api.ApiService;
import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.adapter.PersonalPlanAdapter;
import com.zendavo.planlibrary.entity.AddPlanEntity;
import com.zendavo.planlibrary.entity.ObtainPlanEntity;
import com.zendavo.planlibrary.entity.ResultEntity;
import com.zendavo.utils.EditDialog;
import com.zendavo.utils.NetWorkUtils;
import com.zendavo.utils.SP_Utils;
import com.yanzhenjie.loading.dialog.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 个人日程列表
 *
 */
public class PersonalPlanListActivity extends AppCompatActivity {

    public EditDialog editDialog;
    public String inputPlan;//编辑对话框输入的计划
    public String inputTime;//编辑对话框输入的时间
    /**
     * Static, so it is shared by every instance. onCreate overwrites it each time the screen
     * opens.
     */
    public static String date;//从月历日程跳转过来，点击的日期
    public SharedPreferences sp;
    public String userId;
    private LoadingDialog loadingDialog;
    private SwipeMenuRecyclerView rvPlan;
    public PersonalPlanAdapter adapter;
    /**
     * Static and shared across instances. The adapter holds this same list object, so refresh
     * clears it rather than replacing it.
     */
    public static List<ObtainPlanEntity.ObtainPlan> obtainPlanlist = new ArrayList<>();

    /**
     * recyview菜单项
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each row gets one image-only delete item on its right side, filling the row's
            // height.
            SwipeMenuItem deleteReadItem = new SwipeMenuItem(PersonalPlanListActivity.this)
                    .setImage(R.drawable.zhiwen_delete)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteReadItem);
        }
    };

    /**
     * 菜单项的点击
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        // The adapter position indexes obtainPlanlist directly, because the adapter was built on
        // that list.
        int adapterPosition = menuBridge.getAdapterPosition();

        if (NetWorkUtils.isNetWorkAvailable(getBaseContext())) {
            deletePlan(adapterPosition);
        } else {
            Toast.makeText(getBaseContext(),"网络连接不可用，请检查网络设置",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_plan_list);
        SP_Utils.init(this);
        ImageView back = findViewById(R.id.id_plan_back);
        TextView tvPlanDate = findViewById(R.id.tv_plan_date);
        TextView addPlan = findViewById(R.id.tv_add_plan);
        rvPlan = findViewById(R.id.recyclerView);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍后");
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        //为rvPlan设置菜单按钮
        rvPlan.setSwipeMenuCreator(mSwipeMenuCreator);
        rvPlan.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rvPlan.setLayoutManager(new LinearLayoutManager(this));
        rvPlan.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvPlan.setItemAnimator(new DefaultItemAnimator());
        // The adapter is bound before any data arrives. refresh fills the list and notifies it
        // later.
        adapter = new PersonalPlanAdapter(this,obtainPlanlist);
        rvPlan.setAdapter(adapter);
        date = getIntent().getStringExtra("date_plan");
        tvPlanDate.setText(date);
        // Read after SP_Utils.init(this) at the top of onCreate. The empty default is sent
        // unchanged to the server if no user code is stored.
        userId = SP_Utils.getString("usercode","");

        back.setOnClickListener(v -> {
            finish();
        });

        addPlan.setOnClickListener(v ->{
            // A new dialog is built on each tap and replaces the field, so the yes-listener and
            // addPersonPlan both read the newest dialog's inputs.
            editDialog = new EditDialog(PersonalPlanListActivity.this,inputPlan,inputTime);
            editDialog.setTitle("添加计划");
            editDialog.setYesOnclickListener("确定", new EditDialog.OnYesOnclickListener() {
                @Override
                public void onYesClick(String inputname, String address) {
                    // Checks run in order: plan text, then time, then network. Each failed check
                    // shows a toast and leaves the dialog open so the user can correct it.
                    if (!TextUtils.isEmpty(editDialog.inputPlan)) {
                        if (!TextUtils.isEmpty(editDialog.inputTime)) {
                            if (NetWorkUtils.isNetWorkAvailable(getBaseContext())) {
                                // addPersonPlan reads editDialog.inputTime and inputPlan while
                                // building the request, which happens before the dialog is
                                // dismissed.
                                addPersonPlan();
                                editDialog.dismiss();
                            } else {
                                Toast.makeText(getBaseContext(),"网络连接可不用，请检查网络设置",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getBaseContext(),"请设置时间",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getBaseContext(),"请输入你的计划",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            editDialog.setNoOnclickListener("取消", new EditDialog.OnNoOnclickListener() {
                @Override
                public void onNoClick() {
                    editDialog.dismiss();
                }
            });
            editDialog.show();
        });

        // Without a network only a toast is shown, and no request is made from onCreate.
        if (NetWorkUtils.isNetWorkAvailable(this)) {
            initdata();
        } else {
            Toast.makeText(this,"网络连接不可用，请检查网络设置",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取数据
     */
    private void initdata() {
        refresh();
    }

    /**
     * 获取计划列表
     */
    private void refresh() {
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // while the new ones load.
        showLoadingDialog();
        obtainPlanlist.clear();
        adapter.notifyDataSetChanged();
        // The query time is the picked day at midnight. The calendar's "Y-3-5" becomes "Y-3-5
        // 00:00".
        ApiService.newInstance(this).obtainPersonPlan(date + " " + "00:00", userId).enqueue(new Callback<ObtainPlanEntity>() {
            @Override
            public void onResponse(Call<ObtainPlanEntity> call, Response<ObtainPlanEntity> response) {
                if (response.isSuccessful()) {
                    // Code 1 is the only success value checked. Any other code shows the server's
                    // message. A non-2xx status shows nothing, but the dialog is still dismissed.
                    if (response.body().getCode() == 1) {
                        // Appends onto the list cleared above, so the list ends up holding exactly
                        // the server's plans for the day.
                        obtainPlanlist.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getBaseContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ObtainPlanEntity> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(getBaseContext(),"服务器开小差了，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 添加个人计划
     */
    public void addPersonPlan() {
        showLoadingDialog();
        // Sends the dialog's time and plan text with the user id read in onCreate.
        ApiService.newInstance(this).addPersonalPlan(editDialog.inputTime,editDialog.inputPlan,userId).enqueue(new Callback<AddPlanEntity>() {
            @Override
            public void onResponse(Call<AddPlanEntity> call, Response<AddPlanEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        // On success the whole list is reloaded from the server instead of
                        // inserting the new plan locally.
                        refresh();
                    } else {
                        Toast.makeText(getBaseContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<AddPlanEntity> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(getBaseContext(),"添加失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据planId删除计划
     * @param adapterPosition
     */
    public void deletePlan(int adapterPosition) {
        showLoadingDialog();
        // The plan id is taken at call time, so adapterPosition must be a valid index into
        // obtainPlanlist.
        ApiService.newInstance(this).deletePlan(obtainPlanlist.get(adapterPosition).getPlanId()).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        // Removal uses the same position captured when the menu was tapped.
                        // notifyItemRemoved lets the DefaultItemAnimator animate just that row.
                        obtainPlanlist.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    } else {
                        Toast.makeText(getBaseContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(getBaseContext(),"服务器开小差了，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void showLoadingDialog(String Msg) {
        // The new message replaces the one set in onCreate for later shows too.
        loadingDialog.setMessage(Msg);
        loadingDialog.show();
    }

    /**
     * Called on every response and failure path of the three requests, so the dialog does not stay
     * up after a call ends.
     */
    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }
}
