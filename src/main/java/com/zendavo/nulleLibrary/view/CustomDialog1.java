/*
 * A dialog with two text fields whose layout is set in the constructor. The fields and buttons are
 * found once and exposed: the fields as Views, the buttons only through listener setters.
 */
package com.zendavo.nulleLibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zendavo.nulleLibrary.R;

/**
 * 两个输入框的对话框 (name/id and password), with two buttons whose listeners close it themselves.
 */
public class CustomDialog1 extends Dialog {
    private final EditText etId;
    private final EditText etPwd;
    private final Button btPositive;
    private final Button btNegative;

    public CustomDialog1(Context context) {
        super(context, R.style.Dialog);
        // setContentView must come before the findViewById calls, which would return null
        // otherwise.
        setContentView(R.layout.dialog_custom1);
        etId = findViewById(R.id.et_id);
        etPwd = findViewById(R.id.et_pwd);
        btPositive = findViewById(R.id.bt_positive);
        btNegative = findViewById(R.id.bt_negative);
    }

    /**
     * Returns the EditText typed as View, so callers cast it to read the text.
     */
    public View getId() {
        return etId;
    }

    public View getPwd() {
        return etPwd;
    }

    /**
     * Clicks don't dismiss the dialog. The listener gets the button view, not the dialog, so it
     * must close the dialog itself.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        btPositive.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btNegative.setOnClickListener(listener);
    }
}
