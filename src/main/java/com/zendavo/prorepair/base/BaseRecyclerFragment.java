/*
 * Base fragment for a paged RecyclerView list with pull to refresh. init wires the refresh and
 * scroll listeners. On the first call only, it creates the adapter from getListAdapter and loads
 * page 1; later calls reuse the adapter without a new request. Subclasses fetch mCurrentPage in
 * sendRequestData and pass the items to executeOnLoadDataSuccess. onRefresh and the scroll
 * listener move the shared page, loading and isNextPage state.
 */
package com.zendavo.prorepair.base;

import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.prorepair.R;
import com.zendavo.prorepair.adapter.CommonAdapter;
import com.zendavo.prorepair.databinding.ProreFragmentPullRefreshRecyclerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 下拉刷新的RecyclerView封装类对象
 */
public abstract class BaseRecyclerFragment<T extends Parcelable> extends BaseFragment<ProreFragmentPullRefreshRecyclerBinding>
        implements SwipeRefreshLayout.OnRefreshListener,CommonAdapter.OnItemClickListener {

    public static final int mPageSize = 20;
    protected int mCurrentPage = 1;
    /**
     * Subclasses clear it through setNextPageState to stop scroll loading; onRefresh sets it back
     * to true.
     */
    private boolean isNextPage = true;
    public List<T> list;
    private CommonAdapter<T> mAdapter;
    /**
     * Blocks a second page request while one is in flight; the scroll listener sets it, and
     * onRefresh or a non-empty page clears it.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.prore_fragment_pull_refresh_recycler;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        mBinding.swiperefreshlayout.setOnRefreshListener(this);
        mBinding.swiperefreshlayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        if (list == null) {
            list = new ArrayList<>();
        }
        mBinding.recyclerview.addOnScrollListener(onScrollListener);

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
            // requireNonNull throws if the fragment is no longer attached to an activity.
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    protected abstract CommonAdapter<T> getListAdapter();

    protected void requestData() {
        sendRequestData();
    }

    protected abstract void sendRequestData();

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        isNextPage = true;
        loading = false;
        requestData();
    }

    protected void setNextPageState(boolean state) {
        isNextPage = state;
    }

    protected void setHeadTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
    }

    protected void setSwipeRefreshLoadedState() {
        if (mBinding.swiperefreshlayout != null) {
            mBinding.swiperefreshlayout.setRefreshing(false);
            mBinding.swiperefreshlayout.setEnabled(true);
        }
    }

    protected void executeOnLoadDataSuccess(List<T> lists) {
        if (lists == null) {
            lists = new ArrayList<T>();
        }
        // Page 1 replaces the whole list, so a refresh drops old items before the new ones are
        // added.
        if (mCurrentPage == 1) {
            list.clear();
            mAdapter.notifyDataSetChanged();
        }
        // An empty page leaves loading true, which blocks further scroll loads until onRefresh.
        // Example: if page 3 returns no items, no page 4 is requested until a pull to refresh
        // resets the page to 1.
        if (lists.size() != 0) {
            list.addAll(lists);
            mAdapter.notifyDataSetChanged();
            loading = false;
        }
        executeOnLoadFinish();
    }

    /**
     * 滚动事件监听
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) is false once the list is at its bottom. mCurrentPage is
            // raised before the request, so sendRequestData sees the new number.
            if (!loading && !recyclerView.canScrollVertically(1) && isNextPage) {
                loading = true;
                ++mCurrentPage;
                requestData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public abstract void onItemClick(View view, int position);

}
