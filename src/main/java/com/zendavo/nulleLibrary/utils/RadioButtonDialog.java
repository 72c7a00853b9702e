/*
 * Shows a dialog with a title, a non-looping wheel of strings and a confirm button that reports
 * the chosen string. The constructor inflates the layout and wires every view; callers then chain
 * setTitle, setData, setSelectIndex and setOnConfirmListener, each returning the dialog. The
 * wheel's selection listener keeps position current, and the confirm click reads mDatas at that
 * position.
 */
package com.zendavo.nulleLibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import net.tellazo.widget.R;

public class RadioButtonDialog extends Dialog {
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private LoopView mLoopView;
    private OnConfirmListener onConfirmListener;

    /**
     * Handed to the wheel by reference in init, then refilled in place by setData rather than
     * replaced.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Index of the selected item; starts at 0 and is updated by the wheel listener and by
     * setSelectIndex.
     */
    private int position = 0;

    public RadioButtonDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * Theme 0 lets Dialog fall back to the context's default dialog theme.
     */
    public RadioButtonDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RadioButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_radio, null);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mLoopView = view.findViewById(R.id.loopView);

        mLoopView.setNotLoop();
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });
        mLoopView.setItems(mDatas);
        mLoopView.setCurrentPosition(0);
        //点击确定
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click neither reports nor dismisses; the dialog then
                // closes only by back or an outside touch.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(mDatas.get(position));
                    dismiss();
                }
            }
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);

    }

    public RadioButtonDialog setTitle(String title) {
        mTvTitle.setText(title);

        return this;
    }


    public RadioButtonDialog setData(List<String> list) {
        mDatas.clear();
        mDatas.addAll(list);

        return this;
    }
    public RadioButtonDialog setSelectIndex(int index){
        // Only indexes below the current data size take effect, so call this after setData; a
        // larger index is ignored.
        if (index < mDatas.size()) {
            mLoopView.setCurrentPosition(index);
            position = index;
        }
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String time);
    }
}
