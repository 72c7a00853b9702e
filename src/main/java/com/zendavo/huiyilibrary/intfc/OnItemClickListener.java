package com.zendavo.huiyilibrary.intfc;

import android.view.View;

/**
 * RecyclerView 的Item点击事件监听
 */

public interface OnItemClickListener {

    /**
     * 接口中的点击每一项的实现方法，参数自己定义
     *
     * @param view     点击的item的视图
     * @param position 点击的位置
     */
    void onItemClick(View view, int position);

    /**
     * 接口中的长按每一项的实现方法，参数自己定义
     *
     * @param position 点击的位置
     */
    void onLongClick(int position);
}
