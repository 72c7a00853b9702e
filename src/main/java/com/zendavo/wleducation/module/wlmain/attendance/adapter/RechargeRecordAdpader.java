/*
 * Shows recharge records in a RecyclerView, with month header rows and single record rows mixed in
 * one flat list. getItemViewType decides each row's kind from its month field. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills that holder from the same list
 * position. The list is kept by reference, so the owner appends rows and then calls a notify
 * method before changes show.
 */
package com.zendavo.wleducation.module.wlmain.attendance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.attendance.entity.WechatChargeResult;

import java.util.List;

public class RechargeRecordAdpader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller. Header and record rows sit in it in display order, so each header
     * must come right before its month's records.
     */
    private List<WechatChargeResult.Record> recordList;

    /**
     * View type codes returned by getItemViewType. Any viewType other than ITEM gets the header
     * layout.
     */
    private final static int HEAD_ITEM = 1;
    private final static int ITEM = 2;

    public RechargeRecordAdpader(List<WechatChargeResult.Record> recordList){
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record_head, parent, false);
            return new HeadViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. The class follows from the viewType chosen by
        // getItemViewType for this position.
        if (holder instanceof MyViewHolder) {
            WechatChargeResult.Record record = recordList.get(position);
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Order matters because paymentType is checked first. chargeType only counts when
            // paymentType is neither "1" nor "99", so a row with paymentType "1" and chargeType
            // "1" gets icon_p. A null paymentType fails each equals check without throwing.
            if ("1".equals(record.getPaymentType())) {
                myHolder.mTvTradeNo.setText(record.getTradeNo());
                myHolder.mIvIcon.setImageResource(R.mipmap.icon_p);
            } else if ("99".equals(record.getPaymentType())) {
                myHolder.mTvTradeNo.setText(record.getTradeNo());
                myHolder.mIvIcon.setImageResource(R.mipmap.yuan);
            } else if ("1".equals(recordList.get(position).getChargeType())) {
                myHolder.mTvTradeNo.setText(recordList.get(position).getTradeNo());
                myHolder.mIvIcon.setImageResource(R.mipmap.wechat);
            } else {
                // Fallback when no rule matches: a fixed label replaces the trade number.
                myHolder.mTvTradeNo.setText("其他充值");
                myHolder.mIvIcon.setImageResource(R.mipmap.yuan);
            }
            myHolder.mTvMoney.setText(recordList.get(position).getChargeMoney());
            myHolder.mTvTime.setText(recordList.get(position).getChargeTime());
            // Any successCode other than "1", null included, shows the failure label.
            myHolder.mTvState.setText("1".equals(recordList.get(position).getSuccessCode()) ? "充值成功" : "充值失败");
        } else {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            // Header rows only fill month and totalMoney; the record fields are not read.
            headHolder.mTvMonth.setText(recordList.get(position).getMonth());
            headHolder.mTvTotalFee.setText("充值 ￥" + recordList.get(position).getTotalMoney());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and "" alike, so a row with no month becomes an ITEM row.
        if (TextUtils.isEmpty(recordList.get(position).getMonth())) {
            return ITEM;
        } else {
            return HEAD_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Looks up the record row's views once per holder so binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView mTvTradeNo, mTvMoney, mTvTime, mTvState;
        ImageView mIvIcon;

        public MyViewHolder(View view){
            super(view);
            mTvTradeNo = view.findViewById(R.id.tv_trade_no);
            mTvMoney = view.findViewById(R.id.tv_money);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvState = view.findViewById(R.id.tv_state);
            mIvIcon = view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holds the two text views of a month header row.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{

        TextView mTvMonth, mTvTotalFee;

        public HeadViewHolder(View view){
            super(view);
            mTvMonth = view.findViewById(R.id.tv_month);
            mTvTotalFee = view.findViewById(R.id.tv_total_fee);
        }
    }
}
