package com.zendavo.nulleLibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

/**
 * 删除确认对话框: one message (set) and two buttons. The listeners close the dialog themselves.
 */
public class AbnormalDialog3 extends Dialog {

    public AbnormalDialog3(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String set;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSet(String set) {
            this.set = set;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AbnormalDialog3 create() {
            final AbnormalDialog3 dialog = new AbnormalDialog3(context);
            View layout = View.inflate(context, R.layout.dialog_abnormal, null);
            ((TextView) layout.findViewById(R.id.tv_set)).setText(set);
            layout.findViewById(R.id.tv_title).setVisibility(View.GONE);
            Button positive = layout.findViewById(R.id.bt_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(v -> {
                if (positiveListener != null) positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            });
            Button negative = layout.findViewById(R.id.bt_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(v -> {
                if (negativeListener != null) negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
