/*
 * Binds a list of News items into rows built by CommonAdapter from the given layout, writing only
 * each item's title into the tvTitle text view.
 */
package com.zendavo.wleducation.module.wlmain.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.prorepair.adapter.CommonAdapter;
import com.zendavo.prorepair.adapter.ViewHolder;
import com.zendavo.wleducation.entity.News;

import java.util.List;

public class MoreNewsAdapter extends CommonAdapter<News> {
    public MoreNewsAdapter(Context context, int layoutId, List<News> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, News data) {
        ((TextView) holder.getView(R.id.tvTitle)).setText(data.title);
    }
}
