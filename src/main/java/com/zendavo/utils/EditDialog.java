/*
 * Collects a plan text and a time in a dialog. The constructor loads the layout, fills the text
 * box and the time label from the given values, and makes a tap on the time label open a 24-hour
 * time picker whose result replaces inputTime. Callers then set the title and each button's label
 * and listener. The yes button copies the typed text into inputPlan and hands both values to its
 * listener, while the no button passes nothing.
 */
package com.zendavo.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.ui.PersonalPlanListActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog to write a plan and pick its time. inputPlan and inputTime hold the current input; the
 * time is the plan list's day with the picked hour, "yyyy-M-d HH:mm".
 */
public class EditDialog extends Dialog {
    public String inputPlan;
    public String inputTime;
    private final TextView tvTitle;
    private final EditText etPlan;
    private final TextView tvTime;
    private final Button btnYes;
    private final Button btnNo;

    public interface OnYesOnclickListener {
        void onYesClick(String inputPlan, String inputTime);
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public EditDialog(Context context, String inputPlan, String inputTime) {
        super(context);
        this.inputPlan = inputPlan;
        this.inputTime = inputTime;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plan_edit_dialog);
        tvTitle = findViewById(R.id.tv_edit_title);
        etPlan = findViewById(R.id.et_input_plan);
        tvTime = findViewById(R.id.tv_input_time);
        btnYes = findViewById(R.id.btn_edit_yes);
        btnNo = findViewById(R.id.btn_edit_no);
        etPlan.setText(inputPlan);
        // With a null time the label keeps its layout text, and inputTime stays null until a time
        // is picked, so the yes listener can receive null.
        if (inputTime != null) {
            tvTime.setText(inputTime);
        }
        tvTime.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            // The picker always opens at the current clock time, not at a time chosen earlier.
            new TimePickerDialog(getContext(), (view, hour, minute) -> {
                // Example: picking 9:05 appends a space and "09:05" to the plan list's current
                // date.
                this.inputTime = PersonalPlanListActivity.date + " " + String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
                tvTime.setText(this.inputTime);
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setYesOnclickListener(String label, OnYesOnclickListener listener) {
        btnYes.setText(label);
        btnYes.setOnClickListener(v -> {
            inputPlan = etPlan.getText().toString();
            listener.onYesClick(inputPlan, inputTime);
        });
    }

    public void setNoOnclickListener(String label, OnNoOnclickListener listener) {
        btnNo.setText(label);
        btnNo.setOnClickListener(v -> listener.onNoClick());
    }
}
