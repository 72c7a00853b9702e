package com.zendavo.nulleLibrary.view;

import android.content.Context;

/**
 * 删除确认对话框: one message (set) and two buttons. The listeners close the dialog themselves.
 */
public class AbnormalDialog3 extends AbnormalDialog {

    public AbnormalDialog3(Context context) {
        super(context);
    }

    public static class Builder extends AbnormalDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected AbnormalDialog3 newDialog(Context context) {
            return new AbnormalDialog3(context);
        }

        @Override
        public AbnormalDialog3 create() {
            return (AbnormalDialog3) super.create();
        }
    }
}
