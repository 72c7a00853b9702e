/*
 * Shows one line of styled text for each schedule entry, built from its formatted time and its
 * content, and passes long presses to the shared OnItemClickListener with the row position. The
 * list passed to the constructor is read on each bind. stampToDate turns a millisecond timestamp
 * string into "yy-MM-dd HH:mm" using the device's default locale and time zone.
 */
package com.zendavo.scheandtablelibrary.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.planlibrary.R;
import com.zendavo.scheandtablelibrary.entity.ScheduleEntity;
import com.zendavo.scheandtablelibrary.interf.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人的所有计划表的adapter
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScheduleEntity.ScheduleResult> list;
    /**
     * Read during binding, so rows bound before setOnItemClickListener have no long-press handler
     * until they are bound again.
     */
    private OnItemClickListener onItemClickListener;

    public ScheduleAdapter(List<ScheduleEntity.ScheduleResult> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_item_my_all_schedules, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ScheduleEntity.ScheduleResult entity = list.get(position);
        ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
        // The content is inserted unchanged between the colored font tags, so any tags it contains
        // are parsed along with the wrapper. The time must be a numeric string, or stampToDate
        // throws before any text is set.
        String content = String.format("<font color=\"#5177D5\">%s</font> 您计划要 <font color=\"#6DB585\">%s</font>", stampToDate(entity.getTime()), entity.getContent());

        // Text is set only when status is "0" or "1". For any other status, a recycled row keeps
        // the text it showed before.
        if ("0".equals(entity.getStatus())) {
            // The overload with a mode flag exists from Android N onward, so older versions use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.tvAllSchedules.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                viewHolder.tvAllSchedules.setText(Html.fromHtml(content));
            }
        } else if ("1".equals(entity.getStatus())) {
            viewHolder.tvAllSchedules.setText(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.tvAllSchedules.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                viewHolder.tvAllSchedules.setText(Html.fromHtml(content));
            }
        }


        if (onItemClickListener != null) {
            // The handler captures the position passed to this bind and sends it, together with
            // the pressed view, to onLongClick.
            holder.itemView.setOnLongClickListener(v -> {
                onItemClickListener.onLongClick(v, position);
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling still runs.
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAllSchedules;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            tvAllSchedules = itemView.findViewById(R.id.tv_all_schedules);
        }
    }


    /**
     * Long.valueOf throws NumberFormatException for null or non-numeric input. For example,
     * "86400000" is one day after the epoch and formats as "70-01-02 00:00" on a UTC device. A new
     * formatter is created on each call.
     */
    public static String stampToDate(String timeString) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
        long lt = Long.valueOf(timeString);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

}
