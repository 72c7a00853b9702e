/*
 * Lets the user pick one string from a non-looping scroll wheel and passes it to a listener on
 * confirm. setData fills the list, setSelectIndex moves the wheel, and the wheel's selection
 * listener keeps position in step. A confirm tap reports the selected string and then dismisses.
 * Setters return this so calls can be chained, and setData should come before setSelectIndex
 * because the index is checked against the current list size.
 */
package net.tellazo.widget.dialog;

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

    public interface OnConfirmListener {
        void onConfirm(String str);
    }

    private Context mContext;

    private TextView mTvTitle;
    private TextView mTvConfirm;
    private LoopView mLoopView;

    /**
     * setData clears and refills this list in place, so the wheel keeps holding the same list
     * object it was given in init.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Index in mDatas of the current selection, starting at the first item.
     */
    private int position = 0;

    private OnConfirmListener onConfirmListener;

    public RadioButtonDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public RadioButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        init();
    }

    public RadioButtonDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_radio, null);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        mLoopView = (LoopView) view.findViewById(R.id.loopView);

        mLoopView.setNotLoop();

        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });
        mLoopView.setItems(mDatas);
        mLoopView.setCurrentPosition(0);

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // Needs at least one item: position starts at 0 and changes with the wheel's
                    // selection listener or setSelectIndex. Without a listener, a tap neither
                    // reports nor dismisses.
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

    public RadioButtonDialog setData(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        return this;
    }

    public RadioButtonDialog setSelectIndex(int index) {
        // Indexes at or past the end are ignored: with 3 items, index 3 changes nothing while
        // index 2 moves the wheel to the last item.
        if (index < mDatas.size()) {
            mLoopView.setCurrentPosition(index);
            position = index;
        }
        return this;
    }
}
