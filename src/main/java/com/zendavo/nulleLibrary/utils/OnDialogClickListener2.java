/*
 * Two-method callback pairing onSubmit with onCancel, for handlers of both outcomes.
 */
package com.zendavo.nulleLibrary.utils;

public interface OnDialogClickListener2 {
    public void onSubmit();

    public void onCancel();
}
