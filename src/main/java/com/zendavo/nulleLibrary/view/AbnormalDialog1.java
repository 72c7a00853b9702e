package com.zendavo.nulleLibrary.view;

import android.content.Context;

/**
 * 输入对话框 (one input line): a heading (set, text or string resource), an optional title line,
 * the caller's content view and two buttons. The listeners close the dialog themselves.
 */
public class AbnormalDialog1 extends AbnormalDialog {

    public AbnormalDialog1(Context context) {
        super(context);
    }

    public static class Builder extends AbnormalDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected AbnormalDialog1 newDialog(Context context) {
            return new AbnormalDialog1(context);
        }

        @Override
        public AbnormalDialog1 create() {
            return (AbnormalDialog1) super.create();
        }
    }
}
