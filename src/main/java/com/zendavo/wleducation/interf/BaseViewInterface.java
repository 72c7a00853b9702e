/*
 * Declares a single init method that takes an Android Bundle.
 */
package com.zendavo.wleducation.interf;

import android.os.Bundle;

public interface BaseViewInterface {
    void init(Bundle bundle);
}
