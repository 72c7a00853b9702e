/*
 * Base for the app's activities: onCreate registers the activity with AppManager, builds the
 * loading dialog, sets the data-binding layout from getLayoutId and then calls init. A list of
 * fragments, kept by replaceFragment, lets onBack hand the back press to the fragment shown last.
 * Permission work goes through processWithPermission, which runs the granted runnable at once or
 * shows an optional rationale dialog and then a system request, storing the runnable under a code
 * derived from the permission array until onRequestPermissionsResult finds it again. Every
 * callback is posted through one main-looper Handler.
 */
package com.zendavo.wleducation.base;

import android.Manifest;
import android.content.DialogInterface;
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.wleducation.AppManager;
import com.zendavo.wleducation.interf.BaseViewInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.tellazo.widget.dialog.LoadingDailog;

/**
 * 该类为所有的Activity的基类，具有基本的初始化功能
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements BaseViewInterface {

    //视图绑定类
    protected T mBinding;

    //界面管理数据结构
    private List<Fragment> fragments = new ArrayList<>();

    //加载对话框
    private LoadingDailog mLoadingDialog;

    /**
     * Used as the rationale text by the overloads that take no reason.
     */
    public static final String DEFAULT_PERMISSION_HINT = "缺少此权限应用将无法执行后续操作。";

    private Handler handler;

    private SparseArray<PermissionRunnable> runnableSparseArray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入到栈
        AppManager.getAppManager().addActivity(this);
        // The dialog exists before setContentView and init, and mBinding is set before init, so a
        // subclass's init may use both.
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setMessage("请稍后");
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        init(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent v) {
        switch (v.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.dispatchTouchEvent(v);
    }

    protected abstract int getLayoutId();

    /**
     * 监听返回值
     */
    public void onBack() {
        // The last entry is the fragment replaceFragment committed most recently, because a match
        // drops every entry after it; the cast requires each listed fragment to be a BaseFragment.
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment != null) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onBack();
            }
        }
    }

    /**
     * 动态替换Fragment的帮助函数
     *
     * @param id
     * @param fragment
     */
    protected void replaceFragment(int id, Fragment fragment) {
        // Fragments match by simple class name, not by instance. For a list [A, B, C] and a new B:
        // A stays, B is kept, C is removed, and the stored B instance is committed instead of the
        // new one; with no match the new fragment is appended.
        Fragment temp = null;
        boolean isAdd = true;
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment obj = iterator.next();
            if (obj.getClass().getSimpleName().equals(fragment.getClass().getSimpleName())) {
                isAdd = false;
                temp = obj;
            } else if (!isAdd) {
                iterator.remove();
            }
        }
        if (isAdd) {
            fragments.add(fragment);
        } else {
            fragment = temp;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 设置根布局顶部留出状态栏的高度
     *
     * @param hasPaddingView true 时留出状态栏高度，false 时不留
     */
    protected void setRootViewTopPadding(boolean hasPaddingView) {
        // The first child of the content frame is the root of the layout that setContentView
        // bound.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (root == null) {
            return;
        }
        int top = 0;
        if (hasPaddingView) {
            // The platform's status_bar_height dimension; if the lookup finds nothing the top
            // padding is 0, while left, right and bottom padding are kept.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        }
        root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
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
    public void finish() {
        // A dialog still showing is closed together with the activity.
        if (mLoadingDialog.isShowing()) {
            dismissLoadingDialog();
        }
        super.finish();
    }

    public static class PermissionRunnable {
        /**
         * 授权成功后回调的Runnable
         */
        final Runnable grantedRunnable;
        /**
         * 授权失败后回调的Runnable
         */
        final Runnable deniedRunnable;
        /**
         * 权限组
         */
        final String[] permissions;
        /**
         * 权限说明，申请权限时可接受窗口展示前提示用户
         */
        final String reason;

        PermissionRunnable(Runnable grantedRunnable, Runnable deniedRunnable, String[] permissions, String reason) {
            this.deniedRunnable = deniedRunnable;
            this.grantedRunnable = grantedRunnable;
            this.permissions = permissions;
            this.reason = reason;
        }
    }

    protected boolean hasPermission(String[] permissions) {
        // Before API 23 permissions are granted at install time, so the check always passes; an
        // empty array also passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected final void processWithPermission(@Nullable Runnable runnable, @NonNull String[] permissions) {
        // With deniedRunnable null, a refusal runs nothing, because execute ignores null.
        processWithPermission(runnable, null, permissions, DEFAULT_PERMISSION_HINT);
    }

    protected final void processWithPermission(@Nullable Runnable runnable, @NonNull String[] permissions, String reason) {
        processWithPermission(runnable, null, permissions, reason);
    }

    /**
     * 权限申请执行，如果该权限已经同意执行runnable，否则申请权限
     *
     * @param grantedRunnable
     * @param deniedRunnable
     * @param permissions
     */
    protected final void processWithPermission(@Nullable Runnable grantedRunnable, @Nullable Runnable deniedRunnable, @NonNull String[] permissions) {
        processWithPermission(grantedRunnable, deniedRunnable, permissions, DEFAULT_PERMISSION_HINT);
    }

    /**
     * 权限申请执行，如果该权限已经同意执行runnable，否则申请权限
     *
     * @param grantedRunnable
     * @param deniedRunnable
     * @param permissions
     * @param reason
     */
    protected final void processWithPermission(@Nullable Runnable grantedRunnable, @Nullable Runnable deniedRunnable, @NonNull String[] permissions, @Nullable String reason) {
        processWithPermission(new PermissionRunnable(grantedRunnable, deniedRunnable, permissions, reason));
    }

    protected final void processWithPermission(PermissionRunnable runnable) {
        // Below API 23 hasPermission is always true, so the request branch is only reached on API
        // 23 or later.
        if (hasPermission(runnable.permissions)) {
            execute(runnable.grantedRunnable);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : runnable.permissions) {
                // The first permission the user refused before shows the dialog and ends the call:
                // the positive button starts the system request, the negative one runs
                // deniedRunnable without asking.
                if (shouldShowRequestPermissionRationale(permission)) { //用户曾拒绝过该权限，先提示原因
                    new AlertDialog.Builder(this)
                            .setTitle("请授予权限")
                            .setMessage(runnable.reason)
                            .setPositiveButton("朕赏你们", (DialogInterface dialog, int which) -> doRequest(runnable))
                            .setNegativeButton("朕便不", (DialogInterface dialog, int which) -> execute(runnable.deniedRunnable)).show();
                    return;
                }
            }
            // No permission needs a rationale, so the system dialog is requested directly.
            doRequest(runnable);
        }
    }

    private String getChineseName(String permission) {
        String chineseName;
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                chineseName = "定位";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                chineseName = "存储";
                break;
            case Manifest.permission.CALL_PHONE:
                chineseName = "电话";
                break;
            case Manifest.permission.CAMERA:
                chineseName = "相机";
                break;
            default:
                chineseName = "";
                break;
        }

        return chineseName;
    }


    /**
     * 申请权限
     * @param runnable
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void doRequest(PermissionRunnable runnable) {
        // Arrays.hashCode depends on the content and order of the array. Shifting a non-negative
        // hash right by 16 leaves at most 15 bits, e.g. 0x12345678 gives 0x1234 = 4660, which
        // keeps the code small enough for the support activity's request-code range.
        int requestCode = Math.abs(Arrays.hashCode(runnable.permissions)) >> 16;
        requestPermissions(runnable.permissions, requestCode); //申请权限
        // SparseArray.append replaces an existing key, so repeating a request with the same
        // permissions keeps only the latest runnable.
        getRunnableSparseArray().append(requestCode, runnable);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The key is rebuilt from the returned array with the same formula, so the runnable is
        // found only when that array equals the requested one in content and order.
        int key = Math.abs(Arrays.hashCode(permissions)) >> 16;
        PermissionRunnable runnable = getRunnableSparseArray().get(key);
        if (runnable != null) {
            boolean isAllGranted = true;
            // grantResults lines up index by index with permissions; one refused entry is enough
            // to take the denied path.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // grantedRunnable runs when all are granted; a denial in the system dialog runs
            // deniedRunnable.
            if (isAllGranted) {
                execute(runnable.grantedRunnable);
            } else {
                execute(runnable.deniedRunnable);
            }
        }
    }

    private SparseArray<PermissionRunnable> getRunnableSparseArray() {
        // Created on first use with room for one entry, since most screens wait for one request at
        // a time.
        if (runnableSparseArray == null) {
            runnableSparseArray = new SparseArray<>(1);
        }
        return runnableSparseArray;
    }

    protected final void execute(Runnable runnable) {
        // Posting instead of running directly makes each runnable run on the main thread after the
        // current callback or dialog click has returned; a null runnable is skipped.
        if (runnable != null) {
            getHandler().post(runnable);
        }
    }

    protected final Handler getHandler() {
        // Created on first use and bound to the main looper whatever thread calls execute.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
