/*
 * Lists the plans for one date passed in as "date_plan", deletes a plan by swiping its row, and
 * adds plans through an EditDialog. onCreate wires the views, reads the date and the stored user
 * code, then calls refresh. refresh clears the shared list and refills it from the server. A
 * successful add triggers another refresh, and a delete removes its row only after the server
 * confirms. The list and the date are static fields, so they are shared by every instance of this
 * activity and outlive it. The adapter shows that list, so every change to it is followed by a
 * notify call.
 */
package com.zendavo.planlibrary.scheplan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.adapter.PersonalPlanAdapter;
import com.zendavo.planlibrary.api.ApiService;
import com.zendavo.planlibrary.entity.planentity.AddPlanEntity;
import com.zendavo.planlibrary.entity.planentity.ObtainPlanEntity;
import com.zendavo.planlibrary.entity.planentity.ResultEntity;
import com.zendavo.planlibrary.utils.EditDialog;
import com.zendavo.planlibrary.utils.SP_Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalPlanListActivity extends AppCompatActivity {

    private ImageView iv_black_back;
    private TextView add_plan_date;
    private TextView add_personal_plan;
    private SwipeMenuRecyclerView rv_plan;
    /**
     * Static; set from the intent in onCreate and read by refresh when building the request.
     */
    public static String date;///获取到的date
    public PersonalPlanAdapter adapter;///PersonalPlanAdapter.java适配器对象
    /**
     * Static list given to the adapter; cleared at the start of every refresh and edited in place
     * by deletePlan.
     */
    public static List<ObtainPlanEntity.ObtainPlan> obtainPlanlist = new ArrayList<>();///ObtainPlanEntity里面的ObtainPlan实体bean的集合

    public EditDialog editDialog; ///EditDialog对象
    /**
     * Still null when passed to the EditDialog constructor, because nothing assigns them before
     * that.
     */
    public String input_plan, input_time;///text ，time
    public SharedPreferences sharedPreferences = null; ///SharedPreferences对象，用于轻量级存储
    public SharedPreferences.Editor editor = null;///SharedPreferences.Editor对象
    public String userId;
    public SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_plan_list);
        iv_black_back = (ImageView) findViewById(R.id.id_plan_back);
        add_plan_date = (TextView) findViewById(R.id.tv_plan_date);
        add_personal_plan = (TextView) findViewById(R.id.tv_add_plan);
        rv_plan = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);

        // One dialog is created per activity and reused for every add.
        editDialog = new EditDialog(PersonalPlanListActivity.this, input_plan, input_time);///editdialog的初始化
        rv_plan.setSwipeMenuCreator(mSwipeMenuCreator);///设置左滑出现的控件
        rv_plan.setSwipeMenuItemClickListener(mMenuItemClickListener);///左滑控件的点击事件
        rv_plan.setLayoutManager(new LinearLayoutManager(this));
        rv_plan.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_plan.setItemAnimator(new DefaultItemAnimator());///添加默认动画
        // refresh and deletePlan change this list and then notify this adapter.
        rv_plan.setAdapter(adapter = new PersonalPlanAdapter(this, obtainPlanlist));///适配器的实例化
        // Read after the adapter is set up but before initdata, which needs it. A missing extra
        // leaves date null, which the concatenation in refresh turns into "null 00:00".
        date = getIntent().getStringExtra("date_plan");///获取上个页面传递过来的 日期
        add_plan_date.setText(date);////置TextView的显示

        // User id stored under "usercode", defaulting to the empty string.
        userId = SP_Utils.getInstance(PersonalPlanListActivity.this).getString("usercode", "");

        ///返回按钮的点击事件响应
        iv_black_back.setOnClickListener(v -> {
            // Starts a calendar screen and finishes this one, rather than only popping back.
            startActivity(new Intent(getBaseContext(), ScheCalendarActivity.class));
            finish();
        });

        ///添加按钮的点击事件
        add_personal_plan.setOnClickListener(v -> {
            editDialog.setTitle("添加计划");///设置Title
            editDialog.setYesOnclickListener("确定", (plan, time) -> {
                // The plan text must be non-empty; the time is checked via toString.
                if (!TextUtils.isEmpty(editDialog.input_plan)) {
                    if (!TextUtils.isEmpty(editDialog.input_time.toString())) {
                        // addPersonPlan reads editDialog.input_time and input_plan synchronously
                        // while building the request, so the values are captured before dismiss.
                        addPersonPlan();///添加
                        editDialog.dismiss();///注意点
                    } else {
                        Toast.makeText(getBaseContext(), "请设置时间", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getBaseContext(), "请输入你的计划", Toast.LENGTH_SHORT).show();
                }
            });
            editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    editDialog.dismiss();//关闭dialog
                    // A single space counts as non-empty for TextUtils.isEmpty, so these reset
                    // values pass both checks if confirmed unchanged.
                    editDialog.input_plan = " ";
                    editDialog.input_time = " ";
                }
            });
            editDialog.show();
        });

        initdata();
    }

    /**
     * 数据初始化
     */
    private void initdata() {
        // Only delegates to refresh.
        refresh();
    }


    /**
     * 网络请求获取计划的数据
     */
    private void refresh() {
        // Clearing and notifying before the request removes rows from an earlier date or instance
        // at once; the response then appends the new rows.
        obtainPlanlist.clear();
        adapter.notifyDataSetChanged();
        //新建retrofit接口请求
        ApiService.newInstance(PersonalPlanListActivity.this)
                .obtainPersonPlan(date + " 00:00", userId)
                .enqueue(new Callback<ObtainPlanEntity>() {
                    @Override
                    public void onResponse(Call<ObtainPlanEntity> call, Response<ObtainPlanEntity> response) {
                        if (response.isSuccessful()) {
                            // Code 1 appends all returned plans; any other code shows the server
                            // message, and a non-2xx HTTP response does nothing.
                            if (response.body().getCode() == 1) {
                                obtainPlanlist.addAll(response.body().getData());
                                adapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ObtainPlanEntity> call, Throwable t) {
                        Toast.makeText(getBaseContext(), "服务器异常...", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 添加计划
     */
    public void addPersonPlan() {
        //新建retrofit接口请求
        ApiService.newInstance(PersonalPlanListActivity.this)
                .addPersonalPlan(editDialog.input_time, editDialog.input_plan, userId)
                .enqueue(new Callback<AddPlanEntity>() {
                    @Override
                    public void onResponse(Call<AddPlanEntity> call, Response<AddPlanEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                // On success the whole list is reloaded rather than inserting the
                                // returned entity.
                                refresh();
                            } else {
                                Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddPlanEntity> call, Throwable t) {
                        Toast.makeText(getBaseContext(), "添加失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 删除计划
     */
    public void deletePlan(final int position) {
        // The row's plan object is captured when the swipe happens, before the request is sent.
        final ObtainPlanEntity.ObtainPlan plan = obtainPlanlist.get(position);
        //新建retrofit接口请求
        ApiService.newInstance(PersonalPlanListActivity.this)
                .deletePlan(plan.getPlanId())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                // Removes the row captured when the swipe happened, and only
                                // after the server confirms, looking up its current index.
                                int index = obtainPlanlist.indexOf(plan);
                                // indexOf returns -1 if a refresh cleared the list meanwhile; in
                                // that case nothing is removed.
                                if (index >= 0) {
                                    obtainPlanlist.remove(index);
                                    // notifyItemRemoved animates the single removal instead of
                                    // redrawing the whole list.
                                    adapter.notifyItemRemoved(index);
                                }
                            } else {
                                Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // A failed delete leaves the row and shows a message.
                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 左滑出现的控件
     */

    private SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {

        // Every view type gets one delete item: an image, wrap-content width and full row height.
        SwipeMenuItem addItem = new SwipeMenuItem(PersonalPlanListActivity.this)
                .setImage(R.drawable.zhiwen_delete)
                .setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        swipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧侧菜单。
    };

    /**
     * 左滑事件的监听事件
     */

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // This position is passed to deletePlan as an index into obtainPlanlist.
            int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
            Log.i("TAG", "onItemClick: -----------------------------" + adapterPosition);
            deletePlan(adapterPosition);

        }
    };

    /**
     * super finishes this activity, then a calendar screen is started, matching the back icon's
     * path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getBaseContext(), ScheCalendarActivity.class));
    }
}
