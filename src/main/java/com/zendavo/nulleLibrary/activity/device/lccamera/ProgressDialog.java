/*
 * A horizontal row holding a spinner and a text view, hidden and taking no space until setStart
 * fills the text and shows it. setStop hides it again. The children are built in code, so a layout
 * supplies only the attributes passed to the two-argument constructor.
 */
package com.zendavo.nulleLibrary.activity.device.lccamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An in-layout progress row (spinner and text): setStart shows it with the text, setStop hides it.
 */
public class ProgressDialog extends LinearLayout {

    private final TextView text;

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(new ProgressBar(context));
        text = new TextView(context);
        addView(text);
        // The row starts GONE, so it takes up no room in the layout before the first setStart.
        setVisibility(GONE);
    }

    public void setStart(String msg) {
        text.setText(msg);
        setVisibility(View.VISIBLE);
    }

    public void setStop() {
        setVisibility(View.GONE);
    }
}
