package com.zendavo.wleducation.module.wlmain.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.wleducation.utils.UIHelper;

import java.util.List;

/**
 * 资讯轮播图适配器
 */

public class NewsAdapter extends PagerAdapter {
    /**
     * Each View's tag holds its news id; the fallback picture has none.
     */
    private List<View> list;

    public NewsAdapter(List<View> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        if (list.size() <= 0) {
            return null;
        }

        View view = list.get(position);
        container.addView(view);

        // If the id is empty or missing (the fallback picture, whose tag only Glide's request holds),
        // the page is still shown but has no click handler.
        String news_id = list.get(position).getTag() instanceof String ? (String) list.get(position).getTag() : "";
        if(!TextUtils.isEmpty(news_id)) {
            view.setOnClickListener((v) -> {
                UIHelper.showNewsDetails(container.getContext(), list.get(position).getTag().toString());
            });
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so a
        // replaced view list shows up at once.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
