/*
 * Declares one init hook that takes the saved-instance Bundle, for implementers to set themselves
 * up from.
 */
package com.zendavo.nulleLibrary.module.wl.interf;

import android.os.Bundle;

public interface BaseViewInterface {
    /**初始化*/
    void init(Bundle savedInstanceState);

}
