/*
 * Shows a modal message box with a title, a body text and a tap-to-close view. The constructor
 * inflates the layout, keeps references to its three text views and makes the close view dismiss
 * the dialog, so setTitle and setContent work as soon as the object exists. When the dialog is
 * first shown, onCreate resizes its window to 70% of the display width.
 */
package net.tellazo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.tellazo.widget.R;

public class MessagePromptDialog extends Dialog {

    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNext;

    /**
     * These are read only once, in init, so the back key cancels the dialog but a touch outside it
     * does not.
     */
    private boolean isCancelable = true;
    private boolean isCancelOutside = false;

    /**
     * Uses the R.style.MyDialog theme when no theme is given.
     */
    public MessagePromptDialog(@NonNull Context context) {
        this(context, R.style.MyDialog);
    }

    public MessagePromptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        init();
    }

    /**
     * 初始化dialog
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_message_prompt, null);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvNext = (TextView) view.findViewById(R.id.tv_next);

        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelOutside);
        setContentView(view);

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The height stays as the theme sets it; for example, a 1080-pixel-wide display gives 1080
        // * 0.7 = 756 pixels.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        // Takes a String, so a String argument picks this overload over Dialog's
        // setTitle(CharSequence) and writes into the layout's title view rather than the window
        // title.
        mTvTitle.setText(title);
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }
}
