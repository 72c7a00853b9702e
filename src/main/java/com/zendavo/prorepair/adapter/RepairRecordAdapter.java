/*
 * Binds repair-record rows: device, time, description, place, phone, a nested list of attached
 * images, and a state label whose text and color follow the record's state code. When the adapter
 * is built with isPUi true and the stored isProperty value is "1", the row also shows the place,
 * the phone, a second state label, and two action buttons whose enabled state follows the record
 * state. Button and phone taps pass the row position from the item view's tag to
 * CommonAdapter.setItemClick. Tapping an image thumbnail opens an ImagePreview of all the record's
 * images, starting at the tapped one.
 */
package com.zendavo.prorepair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zendavo.prorepair.R;
import com.zendavo.prorepair.entity.RepairRecordEntity;
import com.zendavo.prorepair.utils.SP_Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * {维修记录列表适配器}
 **/
public class RepairRecordAdapter extends CommonAdapter<RepairRecordEntity.RepairRecordResult.RepairRecordInner> {

    /**
     * Fixed per adapter instance; it is one of the two conditions for showing the extra fields and
     * action buttons.
     */
    private boolean isPUi;

    public RepairRecordAdapter(Context context, int layoutId, List<RepairRecordEntity.RepairRecordResult.RepairRecordInner> list, boolean isPUi) {
        super(context, layoutId, list);
        this.isPUi = isPUi;
    }

    @Override
    public void convert(ViewHolder holder, RepairRecordEntity.RepairRecordResult.RepairRecordInner inner) {

        RecyclerView rclIcon = holder.getView(R.id.rclIcon);
        // A new IconAdapter is built on every bind, so a recycled row never keeps the previous
        // record's images.
        rclIcon.setAdapter(new IconAdapter(inner.getFiles()));

        TextView tvDevice = holder.getView(R.id.tv_device_name);
        TextView tvRecordTime = holder.getView(R.id.tv_record_time);
        TextView tvRemarks = holder.getView(R.id.tv_remarks);
        TextView tvRepairStatus = holder.getView(R.id.tv_repair_status);

        tvDevice.setText(inner.getDevice());
        tvRecordTime.setText(inner.getRepairTime());
        tvRemarks.setText(inner.getDesc());
        // State codes are compared as strings: "0" gives red, "1" blue and "2" an opaque ARGB
        // color. Any other value leaves this label's text and color as an earlier bind set them.
        if ("0".equals(inner.getState())) {
            tvRepairStatus.setText("未处理");
            tvRepairStatus.setTextColor(Color.RED);
        } else if ("1".equals(inner.getState())) {
            tvRepairStatus.setText("已处理");
            tvRepairStatus.setTextColor(Color.BLUE);
        } else if ("2".equals(inner.getState())) {
            tvRepairStatus.setText("处理中...");
            tvRepairStatus.setTextColor(0xffffA500);
        }

        TextView tvRepairData = holder.getView(R.id.tv_repair_place_data);
        TextView tvRepairPn = holder.getView(R.id.tv_repair_pnumber);
        tvRepairData.setText(inner.getPlace());
        tvRepairPn.setText(inner.getTel());

        Button btRepairInPlace = holder.getView(R.id.bt_repair_inplace);
        Button btRepairCompleted = holder.getView(R.id.bt_repair_completed);
        TextView tvRepaiorState = holder.getView(R.id.tv_repairor_state);
        TextView tvMsg = holder.getView(R.id.tv_indicate_msg);
        // Visibility is changed only when both conditions hold; otherwise the views keep the
        // visibility they already have. In that mode the second state label replaces
        // tvRepairStatus, and a handled record ("1") hides both buttons and the message.
        if (isPUi && "1".equals(SP_Utils.getInstance(holder.itemView.getContext()).getString("isProperty", ""))) {
            tvRepairData.setVisibility(View.VISIBLE);
            tvRepairPn.setVisibility(View.VISIBLE);
            if ("1".equals(inner.getState())) {
                btRepairInPlace.setVisibility(View.GONE);
                btRepairCompleted.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
            } else {
                btRepairInPlace.setVisibility(View.VISIBLE);
                btRepairCompleted.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
            }
            tvRepaiorState.setVisibility(View.VISIBLE);
            tvRepairStatus.setVisibility(View.GONE);
        }

        // The button is disabled at once, so a second tap cannot report the same action again
        // before the row is rebound.
        btRepairInPlace.setOnClickListener(v -> {
            btRepairInPlace.setEnabled(false);
            // The item tag is the Integer set in onBindViewHolder before convert; toString and
            // valueOf turn it back into the position.
            setItemClick(btRepairInPlace, Integer.valueOf(holder.itemView.getTag().toString()));
        });

        btRepairCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches end with both buttons disabled, since completing also rules out
                // reporting in-place afterwards.
                if (btRepairInPlace.isEnabled()) {
                    btRepairInPlace.setEnabled(false);
                    btRepairCompleted.setEnabled(false);
                } else {
                    btRepairCompleted.setEnabled(false);
                }
                setItemClick(btRepairCompleted, Integer.valueOf(holder.itemView.getTag().toString()));
            }
        });

        // The phone number reports its tap through the same listener; callers tell the actions
        // apart by the view passed in.
        tvRepairPn.setOnClickListener(v -> setItemClick(tvRepairPn, Integer.valueOf(holder.itemView.getTag().toString())));

        // This runs after the listeners are set and on every bind, so it resets buttons that a
        // previous click disabled on a recycled row. "1" disables both buttons, "2" leaves only
        // completion enabled, and any other state, including "0", enables both.
        if ("1".equals(inner.getState())) {
            btRepairInPlace.setEnabled(false);
            btRepairCompleted.setEnabled(false);
            tvRepaiorState.setText("已处理");
            tvRepaiorState.setTextColor(Color.BLUE);
        } else if ("2".equals(inner.getState())) {
            btRepairInPlace.setEnabled(false);
            btRepairCompleted.setEnabled(true);
            tvRepaiorState.setText("处理中...");
            tvRepaiorState.setTextColor(0xffffA500);
        } else {
            btRepairInPlace.setEnabled(true);
            btRepairCompleted.setEnabled(true);
            tvRepaiorState.setText("未处理");
            tvRepaiorState.setTextColor(Color.RED);
        }
    }



    /**
     * Lists one record's image URLs. It copies the given list, so addAll throws if getFiles
     * returns null.
     */
    class IconAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private List<String> files = new ArrayList<>();

        public IconAdapter(List<String> files) {
            this.files.addAll(files);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_img, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Loads the image as a bitmap and caches the processed resource on disk; a failed load
            // shows loading_img_error.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(files.get(position))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.mipmap.loading_img_error))
                    .into(holder.ivRepairImg);
            // Rebuilt on each bind from the whole list, so the preview can page through every
            // image of the record.
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (String s : files) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(s);
                imageInfos.add(imageInfo);
            }
            holder.ivRepairImg.setOnClickListener(view -> {
                // setIndex(position) opens the preview on the tapped image; for example, tapping
                // the third thumbnail passes 2.
                ImagePreview.getInstance()
                        .setContext(holder.itemView.getContext())
                        .setIndex(position)
                        .setImageInfoList(imageInfos)
                        .setImageList(files)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                        .setFolderName("wleducation/download")
                        .setZoomTransitionDuration(300)
                        .setEnableClickClose(true)
                        .setEnableDragClose(true)
                        .setShowDownButton(false)
                        .setDownIconResId(R.drawable.icon_download_new)
                        .setErrorPlaceHolder(R.mipmap.loading_img_error)
                        .start();
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is created and reused on each bind.
         */
        private ImageView ivRepairImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivRepairImg = itemView.findViewById(R.id.iv_repair_img);
        }
    }
}
