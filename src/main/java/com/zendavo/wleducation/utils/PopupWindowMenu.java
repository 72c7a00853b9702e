/*
 * A drop-down menu that lists ActionItem entries in a RecyclerView inside a PopupWindow and
 * reports which one was tapped. Items go into mActionItems through addAction or cleanAction, and
 * each change makes the inner adapter rebind from that same list. show places the window under an
 * anchor view. A tap travels from the row's click listener to the adapter's OnItemClickListener
 * and then to initUI's handler, which closes the popup and passes the item and its position to the
 * OnItemOnClickListener set by the caller.
 */
package com.zendavo.wleducation.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.interf.OnItemClickListener;

import java.util.ArrayList;

public class PopupWindowMenu extends PopupWindow {
    /**
     * Pixel gap between the popup and the right edge of the screen, used as the x offset in show.
     */
    protected final int LIST_PADDING = 10;
    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Reused by every show call to hold the anchor's on-screen bounds, so no Rect is allocated per
     * show.
     */
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;
    private OnItemOnClickListener mItemOnClickListener;
    /**
     * The single list behind the menu: the adapter reads it for counts and binding, and the click
     * handler reads it to turn a position into an item.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<>();

    public PopupWindowMenu(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The window takes focus and dismisses on outside touches, so a tap anywhere else closes the
     * menu.
     */
    public PopupWindowMenu(Context context, int width, int height) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);

        // A non-null background is needed on older platform versions for the outside-touch and
        // back-key dismissal set above to take effect.
        setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_menu, null);
        setContentView(view);

        // initUI looks up the RecyclerView in the content view, so it must run after
        // setContentView.
        initUI();
    }

    private void initUI() {
        mRecyclerView = getContentView().findViewById(R.id.recyclerview);

        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The popup is dismissed before the caller's listener runs, so the callback sees a closed
        // menu, and the listener is optional.
        mAdapter.setOnItemClickListener((view, position) -> {
            // 选择了一項,消失
            dismiss();

            if (mItemOnClickListener != null) {
                mItemOnClickListener.onItemClick(mActionItems.get(position), position);
            }
        });
    }

    /**
     * Example: an anchor at screen y 100 with height 48 gives mRect.bottom 148, so the popup's top
     * sits at y 148, 10 px in from the right edge, because with RIGHT gravity the x offset is
     * measured from the right.
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, LIST_PADDING, mRect.bottom);
    }

    /**
     * Null actions are ignored. Every accepted action refreshes the whole list, and duplicates are
     * allowed.
     */
    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is only notified when something was actually removed.
     */
    public void cleanAction() {
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null instead of throwing when the position is outside 0 to size minus 1.
     */
    public ActionItem getAction(int position) {
        if (position < 0 || position >= mActionItems.size()) {
            return null;
        }
        return mActionItems.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;
        TextView mTvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.ivIcon);
            mTvName = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Every row is bound straight from the outer mActionItems, so the adapter keeps no copy of the
     * data.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popupwindow_menu_item, viewGroup, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
            ActionItem actionItem = mActionItems.get(position);
            myViewHolder.mIvIcon.setImageDrawable(actionItem.mDrawable);
            myViewHolder.mTvName.setText(actionItem.mTitle);
            // The position is captured when the row is bound. Changes to the list go through
            // notifyDataSetChanged, which rebinds every row, so the captured value stays current.
            myViewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(myViewHolder.itemView, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mActionItems.size();
        }

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }
    }
}
