/*
 * A RecyclerView adapter for upcoming schedule cards, each inflated from item_schedule. On bind,
 * the item's status string selects the icon, title, HTML-coloured description and countdown.
 * Status "0" is a study schedule, "1" is a personal plan, and any other value shows a fixed
 * "nothing added" card. For the first two cases, time is a millisecond string parsed with
 * Long.valueOf, and the countdown runs from now to that moment. A click on the "more" icon is
 * passed with its position to the optional listener.
 */
package com.zendavo.wleducation.module.wlmain.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.interf.OnItemClickListener;
import com.zendavo.wleducation.module.wlmain.entity.Schedule;
import com.zendavo.wleducation.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 即将开始
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.MyViewholder> {

    /**
     * Stored as given, not copied. getItemCount and onBindViewHolder read this same list.
     */
    private List<Schedule> list;

    private OnItemClickListener onItemClickListener;

    /**
     * Only rows bound after this call get the click handler. Rows already on screen gain it only
     * when they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ScheduleAdapter(List<Schedule> list) {
        this.list = list;

    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule,
                parent, false
        );
        return new MyViewholder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, final int position) {

        // Both now and the schedule time are formatted with this one pattern, so
        // TimeUtils.countdown receives two strings in the same format at second precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Schedule schedule = list.get(position);
        // The literal comes first, so a null status falls through to the last branch instead of
        // throwing.
        if ("0".equals(schedule.getStatus())) {
            holder.mIvIcon.setImageResource(R.mipmap.home_icon_xuexiricheng);
            holder.mTvTitle.setText("学习日程");
            // The item's time and content are wrapped in coloured font tags, and Html.fromHtml
            // renders the colours in the text view.
            String time = String.format("<font color=\"#e7b99b\">%s</font>您的<font color=\"#afd5ad\">%s</font>课程即将开始!", TimeUtils.strToArea(Long.valueOf(schedule.getTime())), schedule.getContent());
            holder.mTvContent.setText(Html.fromHtml(time));
            String countdown = String.format("倒计时<font color=\"#FF0000\">%s", TimeUtils.countdown(simpleDateFormat.format(Calendar.getInstance().getTime()), simpleDateFormat.format(new Date(Long.valueOf(schedule.getTime())))));
            holder.mTvTime.setText(Html.fromHtml(countdown));
        } else if ("1".equals(schedule.getStatus())) {
            holder.mIvIcon.setImageResource(R.mipmap.home_icon_gerenjihua);
            holder.mTvTitle.setText("个人计划");
            String time = String.format("<font color=\"#577cbc\">%s</font>您要<font color=\"#afd5ad\">%s</font>!", TimeUtils.strToArea(Long.valueOf(schedule.getTime())), schedule.getContent());
            holder.mTvContent.setText(Html.fromHtml(time));
            String countdown = String.format("倒计时<font color=\"#FF0000\">%s", TimeUtils.countdown(simpleDateFormat.format(Calendar.getInstance().getTime()), simpleDateFormat.format(new Date(Long.valueOf(schedule.getTime())))));
            holder.mTvTime.setText(Html.fromHtml(countdown));
        } else {
            holder.mIvIcon.setImageResource(R.mipmap.home_icon_xuexiricheng);
            holder.mTvTitle.setText("学习日程");
            String time = "<font color=\"#577cbc\">未添加学习日程</font>";
            holder.mTvContent.setText(Html.fromHtml(time));
            String countdown = String.format("倒计时<font color=\"#FF0000\">00时00分钟</font>");
            holder.mTvTime.setText(Html.fromHtml(countdown));
        }

        // With no listener set, the "more" icon gets no click handler at all.
        if (null != onItemClickListener) {
            holder.mIvScheduleGengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.onClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five views once when the holder is created, so each bind reuses them.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        private ImageView mIvIcon;
        //学习日程
        private TextView mTvTitle;
        private TextView mTvContent;
        //倒计时时间
        private TextView mTvTime;
        //倒计时更多
        private ImageView mIvScheduleGengduo;

        public MyViewholder(View itemView) {
            super(itemView);

            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvScheduleGengduo = itemView.findViewById(R.id.iv_schedule_gengduo);

        }
    }
}
