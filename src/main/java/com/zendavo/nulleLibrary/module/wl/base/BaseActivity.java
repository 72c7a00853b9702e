/*
 * Base activity for the module's screens. onCreate registers the activity with AppManager and
 * inflates the subclass layout through data binding. It then makes the status bar translucent,
 * prepares one loading dialog, hands control to the subclass's init, and finally pads the root
 * view down by the status bar height. Subclasses supply getLayoutId and init, reach their views
 * through mBinding, and toggle the dialog with the show and dismiss helpers.
 */
package com.zendavo.nulleLibrary.module.wl.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.module.wl.interf.BaseViewInterface;
import com.zendavo.nulleLibrary.module.wl.utils.UiUtil;
import com.zendavo.nulleLibrary.utils.AppManager;

import net.tellazo.widget.dialog.LoadingDailog;

/**
 * 所有Activity的基类
 * 封装一些公用方法，方便调用
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements BaseViewInterface{

    /**
     * Set in onCreate before init runs, so subclasses can use it from init onward; before that it
     * is null.
     */
    protected T mBinding;

    /**
     * Created once per activity in onCreate and reused by every show and dismiss call.
     */
    private LoadingDailog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // setContentView both attaches the layout and returns its binding; it must come before
        // init so mBinding is ready there.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the window draws under a translucent status bar; the top padding
            // added at the end of onCreate keeps content from sliding beneath it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setMessage("请稍后");
        init(savedInstanceState);
        // Runs after init, so any padding a subclass gave the root view is replaced: top becomes
        // the status bar height and the other three sides become zero.
        mBinding.getRoot().setPadding(0, UiUtil.getStatusBarHeight(this),0,0);
    }

    protected abstract int getLayoutId();

    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    /**
     * The new text stays on the dialog, so a later no-argument show keeps it rather than the
     * default set in onCreate.
     */
    public void showLoadingDialog(String msg) {
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }
}
