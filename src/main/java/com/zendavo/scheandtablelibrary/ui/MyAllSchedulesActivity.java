/*
 * Lists the user's schedules, either the unfinished or the finished ones, and lets a long-pressed
 * item be marked or deleted. A tap on either tab sets selected and posts a refresh, and
 * onRefreshListener then picks achieveUndoneSchedules or achieveDoneSchedules from it. Each load
 * clears list and takes a new loadGeneration, so only the latest request fills the list and stops
 * the spinner. A long press stores the row in currentView and opens a popup whose actions work on
 * the captured position: a status change after a confirm dialog, or an immediate delete. On
 * success either action removes that row from list locally.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendavo.api.ApiService;
import com.zendavo.base.BaseActivity;
import com.zendavo.base.BaseEntity;
import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.entity.ResultEntity;
import com.zendavo.scheandtablelibrary.adapter.ScheduleAdapter;
import com.zendavo.scheandtablelibrary.entity.ScheduleEntity;
import com.zendavo.scheandtablelibrary.interf.OnItemClickListener;
import com.zendavo.utils.NetWorkUtils;
import com.zendavo.utils.SP_Utils;
import com.zendavo.utils.SpacesItemDecoration;
import com.zendavo.utils.ToastUtils;
import com.zendavo.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAllSchedulesActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llMyUnCompletedSchedules, llMyCompletedSchedules;
    /**
     * One list is shared by both tabs and by the adapter. Every load empties it, and the mark and
     * delete calls remove rows from it by position.
     */
    private List<ScheduleEntity.ScheduleResult> list = new ArrayList<>();
    private ScheduleAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView undoneSchedule, doneSchedule;
    /**
     * Set by the long-press callback just before showSchedulePwindow runs, which positions the
     * popup against it and resets its background on dismiss.
     */
    private View currentView;
    /**
     * 0 means the unfinished tab and 1 the finished tab. It picks the load in onRefreshListener
     * and the dialog title in the popup.
     */
    private int selected = 0;
    /**
     * Incremented by each list load; a response whose load is no longer the latest is ignored.
     */
    private int loadGeneration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sch_activity_my_all_schedules);
        SP_Utils.init(this);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //我的已完成、未完成日程
        llMyCompletedSchedules = findViewById(R.id.ll_my_completed_schedules);
        llMyUnCompletedSchedules = findViewById(R.id.ll_my_uncompleted_schedules);
        llMyCompletedSchedules.setOnClickListener(this);
        llMyUnCompletedSchedules.setOnClickListener(this);
        undoneSchedule = findViewById(R.id.tv_schedule_undone);
        doneSchedule = findViewById(R.id.tv_shcedule_done);
        ((TextView) findViewById(R.id.tv_title_name)).setText("我的日程");
        RecyclerView rv_my_all_schedules = findViewById(R.id.rv_my_all_schedules);
        rv_my_all_schedules.addItemDecoration(new SpacesItemDecoration(0, 20));
        refreshLayout = findViewById(R.id.sr_my_all_schedules);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));
        refreshLayout.setDistanceToTriggerSync(300);
        mAdapter = new ScheduleAdapter(list);
        WrapContentLinearLayoutManager myAllScheduleManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_my_all_schedules.setLayoutManager(myAllScheduleManager);
        rv_my_all_schedules.setAdapter(mAdapter);
        // Simulates a tap on the unfinished tab, so the first load runs through the same onClick
        // path as a user tap.
        llMyUnCompletedSchedules.performClick();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o) throws Exception {

            }

            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {
                // The row view has to be stored before showSchedulePwindow runs, because that
                // method reads its position and size from currentView.
                currentView = view;
                showSchedulePwindow(position);
            }
        });

    }


    /**
     * Resets both tabs to the unselected look. onClick then highlights only the chosen tab.
     */
    public void initStatus() {
        llMyUnCompletedSchedules.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
        llMyCompletedSchedules.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
        undoneSchedule.setTextColor(getResources().getColor(R.color.black));
        doneSchedule.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_my_uncompleted_schedules) {//查询未完成的日程
            initStatus();
            selected = 0;
            llMyUnCompletedSchedules.setBackgroundColor(getResources().getColor(R.color.white));
            undoneSchedule.setTextColor(getResources().getColor(R.color.dblue));
            // The refresh is posted to the layout's queue, so it runs after this click handler
            // (and, for the first call, after onCreate) has returned.
            refreshLayout.post(() -> {
                // selected is set again when the posted task runs. If both tabs are tapped before
                // either task runs, each task loads its own tab in turn, and loadGeneration keeps
                // only the last of those loads.
                selected = 0;
                refreshLayout.setRefreshing(true);
                onRefreshListener.onRefresh();
            });
        } else if (id == R.id.ll_my_completed_schedules) {//查询已完成的日程
            initStatus();
            selected = 1;
            llMyCompletedSchedules.setBackgroundColor(getResources().getColor(R.color.white));
            doneSchedule.setTextColor(getResources().getColor(R.color.dblue));
            refreshLayout.post(() -> {
                selected = 1;
                refreshLayout.setRefreshing(true);
                onRefreshListener.onRefresh();
            });
        }
    }

    /**
     * Loads the list chosen by selected. Without a network a toast is shown and the spinner stops.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        // With a network, the spinner is not stopped here; the callbacks of the latest load stop
        // it.
        if (NetWorkUtils.isNetWorkAvailable(getBaseContext())) {
            if (selected == 0) {
                achieveUndoneSchedules();
            } else
                achieveDoneSchedules();
        } else {
            ToastUtils.showShort(getBaseContext(), "网络连接不可用，请稍后重试");
            refreshLayout.setRefreshing(false);
        }

    };

    public void achieveUndoneSchedules() {
        // Emptying and notifying before the request removes the other tab's rows at once, so they
        // are not shown while the new data is on its way.
        list.clear();
        mAdapter.notifyDataSetChanged();
        // The pre-increment gives each load a distinct number, 1 for the first. The callbacks
        // compare it with the field to learn whether a newer load has started since.
        final int generation = ++loadGeneration;
        ApiService.newInstance(getBaseContext()).obtainMyundoneSchedules(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ScheduleEntity>() {
                    @Override
                    public void onResponse(Call<ScheduleEntity> call, Response<ScheduleEntity> response) {
                        // A newer load has already cleared the list and owns the spinner, so a
                        // stale response must neither add rows nor stop that spinner.
                        if (generation != loadGeneration)
                            return;
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                list.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                            } else
                                ToastUtils.showShort(getBaseContext(), response.body().getMsg());
                        }
                        // This is reached for a non-2xx response as well, so the spinner stops
                        // whether or not rows were added.
                        refreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onFailure(Call<ScheduleEntity> call, Throwable t) {
                        if (generation != loadGeneration)
                            return;
                        ToastUtils.showShort(getBaseContext(), "服务器开小差了，请稍后再试");
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    public void achieveDoneSchedules() {
        list.clear();
        mAdapter.notifyDataSetChanged();
        final int generation = ++loadGeneration;
        ApiService.newInstance(getBaseContext()).obtainMydoneSchedules(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ScheduleEntity>() {
                    @Override
                    public void onResponse(Call<ScheduleEntity> call, Response<ScheduleEntity> response) {
                        // Same stale-response check as in achieveUndoneSchedules, which also
                        // protects a switch from the finished tab back to the unfinished one.
                        if (generation != loadGeneration)
                            return;
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                list.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                            } else
                                ToastUtils.showShort(getBaseContext(), response.body().getMsg());
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ScheduleEntity> call, Throwable t) {
                        if (generation != loadGeneration)
                            return;
                        ToastUtils.showShort(getBaseContext(), "服务器开小差了，请稍后再试");
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Builds a popup next to the long-pressed row, below it when the space allows and otherwise
     * above it. It wires the two actions to the given position.
     */
    private void showSchedulePwindow(int position) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.sch_popupwindow_schedules, null);
        PopupWindow mPwindow = new PopupWindow(inflate, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        // Measuring with 0 for both specs (unspecified) gives the content its natural size, so
        // getMeasuredHeight is known before the popup is shown.
        mPwindow.getContentView().measure(0, 0);
        mPwindow.setTouchable(true);
        mPwindow.setOutsideTouchable(true);
        //获取需要在其旁边显示的控件的位置信息
        int[] location = new int[2];
        int Yoff;
        int YoffBottom;
        currentView.getLocationInWindow(location);
        Yoff = currentView.getHeight();
        // For example, with a row 110 px tall and a popup measured at 200 px, YoffTop is -200 -
        // 110 + 30 = -280, which lifts the popup above the row, and YoffBottom is -30.
        int YoffTop = -inflate.getMeasuredHeight() - currentView.getHeight() + Yoff * 3 / 11;
        YoffBottom = -currentView.getHeight() * 3 / 11;
        // The popup starts at 6/11 of the row width; for a row 1100 px wide, Xoff is 600.
        int Xoff = currentView.getWidth() * 6 / 11;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Compares the space from the row's top down to the screen bottom with the popup height
        // plus the row height. With a screen 1920 px tall, a row top at 1700, a popup of 200 and a
        // row of 110, 220 < 310, so the popup opens above.
        boolean tag = (dm.heightPixels - location[1]) >= (inflate.getMeasuredHeight() + currentView.getHeight());
        //下方空间足够时在控件下方显示，否则在控件上方显示
        if (tag)
            mPwindow.showAsDropDown(currentView, Xoff, YoffBottom);
        else
            mPwindow.showAsDropDown(currentView, Xoff, YoffTop);

        // Whenever the popup closes, the row stored in currentView gets a white background.
        mPwindow.setOnDismissListener(() -> currentView.setBackgroundColor(Color.parseColor("#ffffff")));
        TextView tvMarkDone = inflate.findViewById(R.id.tv_mark_done);
        TextView tvMarkDelete = inflate.findViewById(R.id.tv_mark_delete);
        // The dialog title follows the current tab, but both choices end in the same
        // markScheduleStatus call.
        tvMarkDone.setOnClickListener(v -> {
            if (selected == 0) {
                showAlertDialog(position, "标记为已完成");
            } else
                showAlertDialog(position, "标记为未完成");
            mPwindow.dismiss();
        });
        // Delete runs without a confirm dialog, and the popup closes straight away.
        tvMarkDelete.setOnClickListener(v -> {

            markRemovePlan(position);
            mPwindow.dismiss();
        });

    }

    public void markScheduleStatus(int position) {
        // Sends the item's planId and its current status, read from list at the captured position
        // when this call is made.
        ApiService.newInstance(this).moditySchduleStatus(list.get(position).getPlanId(), list.get(position).getStatus(), SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                // Removes by the position captured at long-press time, after the
                                // response arrives.
                                list.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                // Rebinds the rows that moved up. With 5 rows and position 1
                                // removed, the size becomes 4 and rows 1 to 3 are refreshed.
                                mAdapter.notifyItemRangeChanged(position, list.size() - position);
                                ToastUtils.showShort(getBaseContext(), "修改状态成功");
                            } else
                                ToastUtils.showShort(getBaseContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        ToastUtils.showShort(getBaseContext(), "服务器开小差了，请稍后再试");

                    }
                });
    }

    public void markRemovePlan(int position) {
        // Only the planId is sent. On success the row is removed locally exactly as in
        // markScheduleStatus.
        ApiService.newInstance(this).deleteSchedulePlans(list.get(position).getPlanId())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                list.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                mAdapter.notifyItemRangeChanged(position, list.size() - position);
                                ToastUtils.showShort(getBaseContext(), "删除成功");
                            } else
                                ToastUtils.showShort(getBaseContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        ToastUtils.showShort(getBaseContext(), "服务器开小差了，请稍后再试");

                    }
                });
    }

    /**
     * Only the positive button triggers markScheduleStatus; the negative button has no listener,
     * so it just closes the dialog.
     */
    public void showAlertDialog(int position, String string) {
        new AlertDialog.Builder(this).setTitle(string).setPositiveButton("确定", (dialog, which) ->
                markScheduleStatus(position)
        ).setNegativeButton("取消", null).show();
    }

}
