package com.zendavo.nulleLibrary.view;

import android.content.Context;

/**
 * 确认对话框: one message (set) and two buttons. The listeners close the dialog themselves.
 */
public class AbnormalDialog2 extends AbnormalDialog {

    public AbnormalDialog2(Context context) {
        super(context);
    }

    public static class Builder extends AbnormalDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected AbnormalDialog2 newDialog(Context context) {
            return new AbnormalDialog2(context);
        }

        @Override
        public AbnormalDialog2 create() {
            return (AbnormalDialog2) super.create();
        }
    }
}
