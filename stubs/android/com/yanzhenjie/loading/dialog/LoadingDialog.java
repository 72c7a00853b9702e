// Stand-in (stubs/): the yanzhenjie loading dialog (not served): a spinner and a message, called members only.
package com.yanzhenjie.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (context.getResources().getDisplayMetrics().density * 16);
        layout.setPadding(p, p, p, p);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(p, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
        setCancelable(false);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
