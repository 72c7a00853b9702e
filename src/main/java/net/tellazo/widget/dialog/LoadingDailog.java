package net.tellazo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.tellazo.widget.R;

/**
 * Loading dialog: a spinner with a message. Unless setTimeOutState(false) is called it closes
 * itself TIME_OUT ms after show(), so a request that never answers doesn't block the screen.
 */
public class LoadingDailog extends Dialog {

    /**
     * 超时时间(毫秒)
     */
    public static final long TIME_OUT = 30 * 1000L;

    private TextView mTvMessage;
    private boolean timeOutState = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public LoadingDailog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_loading, null);
        mTvMessage = (TextView) view.findViewById(R.id.tv_loading_message);
        // the back key closes it, touching outside does not
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    /**
     * 设置提示文字
     */
    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * 是否超时自动关闭
     */
    public void setTimeOutState(boolean state) {
        timeOutState = state;
    }

    @Override
    public void show() {
        super.show();
        mHandler.removeCallbacks(mTimeOut);
        if (timeOutState) {
            mHandler.postDelayed(mTimeOut, TIME_OUT);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mTimeOut);
        super.dismiss();
    }
}
