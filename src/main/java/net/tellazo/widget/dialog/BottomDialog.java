/*
 * Bottom sheet dialog: the constructor inflates the title, the item container and the cancel row
 * and pins the window full width to the bottom of the screen. setData rebuilds one centred text
 * row per string, and each row forwards its click to whatever listener is set when it is tapped.
 */
package net.tellazo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tellazo.widget.R;

import java.util.List;

/**
 * Sheet at the bottom of the screen: a title, one row per entry and a cancel row. A tapped row is
 * passed to the item listener with its index as tag ("0", "1", ...).
 */
public class BottomDialog extends Dialog {

    private Context mContext;
    private TextView mTvTitle;
    private LinearLayout mLlItems;
    private View.OnClickListener mItemClickListener;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_bottom, null);
        mTvTitle = view.findViewById(R.id.tv_title);
        mLlItems = view.findViewById(R.id.ll_items);
        // Cancel only dismisses; item rows don't, so the item listener must dismiss if the sheet
        // should close.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setData(List<String> data) {
        // Earlier rows are removed, so calling setData again replaces the list; an empty list
        // leaves only the title and cancel.
        mLlItems.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mContext.getResources().getDisplayMetrics());
        for (int i = 0; i < data.size(); i++) {
            TextView item = new TextView(mContext);
            item.setText(data.get(i));
            // The index as a string, for example "2" for the third entry, which the listener reads
            // from the clicked view to know the choice.
            item.setTag(String.valueOf(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // Reads the field when tapped, so setOnItemClickListener may be called before or
                // after setData.
                if (mItemClickListener != null) mItemClickListener.onClick(v);
            });
            mLlItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mItemClickListener = listener;
    }
}
