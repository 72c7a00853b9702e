package com.zendavo.wleducation.canteen;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * ToastUtils makes its one Toast with null text, as Android allows; Robolectric's Toast shadow
 * calls toString() on the text. This shadow takes null as empty text.
 */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
