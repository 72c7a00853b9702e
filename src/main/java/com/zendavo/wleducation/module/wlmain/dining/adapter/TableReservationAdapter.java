/*
 * Shows a reservation form: a title row with the booking time window, then one row per combo from
 * the reservation's combo list. Each combo row shows its name, price, booked count and content,
 * with minus and plus buttons. Button taps go to OnClickListener as 0 for minus or 1 for plus,
 * along with the adapter position. The adapter does not change counts itself, so the caller must
 * update the model and refresh the list.
 */
package com.zendavo.wleducation.module.wlmain.dining.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.entity.TableReservationResult;

/**
 * 用户预约适配器
 */
public class TableReservationAdapter extends RecyclerView.Adapter<TableReservationAdapter.MyViewHolder> {
    private OnClickListener onClickListener;
    /**
     * Chooses which of the two combo prices is shown. setPreferential does not notify the adapter,
     * so it only affects rows bound after the call.
     */
    private boolean isPreferential = false;
    private TableReservationResult.TableReservation tableReservation;

    public TableReservationAdapter(TableReservationResult.TableReservation tableReservation) {
        this.tableReservation = tableReservation;
    }

    public void setPreferential(boolean preferential) {
        isPreferential = preferential;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_table_reservation, viewGroup, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Position 0 is always the title, since getItemCount adds one row even when the combo list
        // is empty.
        if (i == 0) {
            myViewHolder.mRlContent.setVisibility(View.GONE);
            myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
            myViewHolder.mTvTitle.setText("可预约时间段" + tableReservation.getBookStartTime() + " ~ " + tableReservation.getBookEndTime());
        } else {
            myViewHolder.mRlContent.setVisibility(View.VISIBLE);
            myViewHolder.mTvTitle.setVisibility(View.GONE);

            // Combo rows start at position 1, hence the index i - 1.
            TableReservationResult.Combo combo = tableReservation.getComboList().get(i - 1);
            // Names longer than 6 characters drop to text size 15 instead of 18. The size is set
            // on every bind because holders are recycled.
            if (combo.getComboName().length() > 6) {
                myViewHolder.mTvName.setTextSize(15);
            } else {
                myViewHolder.mTvName.setTextSize(18);
            }
            myViewHolder.mTvName.setText(combo.getComboName());
            // true shows getComboOutSidePrice; false shows getComboInsidePrice.
            if (isPreferential) {
                myViewHolder.mTvPrice.setText(combo.getComboOutSidePrice() + "元");
            } else {
                myViewHolder.mTvPrice.setText(combo.getComboInsidePrice() + "元");
            }
            // Concatenated with "" so that setText receives a string; an int passed alone would be
            // read as a string resource id.
            myViewHolder.mTvCount.setText(combo.getBookedAmount() + "");

            myViewHolder.mImgSubtract.setOnClickListener(v -> {
                if (null != onClickListener) {
                    // Reports the adapter position, which is one more than the combo's index in
                    // getComboList.
                    onClickListener.onClick(0, i);
                }
            });
            myViewHolder.mImgAdd.setOnClickListener(v -> {
                if (null != onClickListener) {
                    onClickListener.onClick(1, i);
                }
            });

            myViewHolder.mTvDetails.setText(combo.getComboContent());
        }
    }

    @Override
    public int getItemCount() {
        // The combo count plus one for the title row, e.g. 3 combos give 4 rows.
        return tableReservation.getComboList().size() + 1;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * @param type     0:减号 1：加号
         */
        void onClick(int type, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlContent;
        private TextView mTvName;
        private TextView mTvPrice;
        private ImageView mImgSubtract;
        private TextView mTvCount;
        private ImageView mImgAdd;
        private TextView mTvTitle;
        private TextView mTvDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlContent = itemView.findViewById(R.id.rl_content);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mImgSubtract = itemView.findViewById(R.id.img_subtract);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mImgAdd = itemView.findViewById(R.id.img_add);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDetails = itemView.findViewById(R.id.tv_details);
        }
    }
}
