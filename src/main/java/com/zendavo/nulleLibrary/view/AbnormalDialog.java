/*
 * Builds a dialog from dialog_abnormal. create() inflates the layout, fills the heading, the title
 * line and the buttons from the builder's fields, adds the content view, and sets the layout on
 * whatever newDialog returns. Subclasses therefore change the dialog type only by overriding
 * newDialog. Setters return the builder and may be called in any order before create().
 */
package com.zendavo.nulleLibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

/**
 * 输入对话框: a heading (set), an optional title line, the caller's content view and two buttons.
 * The listeners get the dialog and close it themselves, so a listener may keep it open.
 */
public class AbnormalDialog extends Dialog {

    public AbnormalDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String set;
        private String title;
        private View contentView;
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

        /**
         * Resolves the string resource at once with the builder's context.
         */
        public Builder setSet(int set) {
            this.set = context.getString(set);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The view is added to fl_content in create(), so it must have no parent yet. A second
         * create() from the same builder would try to add it again.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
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

        /** The dialog create() fills: the kinds of dialog built alike give their own. */
        protected AbnormalDialog newDialog(Context context) {
            return new AbnormalDialog(context);
        }

        public AbnormalDialog create() {
            // newDialog is called first, so the layout is set on whatever subclass it returns.
            final AbnormalDialog dialog = newDialog(context);
            View layout = View.inflate(context, R.layout.dialog_abnormal, null);
            ((TextView) layout.findViewById(R.id.tv_set)).setText(set);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            // A null or empty title hides the line, and GONE removes its space too.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            if (contentView != null) {
                ((FrameLayout) layout.findViewById(R.id.fl_content)).addView(contentView);
            }
            Button positive = layout.findViewById(R.id.bt_positive);
            positive.setText(positiveText);
            // The click only calls the listener. Nothing dismisses the dialog, so the listener
            // must call dismiss on the DialogInterface it receives, and a null listener makes the
            // button do nothing.
            positive.setOnClickListener(v -> {
                // positiveListener is read from the builder at click time, so a listener set after
                // create() still changes what this button does.
                if (positiveListener != null) positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            });
            Button negative = layout.findViewById(R.id.bt_negative);
            // Text is set even when null, so an unset button shows empty but stays visible.
            negative.setText(negativeText);
            negative.setOnClickListener(v -> {
                if (negativeListener != null) negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
