/*
 * Holds an icon and a title for one menu entry; the fields are public and set once by either
 * constructor.
 */
package com.zendavo.wleducation.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One entry of PopupWindowMenu: an icon and a title.
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public ActionItem(Context context, int titleId, int drawableId) {
        // Resolves both resource ids right away, so a bad id fails here and not later.
        this(ContextCompat.getDrawable(context, drawableId), context.getResources().getText(titleId));
    }
}
