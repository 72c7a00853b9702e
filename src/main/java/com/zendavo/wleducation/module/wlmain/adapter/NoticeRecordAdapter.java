/*
 * Binds Notice items into CommonAdapter rows. It writes each notice's title, content and time into
 * the tvTitle, tvContent and tvTime text views of the given layout.
 */
package com.zendavo.wleducation.module.wlmain.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.prorepair.adapter.CommonAdapter;
import com.zendavo.prorepair.adapter.ViewHolder;
import com.zendavo.wleducation.module.wlmain.entity.Notice;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeRecordAdapter extends CommonAdapter<Notice> {
    public NoticeRecordAdapter(Context context, int layoutId, List<Notice> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, Notice data) {
        // The three views are looked up through the holder on every bind, so the layout passed in
        // must define all three ids.
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvContent = holder.getView(R.id.tvContent);
        TextView tvTime = holder.getView(R.id.tvTime);

        tvTitle.setText(data.title);
        tvContent.setText(data.content);
        tvTime.setText(data.time);
    }
}
