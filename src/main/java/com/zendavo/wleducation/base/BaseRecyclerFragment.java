/*
 * Base fragment for a pull-to-refresh, paged RecyclerView list. init sets up the swipe layout and
 * scroll listener and, the first time, the subclass adapter before requesting page 1. Reaching the
 * bottom advances mCurrentPage and asks the subclass for that page; pulling to refresh restarts at
 * page 1. Subclasses report back through executeOnLoadDataSuccess or executeOnLoadFinish, and call
 * setNextPageState to stop paging.
 */
package com.zendavo.wleducation.base;

import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.prorepair.adapter.CommonAdapter;
import com.zendavo.wleducation.databinding.FragmentPullRefreshRecyclerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Desc 包含下拉刷新的RecyclerView的基类实现
 */
public abstract class BaseRecyclerFragment<T extends Parcelable> extends BaseFragment<FragmentPullRefreshRecyclerBinding>
        implements SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemClickListener {

    /**
     * Not used in this class; subclasses can use it as the page size of their requests.
     */
    public static final int mPageSize = 20; //每次请求返回的条数
    protected int mCurrentPage = 1;//当前页
    private boolean isNextPage = true;  //是否有下一页,默认有
    /**
     * Blocks a second next-page request while one is pending. It is cleared in
     * executeOnLoadDataSuccess, executeOnLoadFinish and onRefresh.
     */
    private boolean loading = false;
    public List<T> list;
    private CommonAdapter<T> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_recycler;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        mBinding.swiperefreshlayout.setOnRefreshListener(this);
        mBinding.swiperefreshlayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        if (list == null) {
            list = new ArrayList<>();
        }
        mBinding.recyclerview.addOnScrollListener(onScrollListener);
        // The adapter survives view recreation, so the existing list is reattached without a new
        // request.
        if (mAdapter != null) {
            mBinding.recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter = getListAdapter();
            mBinding.recyclerview.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            requestData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) is false at the bottom, so a next page starts only there,
            // only when none is pending and more pages remain.
            if (!loading && !recyclerView.canScrollVertically(1) && isNextPage) {
                loading = true;
                // Incremented before the request so sendRequestData reads the new page number.
                mCurrentPage++;
                requestData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * 写入自己的列表数据adapter
     */
    protected abstract CommonAdapter<T> getListAdapter();

    /**
     * 请求数据
     */
    protected void requestData() {
        sendRequestData();
    }

    /**
     * 列表请求数据接口 requests
     */
    protected abstract void sendRequestData();

    @Override
    public void onRefresh() {
        // Resets paging; clearing loading also means a late failure from an earlier next-page
        // request will not decrement the page.
        mCurrentPage = 1;
        isNextPage = true;
        loading = false;
        requestData();
    }

    @Override
    public abstract void onItemClick(View view, int position);

    /**
     * 设置下一页的状态
     *
     * @param nextPage 是否有下一页
     */
    protected void setNextPageState(boolean nextPage) {
        isNextPage = nextPage;
    }

    protected void setHeadTitle(String text) {
        mBinding.tvTitle.setText(text);
    }

    protected void executeOnLoadFinish() {
        // A next-page request that ends without success steps the page back so it can be retried.
        if (loading) {
            loading = false;
            mCurrentPage--;
        }
        setSwipeRefreshLoadedState();
    }

    protected void setSwipeRefreshLoadedState() {
        // Guards against a binding whose layout lacks the view.
        if (mBinding.swiperefreshlayout != null) {
            mBinding.swiperefreshlayout.setRefreshing(false);
            mBinding.swiperefreshlayout.setEnabled(true);
        }
    }

    protected void executeOnLoadDataSuccess(List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Page 1 replaces the list; later pages append to it.
        if (mCurrentPage == 1) {
            list.clear();
        }
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
        // Cleared before executeOnLoadFinish so a successful page is kept: after loading page 3,
        // mCurrentPage stays 3 rather than dropping to 2.
        loading = false;
        executeOnLoadFinish();
    }

}
