/*
 * Contract for views that set themselves up from saved state.
 */
package com.zendavo.prorepair.interf;

import android.os.Bundle;

public interface BaseViewInterface {

    void init(Bundle savedInstanceState);


}
