/*
 * Backs the settings ListView. Each row shows a label from the given list and a switch image
 * chosen by the matching index of a SettingStateEntity.
 */
package com.zendavo.nulleLibrary.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.entity.SettingStateEntity;
import com.zendavo.nulleLibrary.view.ViewHolder;

import java.util.ArrayList;

public class SettingStateAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mData;
    private SettingStateEntity mSelectEntity;

    /**
     * Keeps the caller's label list by reference. It starts with a fresh entity until setSelectPos
     * supplies one.
     */
    public SettingStateAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        mData = data;
        mSelectEntity = new SettingStateEntity();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.list_item_setting_state, i);
        viewHolder.setText(R.id.tv_name, mData.get(i));
        // A value of 1 at the row's index shows the pressed switch, and anything else shows the
        // normal one. The entity must hold at least as many values as there are labels.
        if (mSelectEntity.mData.get(i) == 1) {
            viewHolder.setImageResource(R.id.iv_switch, R.drawable.switch_pressed);
        } else {
            viewHolder.setImageResource(R.id.iv_switch, R.drawable.switch_normal);
        }

        return viewHolder.getConvertView();
    }

    /**
     * Swaps in the entity and redraws every row.
     */
    public void setSelectPos(SettingStateEntity selectEntity) {
        mSelectEntity = selectEntity;
        notifyDataSetChanged();
    }
}
