/*
 * Base for fragments bound to a data-binding layout: onCreateView inflates getLayoutId into
 * mBinding, then onViewCreated calls init. It also runs runtime permission requests.
 * processWithPermission runs the granted runnable at once or asks for the permissions, sometimes
 * after a rationale dialog. It stores the PermissionRunnable under a code derived from the
 * permission array so onRequestPermissionsResult can find it. Runnables are posted to a
 * main-looper handler, and loading dialogs go to a host BaseActivity.
 */
package com.zendavo.prorepair.base;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Objects;

/**
 * Fragment基类: 绑定布局，视图创建后调用init()，权限封装，加载框
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment implements BaseFragmentInterface, View.OnClickListener {

    public static final String DEFAULT_PERMISSION_HINT = "缺少此权限应用将无法执行后续操作。";

    /* 传参设置 */
    protected Bundle args;
    /* 视图绑定类 */
    protected T mBinding;

    private Handler handler;

    private SparseArray<BaseActivity.PermissionRunnable> runnableSparseArray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments.
        args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned root; mBinding stays
        // null until this runs.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after mBinding is set, so subclasses can reach their views from it.
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Must return a data binding layout resource, used by onCreateView.
     */
    protected abstract int getLayoutId();

    /**
     * Activity替换Fragment之后的返回事件回调
     */
    public void onBack() {
    }

    /**
     * 显示加载条(由所在的BaseActivity显示)
     */
    public void showLoadingDialog() {
        // Does nothing when the host is not a BaseActivity or the fragment is detached, since
        // getActivity is then null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * 销毁加载条
     */
    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    /**
     * 权限校验 -- 检查传入的权限是否全部已授权
     */
    protected boolean hasPermission(String[] permissions) {
        // Before API 23 permissions are granted at install, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String p : permissions) {
            if (Objects.requireNonNull(getContext()).checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限封装: 已授权直接执行runnable，否则申请权限
     */
    protected final void processWithPermission(@Nullable Runnable runnable, @NonNull String[] permissions) {
        processWithPermission(new BaseActivity.PermissionRunnable(runnable, null, permissions, DEFAULT_PERMISSION_HINT));
    }

    protected final void processWithPermission(BaseActivity.PermissionRunnable runnable) {
        if (hasPermission(runnable.permissions)) {
            execute(runnable.grantedRunnable);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : runnable.permissions) {
                // 用户曾拒绝过该权限，先提示原因
                if (shouldShowRequestPermissionRationale(p)) {
                    new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                            .setTitle("请授予权限")
                            .setMessage(runnable.reason)
                            .setPositiveButton("朕赏你们", (dialog, which) -> doRequest(runnable))
                            .setNegativeButton("朕便不", (dialog, which) -> execute(runnable.deniedRunnable))
                            .show();
                    return;
                }
            }
            doRequest(runnable);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void doRequest(BaseActivity.PermissionRunnable runnable) {
        // Shifting right by 16 keeps the code in the lower 16 bits, 0 to 32767; a hash of
        // 0x12345678 gives 0x1234, which is 4660. The same array always yields the same code, so a
        // repeat request replaces the stored entry.
        int requestCode = Math.abs(Arrays.hashCode(runnable.permissions)) >> 16;
        requestPermissions(runnable.permissions, requestCode);
        getRunnableSparseArray().append(requestCode, runnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code is recomputed from the returned array, not taken from requestCode, so the entry
        // is found only when that array matches the requested one in content and order.
        BaseActivity.PermissionRunnable runnable = getRunnableSparseArray().get(Math.abs(Arrays.hashCode(permissions)) >> 16);
        if (runnable != null) {
            // Any refused permission runs the denied runnable once and stops; otherwise the
            // granted runnable runs.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    execute(runnable.deniedRunnable);
                    return;
                }
            }
            execute(runnable.grantedRunnable);
        }
    }

    private SparseArray<BaseActivity.PermissionRunnable> getRunnableSparseArray() {
        if (runnableSparseArray == null) {
            runnableSparseArray = new SparseArray<>(1);
        }
        return runnableSparseArray;
    }

    protected final void execute(Runnable runnable) {
        if (runnable != null) {
            // Posting defers the runnable to a later main-thread turn, even when the caller is
            // already on the main thread.
            getHandler().post(runnable);
        }
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
