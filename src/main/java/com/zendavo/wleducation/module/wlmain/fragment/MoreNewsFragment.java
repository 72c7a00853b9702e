/*
 * Shows the news list twenty items at a time and asks for the next page when the list is scrolled
 * to its end. page, hasNextPage and loading hold the paging state shared by the scroll listener
 * and the request callback. loading blocks overlapping requests, page moves forward only after a
 * page arrives, and a short page ends paging. Tapping a row opens its details by the news id.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.prorepair.adapter.CommonAdapter;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentMoreNewsBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.entity.News;
import com.zendavo.wleducation.module.wlmain.adapter.MoreNewsAdapter;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zendavo.wleducation.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更多资讯: all news by title, page by page (news/getNewslList); a tap opens the news details.
 */
public class MoreNewsFragment extends BaseFragment<FragmentMoreNewsBinding> implements CommonAdapter.OnItemClickListener {
    private static final int PAGE_SIZE = 20;
    private MoreNewsAdapter mAdapter;
    private List<News> list = new ArrayList<>();
    /**
     * Last page loaded so far; it is set in the callback, not when the request is sent, so a
     * failed request is asked again with the same number on the next scroll to the end.
     */
    private int page = 1;
    /** False once a page came back shorter than PAGE_SIZE. */
    private boolean hasNextPage = true;
    /**
     * True while a request is in flight; it is set before sending and cleared on every callback
     * path, so the scroll listener cannot queue the same page twice.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_news;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        mAdapter = new MoreNewsAdapter(getContext(), R.layout.item_more_news, list);
        mAdapter.setOnItemClickListener(this);
        mBinding.recyclerview.setAdapter(mAdapter);
        mBinding.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At the bottom of the list the next page is asked for.
                if (!loading && hasNextPage && !recyclerView.canScrollVertically(1)) {
                    // Example: after page 1 came back with 20 items, page is 1 and hasNextPage is
                    // true, so reaching the bottom asks for page 2.
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(final int toPage) {
        loading = true;
        showLoadingDialog();
        ApiService.newInstance(getActivity()).getNewslList(SP_Utils.getString("usercode", ""), toPage, PAGE_SIZE)
                .enqueue(new Callback<ApiResult<List<News>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<News>>> call, Response<ApiResult<List<News>>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                List<News> data = response.body().getData();
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                // A first-page load replaces the list; any later page is appended
                                // to it.
                                if (toPage == 1) {
                                    list.clear();
                                }
                                list.addAll(data);
                                page = toPage;
                                // A page of exactly 20 items keeps paging on, so when the total is
                                // a multiple of 20 one more request is made; it returns an empty
                                // page, which then turns paging off.
                                hasNextPage = data.size() >= PAGE_SIZE;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            }
                        }
                        loading = false;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<News>>> call, Throwable t) {
                        loading = false;
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same list the adapter shows, so it matches the tapped row.
        UIHelper.showNewsDetails(getActivity(), list.get(position).id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                getActivity().finish();
                break;
        }
    }
}
