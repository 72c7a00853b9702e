/*
 * Callback that reports a clicked View together with its item position.
 */
package com.zendavo.wleducation.interf;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View view, int position);
}
