/*
 * Builds a dialog from the error_dialog layout with a title and one optional positive button. The
 * Builder collects the text and listener, and create inflates the layout, fills it and wires the
 * button. When a listener is given, the button stays unclickable until a seven-second
 * CountDownTimer, owned by the Builder, finishes.
 */
package com.zendavo.nulleLibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

public class PzWifiDialog extends Dialog {

    public PzWifiDialog(Context context) {
        super(context);
    }

    public PzWifiDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private Button positiveButton;
        /**
         * 7000 ms in total with 1000 ms ticks; the ticks do nothing, and onFinish re-enables the
         * button assigned in create.
         */
        private CountDownTimer timer=new CountDownTimer(7000,1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                positiveButton.setClickable(true);
            }
        };


        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Resolves the string resource at once, using the Builder's context.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        public PzWifiDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Uses the Dialog style from the library resources.
            final PzWifiDialog dialog = new PzWifiDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.error_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.title)).setText(title);

            // Without positive text the button is hidden; with text but no listener it stays
            // visible and gets no click listener here.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveButton=(Button) layout.findViewById(R.id.positiveButton);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is not dismissed here, so any dismissal is up to the
                            // listener.
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                    // Clicks are blocked until the timer's onFinish, seven seconds after create is
                    // called, not after the dialog is shown.
                    positiveButton.setClickable(false);
                    timer.start();
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
