/*
 * Shows one row per bookable day with its date, weekday, booking state and three meal icons, and
 * reports taps through OnClickListener as a type code plus the row position. onBindViewHolder
 * first checks whether the whole day is banned. If it is not, it shows each meal icon whose meal
 * is not banned and highlights the booked ones. It also builds the booked-meals label and writes
 * the outcome back into the BookPlan through setSelect. The caller sets the listener and handles
 * the taps; only setSelect changes the data from inside the adapter.
 */
package com.zendavo.wleducation.module.wlmain.dining.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.entity.BookPlan;

import java.util.List;

/**
 * 预约计划适配器
 */
public class ReservePlanAdapter extends RecyclerView.Adapter<ReservePlanAdapter.MyViewHolder> {
    /**
     * Held by reference. Binding sets each BookPlan's select flag, so the list's items change as
     * rows are bound.
     */
    private List<BookPlan> datas;
    private OnClickListener onClickListener;

    /**
     * Type codes passed to OnClickListener.onClick, matching its comment: 1 for the row, 2
     * breakfast, 3 lunch, 4 dinner.
     */
    public static final int ITEM_VIEW = 1;
    public static final int BREAKFAST = 2;
    public static final int LUNCH = 3;
    public static final int DINNER = 4;

    public ReservePlanAdapter(List<BookPlan> datas) {
        this.datas = datas;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reserve_plan, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final BookPlan data = datas.get(i);
        // A day whose getTotalIsBanned is "1" is greyed out and disabled, with every meal icon
        // hidden and the status "无法预约". This branch attaches no listeners.
        if ("1".equals(data.getTotalIsBanned())) {
            myViewHolder.itemView.setEnabled(false);
            myViewHolder.clBg.setBackgroundColor(Color.parseColor("#8c8c8c"));
            myViewHolder.tvState.setText("无法预约");
            myViewHolder.tvState.setTextColor(Color.parseColor("#E2E2E2"));
            myViewHolder.tvDate.setText(data.getDate());
            myViewHolder.tvDate.setTextColor(Color.parseColor("#E1E1E1"));
            myViewHolder.tvWeek.setText(data.getWeek());
            myViewHolder.tvWeek.setTextColor(Color.parseColor("#E1E1E1"));
            myViewHolder.ivBreakfast.setVisibility(View.GONE);
            myViewHolder.ivLunch.setVisibility(View.GONE);
            myViewHolder.ivDinner.setVisibility(View.GONE);
        } else {

            // Re-enabled and recoloured here because a recycled holder may last have shown a
            // banned day.
            myViewHolder.itemView.setEnabled(true);
            myViewHolder.clBg.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Each meal icon is visible only when that meal's ban flag is exactly "0". Any other
            // value, including null, hides it.
            if ("0".equals(data.getBfIsBanned())) {
                myViewHolder.ivBreakfast.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ivBreakfast.setVisibility(View.GONE);
            }
            if ("0".equals(data.getLunchIsBanned())) {
                myViewHolder.ivLunch.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ivLunch.setVisibility(View.GONE);
            }
            if ("0".equals(data.getDinnerIsBanned())) {
                myViewHolder.ivDinner.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ivDinner.setVisibility(View.GONE);
            }
            myViewHolder.tvDate.setText(data.getDate());
            myViewHolder.tvDate.setTextColor(Color.parseColor("#959595"));
            myViewHolder.tvWeek.setText(data.getWeek());
            myViewHolder.tvWeek.setTextColor(Color.parseColor("#959595"));
            // The default status, kept when no meal counts as booked.
            myViewHolder.tvState.setText("未预约");

            // The label starts with "已预约" and gains "早/", "中/" or "晚/" for each meal whose
            // BpStatue is "1" and whose IsBanned is "0". A booked but banned meal therefore shows
            // as not booked.
            StringBuilder stringBuilder = new StringBuilder().append("已预约");
            boolean checked = false;
            if ("1".equals(data.getBfBpStatue()) && "0".equals(data.getBfIsBanned())) {
                stringBuilder.append("早/");
                checked = true;
                myViewHolder.ivBreakfast.setImageResource(R.mipmap.b_choose);
            } else {
                myViewHolder.ivBreakfast.setImageResource(R.mipmap.breakfast1);
            }
            if ("1".equals(data.getLunchBpStatue()) && "0".equals(data.getLunchIsBanned())) {
                stringBuilder.append("中/");
                checked = true;
                myViewHolder.ivLunch.setImageResource(R.mipmap.l_choose);
            } else {
                myViewHolder.ivLunch.setImageResource(R.mipmap.lunch1);
            }
            if ("1".equals(data.getDinnerBpStatue()) && "0".equals(data.getDinnerIsBanned())) {
                stringBuilder.append("晚/");
                checked = true;
                myViewHolder.ivDinner.setImageResource(R.mipmap.d_choose);
            } else {
                myViewHolder.ivDinner.setImageResource(R.mipmap.dinner1);
            }

            if (checked) {
                // Swaps the trailing slash for "餐". E.g. breakfast and dinner booked give
                // "已预约早/晚/" and then "已预约早/晚餐".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("餐");
                myViewHolder.tvState.setText(stringBuilder.toString());
                myViewHolder.tvState.setTextColor(Color.parseColor("#5D84C5"));
                myViewHolder.tvDate.setTextColor(Color.parseColor("#5D84C5"));
                // Replaces the grey colour set above with the chosen image. Setting that colour
                // first on every bind is what undoes the image when a recycled holder shows an
                // unbooked day.
                myViewHolder.clBg.setBackgroundResource(R.mipmap.choose);
                // Records on the model whether any meal is booked, recomputed on every bind.
                data.setSelect(true);
            } else {
                myViewHolder.tvState.setTextColor(Color.parseColor("#939393"));
                myViewHolder.tvDate.setTextColor(Color.parseColor("#959595"));
                data.setSelect(false);
            }

            // Each listener reports the position from this bind. The null check lets rows be bound
            // before setOnClickListener is called.
            myViewHolder.itemView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(ITEM_VIEW, i);
                }
            });
            myViewHolder.ivBreakfast.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(BREAKFAST, i);
                }
            });
            myViewHolder.ivLunch.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(LUNCH, i);
                }
            });
            myViewHolder.ivDinner.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(DINNER, i);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clBg;
        private TextView tvState;
        private TextView tvDate;
        private TextView tvWeek;
        private ImageView ivBreakfast;
        private ImageView ivLunch;
        private ImageView ivDinner;

        public MyViewHolder(View view) {
            super(view);
            clBg = view.findViewById(R.id.clBg);
            tvState = view.findViewById(R.id.tvState);
            tvDate = view.findViewById(R.id.tvDate);
            tvWeek = view.findViewById(R.id.tvWeek);
            ivBreakfast = view.findViewById(R.id.ivBreakfast);
            ivLunch = view.findViewById(R.id.ivLunch);
            ivDinner = view.findViewById(R.id.ivDinner);
        }
    }

    /**
     * Callback for taps on a row or its meal icons; type is one of the four constants above.
     */
    public interface OnClickListener {
        /**
         * @param type 1：item; 2:早; 3:中; 4:晚;
         */
        void onClick(int type, int position);
    }
}
