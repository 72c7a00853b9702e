/*
 * Base class for data-binding fragments. onCreateView inflates the subclass layout from
 * getLayoutId into mBinding, then calls the padding hook when the head-padding flag is set. The
 * permission helpers wrap the callbacks and permissions in a BaseActivity.PermissionRunnable. If
 * every permission is already held, the granted callback runs; otherwise the helper shows a
 * rationale dialog or requests the permissions. The runnable is stored under a code derived from
 * the permission array and looked up again in onRequestPermissionsResult. Callbacks are posted to
 * a main-looper Handler rather than run inline.
 */
package com.zendavo.huiyilibrary.base;

import android.Manifest;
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
 * Fragment基类
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Reason text shown in the rationale dialog by the overloads that take no hint.
     */
    public static final String DEFAULT_PERMISSION_HINT = "缺少此权限应用将无法执行后续操作。";

    /* 传参设置 */
    protected Bundle args;
    /* 分层框架 */
    protected T mBinding;
    private View rootView;
    /* 子线程使用handler */
    private Handler handler;
    /**
     * Defaults to true. setHeadPaddingState only affects the view if it is called before
     * onCreateView runs.
     */
    private boolean HEAD_PADDING_STATE = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments.
        args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = mBinding.getRoot();
        // setRootViewTopPadding does nothing here; subclasses override it to adjust rootView.
        if (getHeadPaddingState()) {
            setRootViewTopPadding(true);
        }
        return mBinding.getRoot();
    }

    /**
     * 记录是否有顶部空间
     *
     * @param state 是否
     */
    public void setHeadPaddingState(boolean state) {
        HEAD_PADDING_STATE = state;
    }

    /**
     * 判断是否有顶部空间
     */
    public boolean getHeadPaddingState() {
        return HEAD_PADDING_STATE;
    }

    /**
     * 设置topPadding高度
     *
     * @param hasPadingView 是否有padding
     */
    public void setRootViewTopPadding(boolean hasPadingView) {

    }

    /**
     * 权限校验 -- 检查传入的权限是否全部已授权
     *
     * @return 缺少了该权限的情况返回false, 已经授权返回true
     */
    protected boolean hasPermission(String[] permissions) {
        // Below API 23, permissions are granted at install time, so the check passes. An empty
        // array also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String p : permissions) {
            // requireNonNull throws if the fragment has no context. The loop stops at the first
            // permission that is not granted.
            if (Objects.requireNonNull(getContext()).checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限封装，验证设置的权限，如果缺少权限的话会弹出dialog框
     *
     * @param proceedRunnable runnable
     */
    protected final void processWithPermission(@Nullable Runnable proceedRunnable,
                                               @NonNull String[] permission) {
        processWithPermission(proceedRunnable, null, permission, DEFAULT_PERMISSION_HINT);
    }

    /**
     * 权限封装，验证设置的权限
     *
     * @param proceedRunnable runnable
     */
    protected final void processWithPermission(@Nullable Runnable proceedRunnable,
                                               @NonNull String[] permission,
                                               String hint) {

        processWithPermission(proceedRunnable, null, permission, hint);
    }

    /**
     * 权限封装，验证设置的权限
     *
     * @param proceedRunnable  runnable
     * @param notAllowRunnable notAllow
     * @param permission       permission
     */
    protected final void processWithPermission(@Nullable Runnable proceedRunnable,
                                               @Nullable Runnable notAllowRunnable,
                                               @NonNull String[] permission) {
        processWithPermission(proceedRunnable, notAllowRunnable, permission, DEFAULT_PERMISSION_HINT);
    }

    protected final void processWithPermission(@Nullable Runnable proceedRunnable,
                                               @Nullable Runnable notAllowRunnable,
                                               @NonNull String[] permission,
                                               @Nullable String hint) {
        // Bundles both callbacks, the permissions and the dialog text into one object, so
        // onRequestPermissionsResult can restart the same flow.
        BaseActivity.PermissionRunnable runnable = new BaseActivity.PermissionRunnable(proceedRunnable, notAllowRunnable, permission, hint);
        processWithPermission(runnable);
    }

    protected final void processWithPermission(BaseActivity.PermissionRunnable runnable) {
        if (hasPermission(runnable.permissions)) {
            // 权限已经授权，直接去执行
            execute(runnable.grantedRunnable);
        } else {
            /**
             * 环境不可用
             */
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            for (String p : runnable.permissions) {
                // If any permission needs a rationale, one dialog is shown for the whole set and
                // the method returns. Its positive button issues the request; its negative button
                // posts the denied callback.
                if (shouldShowRequestPermissionRationale(p)) {
                    // 需要解释时先弹框说明原因
                    new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                            .setTitle("请授予权限")
                            .setMessage(runnable.reason)
                            .setPositiveButton("朕赏你们", (dialog, which) -> doRequest(runnable))
                            .setNegativeButton("朕偏不", (dialog, which) -> execute(runnable.deniedRunnable))
                            .show();
                    return;
                }
            }
            // No permission needs an explanation (for example, on a first request), so the system
            // prompt is shown directly.
            doRequest(runnable);
        }
    }

    /**
     * Maps the location, storage, phone and camera permissions to display labels, and returns an
     * empty string for anything else.
     */
    private String getChineseName(String p) {
        switch (p) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.CAMERA:
                return "相机";
            default:
                return "";
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void doRequest(BaseActivity.PermissionRunnable runnable) {
        // Math.abs gives at most 2^31-1 for any hash except Integer.MIN_VALUE. Shifting right by
        // 16 then leaves at most 32767, which fits the 16-bit request-code range fragments accept.
        // For example, a hash of 0x12345678 becomes 0x1234 = 4660.
        int code = Math.abs(Arrays.hashCode(runnable.permissions)) >> 16;
        requestPermissions(runnable.permissions, code);
        // Stored right after the request is issued, before the asynchronous result arrives. A
        // later request with the same array produces the same key and replaces this entry.
        getRunnableSparseArray().append(code, runnable);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The key is recomputed from the returned array, so it matches only if that array holds
        // the same permissions in the same order as the request.
        BaseActivity.PermissionRunnable runnable = getRunnableSparseArray().get(Math.abs(Arrays.hashCode(permissions)) >> 16);
        if (runnable != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denial with no rationale to show ends the flow with the denied callback.
                    // Otherwise the whole flow restarts, which brings the rationale dialog back.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        execute(runnable.deniedRunnable);
                        return;
                    }
                    /*
                     * 有权限未被授予时重新走一遍权限流程
                     */
                    processWithPermission(runnable);
                    return;
                }
            }
            // Reached only when every entry in grantResults is granted.
            execute(runnable.grantedRunnable);
        }
    }

    /**
     * Holds both callbacks, the permissions and the dialog text. The methods in this class use the
     * BaseActivity type of the same name.
     */
    public static class PermissionRunnable {
        final Runnable grantedRunnable;
        final Runnable deniedRunnable;
        final String[] permissions;
        final String reason;

        PermissionRunnable(Runnable grantedRunnable, Runnable deniedRunnable, String[] permissions, String reason) {
            this.deniedRunnable = deniedRunnable;
            this.grantedRunnable = grantedRunnable;
            this.permissions = permissions;
            this.reason = reason;
        }
    }

    /**
     * Created lazily with capacity 1. It maps the request codes from doRequest to their pending
     * runnables.
     */
    private SparseArray<BaseActivity.PermissionRunnable> runnableSparseArray;

    private SparseArray<BaseActivity.PermissionRunnable> getRunnableSparseArray() {
        if (runnableSparseArray == null) {
            this.runnableSparseArray = new SparseArray<>(1);
        }
        return runnableSparseArray;
    }

    /* === 权限end === */

    protected final void execute(Runnable runnable) {
        if (runnable != null) {
            // Null callbacks are skipped. Because the callback is posted, it runs on the main
            // thread after the current message, even when execute is called from the main thread.
            getHandler().post(runnable);
        }
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Activity替换Fragment之后的返回事件回调
     */
    public void onBack() {

    }

    /**
     * Layout resource that onCreateView inflates. It must be a data-binding layout that matches T.
     */
    protected abstract int getLayoutId();

}
