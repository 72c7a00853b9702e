/*
 * One-method callback, onSubmit, for handlers that only react to confirmation.
 */
package com.zendavo.nulleLibrary.utils;

public interface OnDialogClickListener1 {
    public void onSubmit();
}
