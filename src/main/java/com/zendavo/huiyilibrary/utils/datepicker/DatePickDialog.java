/*
 * Builds its wheels in onCreate from the settings given before the first show. type chooses either
 * year, month and day wheels or hour and minute wheels, and yearLimt sets the span of years. Every
 * wheel shares one change listener, which fixes the day range, refreshes the message and calls the
 * change callback. getSelectDate turns the wheels back into a Date on a copy of the calendar taken
 * at construction.
 */
package com.zendavo.huiyilibrary.utils.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择对话框：按类型显示 年/月/日 或 时/分 的滚轮，消息栏按消息格式显示当前选择，
 * 点击确定回调选中的时间。
 */
public class DatePickDialog extends Dialog {
    /**
     * With the default 5 and a current year Y, the year wheel runs from Y-5 to Y+5.
     */
    private int yearLimt = 5;
    private String title;
    private DateType type = DateType.TYPE_YMD;
    private String messageFormat;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    /** 滚轮所在的容器 */
    private LinearLayout mDatePicker;
    private TextView messageView;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    /**
     * Captured when the dialog is made. The wheels start at this moment, and getSelectDate copies
     * it, so any field not on a wheel comes from it.
     */
    private final Calendar startCalendar = Calendar.getInstance();

    public DatePickDialog(Context context) {
        super(context);
    }

    /** 当前年份上下可选的年数 */
    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        // Read only in onCreate, like the other settings, so calling it after the first show
        // leaves the wheels as they were built.
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        // A SimpleDateFormat pattern; null leaves the message line untouched.
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_pick);
        ((TextView) findViewById(R.id.tv_date_pick_title)).setText(title);
        messageView = findViewById(R.id.tv_date_pick_message);
        mDatePicker = findViewById(R.id.ll_date_pick);

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only a year or month change can alter the length of the month. dayPicker is null
                // in hour-minute mode, so this step is skipped there.
                if (picker != dayPicker && dayPicker != null) {
                    updateDayRange();
                }
                onSelected();
            }
        };
        if (type == DateType.TYPE_YMD) {
            int year = startCalendar.get(Calendar.YEAR);
            yearPicker = addPicker(year - yearLimt, year + yearLimt, year, changeListener);
            monthPicker = addPicker(1, 12, startCalendar.get(Calendar.MONTH) + 1, changeListener);
            dayPicker = addPicker(1, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                    startCalendar.get(Calendar.DAY_OF_MONTH), changeListener);
        } else {
            hourPicker = addPicker(0, 23, startCalendar.get(Calendar.HOUR_OF_DAY), changeListener);
            minutePicker = addPicker(0, 59, startCalendar.get(Calendar.MINUTE), changeListener);
        }
        // Fills the message once for the starting values, since the listener fires only on a
        // change.
        showMessage();

        findViewById(R.id.tv_date_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_date_pick_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
    }

    private NumberPicker addPicker(int min, int max, int value, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(listener);
        mDatePicker.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 按年月调整日的范围 */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // Cleared so that no field left from the current moment can shift the date, then set to
        // day 1: setting day 31 in a 30-day month would roll into the next month and report that
        // month's length instead. A leap-year February gives 29, and NumberPicker lowers a larger
        // current day to the new maximum.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void onSelected() {
        showMessage();
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(getSelectDate());
        }
    }

    private void showMessage() {
        if (messageFormat != null) {
            messageView.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(getSelectDate()));
        }
    }

    /** 滚轮当前所指的时间 */
    private Date getSelectDate() {
        Calendar calendar = (Calendar) startCalendar.clone();
        if (type == DateType.TYPE_YMD) {
            // The month wheel runs 1 to 12 while Calendar months start at 0, hence the minus one.
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        } else {
            // The date stays the day the dialog was made, and the seconds are zeroed.
            calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            calendar.set(Calendar.MINUTE, minutePicker.getValue());
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar.getTime();
    }
}
