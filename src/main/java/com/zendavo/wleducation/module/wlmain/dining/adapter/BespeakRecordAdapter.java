/*
 * Lists a user's booked set meals in up to two sections, today's and tomorrow's, each led by a
 * title row. getItemCount adds one title row per non-empty list plus that list's combos.
 * onBindViewHolder picks one of three layouts (only today, only tomorrow, or both) to turn a
 * position into either a title or a combo. One item layout serves both kinds of row: the title
 * text and the content block are shown alternately. A combo type of "0" is drawn as breakfast, "1"
 * as lunch and any other value as dinner.
 */
package com.zendavo.wleducation.module.wlmain.dining.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.entity.BespeakRecordResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户端 -- 预约记录套餐列表适配器
 */
public class BespeakRecordAdapter extends RecyclerView.Adapter<BespeakRecordAdapter.MyViewHolder> {
    /**
     * Replaced in the constructor by getTodayList and getTwnList. combos feeds the today section
     * and combos1 feeds the tomorrow section.
     */
    private List<BespeakRecordResult.Combo> combos = new ArrayList<>();
    private List<BespeakRecordResult.Combo> combos1 = new ArrayList<>();
    private BespeakRecordResult.BespeakRecord bespeakRecord;
    private Context mContext;

    public BespeakRecordAdapter(BespeakRecordResult.BespeakRecord bespeakRecord) {
        this.bespeakRecord = bespeakRecord;
        combos = bespeakRecord.getTodayList();
        combos1 = bespeakRecord.getTwnList();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bespeak_record, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Every branch sets both visibilities, because holders are recycled between title rows and
        // combo rows.
        if (combos.size() > 0 && combos1.size() <= 0) {
            if (i == 0) {
                myViewHolder.mLlContent.setVisibility(View.GONE);
                myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setText("今日待消費套餐");

            } else {
                myViewHolder.mLlContent.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setVisibility(View.GONE);

                // Position 0 is the title row, so combo rows are offset by one.
                BespeakRecordResult.Combo combo = combos.get(i - 1);
                if ("0".equals(combo.getComboType())) {
                    myViewHolder.mTvIconName.setText("早餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.breakfast);
                } else if ("1".equals(combo.getComboType())) {
                    myViewHolder.mTvIconName.setText("午餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.lunch);
                } else {
                    myViewHolder.mTvIconName.setText("晚餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.dinner);
                }

                myViewHolder.mTvName.setText(combo.getComboName());
                // Shows remaining over total, e.g. 1 left of 2 gives "(1/2)份".
                myViewHolder.mTvCount.setText("(" + combo.getLeftAmount() + "/" + combo.getTotalAmount() + ")" + "份");
            }
        } else if (combos.size() <= 0 && combos1.size() > 0) {
            if (i == 0) {
                myViewHolder.mLlContent.setVisibility(View.GONE);
                myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setText("明日待消費套餐");
            } else {
                myViewHolder.mLlContent.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setVisibility(View.GONE);

                BespeakRecordResult.Combo combo = combos1.get(i - 1);
                if ("0".equals(combo.getComboType())) {
                    myViewHolder.mTvIconName.setText("早餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.breakfast);
                } else if ("1".equals(combo.getComboType())) {
                    myViewHolder.mTvIconName.setText("午餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.lunch);
                } else {
                    myViewHolder.mTvIconName.setText("晚餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.dinner);
                }

                myViewHolder.mTvName.setText(combo.getComboName());
                myViewHolder.mTvCount.setText("(" + combo.getLeftAmount() + "/" + combo.getTotalAmount() + ")" + "份");
            }
        } else {
            // Reached with both lists non-empty: if both are empty, getItemCount is 0 and no bind
            // happens. Layout: 0 is today's title, 1..n are today's combos, n+1 is tomorrow's
            // title, and tomorrow's combos follow.
            if (i == 0) {
                myViewHolder.mLlContent.setVisibility(View.GONE);
                myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setText("今日待消費套餐");

            } else if (i == combos.size() + 1) {
                myViewHolder.mLlContent.setVisibility(View.GONE);
                myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setText("明日待消費套餐");
            } else {
                myViewHolder.mLlContent.setVisibility(View.VISIBLE);
                myViewHolder.mTvTitle.setVisibility(View.GONE);

                BespeakRecordResult.Combo combo;
                if (i <= combos.size()) {
                    combo = combos.get(i - 1);
                } else {
                    // Skips both title rows and the n today combos. E.g. with n = 2, positions 4,
                    // 5 and 6 give tomorrow indices 0, 1 and 2.
                    combo = combos1.get(i - combos.size() - 2);
                }

                if ("0".equals(combo.getComboType())) {
                    myViewHolder.mTvIconName.setText("早餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.breakfast);
                } else if ("1".equals(combo.getComboType())) {
                    myViewHolder.mTvIconName.setText("午餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.lunch);
                } else {
                    myViewHolder.mTvIconName.setText("晚餐");
                    myViewHolder.mImgIcon.setImageResource(R.mipmap.dinner);
                }

                myViewHolder.mTvName.setText(combo.getComboName());
                myViewHolder.mTvCount.setText("(" + combo.getLeftAmount() + "/" + combo.getTotalAmount() + ")" + "份");
            }
        }

    }

    @Override
    public int getItemCount() {
        // A non-empty list adds its combos plus one title row; an empty list adds nothing. E.g. 2
        // today and 3 tomorrow give 3 + 4 = 7.
        int itemCount = 0;
        if (combos.size() > 0) {
            itemCount = itemCount + combos.size() + 1;
        }

        if (combos1.size() > 0) {
            itemCount = itemCount + combos1.size() + 1;
        }

        return itemCount;
    }

    /**
     * Holds both the combo content block and the title view, so one holder can show either kind of
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlContent;
        private ImageView mImgIcon;
        private TextView mTvIconName;
        private TextView mTvName;
        private TextView mTvCount;
        private TextView mTvTitle;


        public MyViewHolder(View itemView) {
            super(itemView);
            mLlContent = itemView.findViewById(R.id.ll_content);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTvIconName = itemView.findViewById(R.id.tv_icon_name);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
