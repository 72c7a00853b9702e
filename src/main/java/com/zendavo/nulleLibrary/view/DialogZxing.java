/*
 * A modal confirmation dialog that shows a serial code and a verification ID given at construction
 * and asks for a device name. Styling and wiring happen in onCreate and then init, and the typed
 * name is passed to ClickListenerInterface.doConfirm. Taps on either button are throttled by
 * NoDoubleClickListener. showInputMethod does nothing until onCreate has created the name field.
 */
package com.zendavo.nulleLibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

import java.util.Calendar;

public class DialogZxing extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private EditText etName;
    private String code;
    private String id_2;

    public interface ClickListenerInterface {
        void doConfirm(String name);
        void doCancel();
    }

    public DialogZxing(Context context,String code,String id_2) {
        super(context);
        this.context = context;
        // The back key is disabled and the dialog never dismisses itself here, so the listener's
        // callbacks are responsible for closing it.
        this.setCancelable(false);
        this.code = code;
        // Both strings are only read in init, where they are shown with their label prefixes, so
        // they have to be set before the dialog is shown.
        this.id_2 = id_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before init sets the content view. Reversing
        // these calls breaks window setup.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setWindowAnimations(R.style.take_photo_anim);
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.zxing_dielog, null);
        setContentView(view);
        TextView confirm = (TextView) view.findViewById(R.id.zxing_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.zxing_cancel);
        TextView zxingCode = (TextView) view.findViewById(R.id.zxing_code);
        TextView zxingId = (TextView) view.findViewById(R.id.zxing_id);
        zxingCode.setText("序列号:"+code);
        zxingId.setText("验证码:"+id_2);
        etName = view.findViewById(R.id.zxing_device_name);

        confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String name = etName.getText().toString();
                // The listener is dereferenced without a check, so setClicklistener must run
                // before any tap. An empty field passes an empty string.
                clickListenerInterface.doConfirm(name);
            }
        });

        cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickListenerInterface.doCancel();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dialog spans 80% of the display width, for example 720 px gives 576 px, and is
        // centered.
        m.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(m);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 2500;
        /**
         * The timestamp is per instance, so confirm and cancel each have their own 2500 ms window.
         * The initial 0 means the first tap always passes.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Dropped taps leave the timestamp unchanged. For example, after a tap accepted at T,
            // taps at T+1000 ms and T+2400 ms are ignored and one at T+2501 ms is accepted.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    public void showInputMethod() {
    if(etName != null) {
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etName.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // This is a toggle, not a plain show, so calling it while the keyboard is already up hides
        // it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

  }
}
