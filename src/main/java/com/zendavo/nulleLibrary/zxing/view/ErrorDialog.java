/*
 * Builds a dialog of one title line and an optional positive button from the error_dialog layout.
 * The Builder only stores the title, the button text and the listener. create inflates the layout
 * into an ErrorDialog styled with R.style.Dialog and wires the button, and the caller shows the
 * result.
 */
package com.zendavo.nulleLibrary.zxing.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

/**
 * 提示框：一行文字和一个按钮（添加摄像头、开通服务等的结果提示）。
 */
public class ErrorDialog extends Dialog {

    public ErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 按钮点击交给调用方的监听（由它决定是否关闭）；没设按钮文字时不显示按钮。
         */
        public ErrorDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ErrorDialog dialog = new ErrorDialog(context, R.style.Dialog);
            // Inflated with no parent; its size comes from the layout params given just below:
            // full width, wrapped height.
            View layout = inflater.inflate(R.layout.error_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            // Without button text the button is gone, and any listener set with it is never
            // called.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The builder never dismisses the dialog; with a null listener a click
                        // does nothing and the dialog stays open.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
