/*
 * Row callback: ScheduleAdapter calls onLongClick with the pressed view and its position.
 * Implementers must provide all three methods.
 */
package com.zendavo.scheandtablelibrary.interf;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onLongClick(View view, int position);

    void onItemClick(Object item) throws Exception;
}
