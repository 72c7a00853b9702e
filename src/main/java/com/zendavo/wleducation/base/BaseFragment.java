package com.zendavo.wleducation.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.wleducation.interf.BaseFragmentInterface;

import net.tellazo.widget.dialog.LoadingDailog;

/**
 * Fragment基类: the binding, arguments and permission handling of the meeting module's base, with
 * a loading dialog and init() once the binding is set.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends com.zendavo.huiyilibrary.base.BaseFragment<T>
        implements BaseFragmentInterface {

    /* 加载对话框 */
    private LoadingDailog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Created before init so init can show the dialog.
        mLoadingDialog = new LoadingDailog(getActivity());
        mLoadingDialog.setMessage("请稍后");
        // The binding is set before init so subclasses can use mBinding inside init.
        init();
        return rootView;
    }

    /**
     * 点击事件，子类按 id 处理（数据绑定把 handler 的 onClick 接到视图上）
     */
    public void onClick(View view) {

    }

    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    public void showLoadingDialog(String message) {
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (mLoadingDialog.isShowing()) {
            dismissLoadingDialog();
        }
        super.onDestroyView();
    }
}
