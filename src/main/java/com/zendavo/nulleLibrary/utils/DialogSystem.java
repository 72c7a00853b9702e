/*
 * Hint dialog with an optional title, a message and up to two buttons, configured through Builder.
 * Builder setters fill a Params object, and create or show builds one DialogSystem that keeps a
 * reference to it. onCreate reads the Params only when the dialog is first shown, so setters
 * called before that still take effect. The listener type that is set decides the buttons and
 * cancel behaviour. A click dismisses the dialog before calling back, and a non-zero showTime
 * dismisses it automatically after that many milliseconds.
 */
package com.zendavo.nulleLibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

public class DialogSystem extends Dialog implements View.OnClickListener {
    private Button submitBtn, cancelBtn;
    private TextView tv_hint;
    private TextView tv_title;
    private Params p;
    private Handler handler;

    private DialogSystem(Params params) {
        super(params.context);
        this.p = params;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //通过window设置透明效果
        Window window = this.getWindow();
        // Android throws if a window feature is requested after content is added, so this must
        // come before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // TYPE_SYSTEM_ALERT places the window above other apps, which the platform allows only
        // with the overlay permission.
        if (p.isSystem) {
            //系统屏所用
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        initViews();
    }
    private void initViews() {
        submitBtn = (Button) this.findViewById(R.id.bt_ok);
        cancelBtn = (Button) this.findViewById(R.id.bt_cancel);
        tv_hint = (TextView) this.findViewById(R.id.dialog_hint);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(p.title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(p.title);
        }
        if (!TextUtils.isEmpty(p.hint)) {
            tv_hint.setText(p.hint);
        }

        // This value lasts only in the single-button case. The branches below override it with
        // false for two buttons and true for none.
        setCancelable(p.cancelAble);

        // If both listener types are set, this branch picks the two-button layout, but onClick
        // still calls both listeners on submit.
        if (p.call != null) {
            submitBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);
            setCancelable(false);
        } else if (p.call2 != null) {
            submitBtn.setOnClickListener(this);
            cancelBtn.setVisibility(View.GONE);
        } else {
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            setCancelable(true);
        }

        if (!TextUtils.isEmpty(p.cancel)) {
            cancelBtn.setText(p.cancel);
        }

        if (!TextUtils.isEmpty(p.submit)) {
            submitBtn.setText(p.submit);
        }

        // The default of 0 means the dialog stays open until it is dismissed.
        if (p.showTime != 0) {
            createHandler();
        }

    }
    private void createHandler() {

        // The countdown starts when the dialog is actually shown, not when it is built. handler is
        // assigned just below, before show can fire this listener.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, p.showTime);
                }
            }
        });


        // A Handler built with no arguments binds to the looper of the thread running onCreate, so
        // dismiss runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                dismiss();
            }
        };
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_ok) {
            // Dismissing first means the callbacks run after the dialog is already closed.
            dismiss();
            if (p.call != null) {
                p.call.onSubmit();
            }
            if (p.call2 != null) {
                p.call2.onSubmit();
            }
        } else if (id == R.id.bt_cancel) {
            dismiss();
            if (p.call != null) {
                p.call.onCancel();
            }
        }

    }
    /**
     * Holder shared by Builder and the dialog. Unset fields keep Java defaults, so cancelAble is
     * false, showTime is 0 and the texts are null.
     */
    private static class Params {
        Context context;
        OnDialogClickListener2 call;
        OnDialogClickListener1 call2;
        String title;
        String hint;
        boolean isSystem;
        String submit;
        String cancel;
        Typeface tf;
        boolean cancelAble;
        int showTime;
    }

    public static class Builder {
        Params p;
        DialogSystem dialog;
        public Builder(Context context) {
            p = new Params();
            p.context = context;
        }
        public Builder setCallBack(OnDialogClickListener2 callBack) {
            p.call = callBack;
            return this;
        }
        public Builder setCallBack(OnDialogClickListener1 callBack) {
            p.call2 = callBack;
            return this;
        }
        public Builder setTitle(String title) {
            p.title = title;
            return this;
        }
        public Builder setCancelText(String cancel) {
            p.cancel = cancel;
            return this;
        }
        public Builder setSubmitText(String submit) {
            p.submit = submit;
            return this;
        }
        public Builder setHintText(String hint) {
            p.hint = hint;
            return this;
        }
        public Builder setIsSystem(boolean isSystem) {
            p.isSystem = isSystem;
            return this;
        }
        public Builder setCancelable(boolean cancelAble) {
            p.cancelAble = cancelAble;
            return this;
        }

        public Builder setShowTime(int showTime) {
            p.showTime = showTime;
            return this;
        }
        /**
         * Builds the dialog at most once per Builder; later create or show calls return the same
         * instance.
         */
        public DialogSystem create() {
            if (dialog == null) {
                dialog = new DialogSystem(p);
            }
            return dialog;
        }
        /**
         * 展示dialog的方法
         */
        public DialogSystem show() {
            if (dialog == null) {
                dialog = new DialogSystem(p);
            }
            // Android fails when showing a dialog for a finishing or destroyed Activity, so the
            // dialog is returned without being shown.
            if (p.context instanceof Activity) {
                Activity activity = (Activity) p.context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog.show();
            return dialog;
        }
    }
}
