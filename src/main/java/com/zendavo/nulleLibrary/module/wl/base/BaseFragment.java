/*
 * Fragment counterpart of the activity base. onCreateView inflates the subclass layout with data
 * binding, runs init, and returns the binding's root as the fragment's view. init does nothing by
 * default, so subclasses override it only when they need setup after the binding exists.
 */
package com.zendavo.nulleLibrary.module.wl.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.nulleLibrary.module.wl.interf.BaseViewInterface;

/**
 * 所有Fragment的基类
 * 封装一些公用方法，方便调用
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment implements BaseViewInterface{

    protected T mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater,getLayoutId(),container,false);
        init(savedInstanceState);
        return mBinding.getRoot();
    }

    protected abstract int getLayoutId();

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
