// Stand-in (stubs/): the listener of the LoopView wheel picker (com.weigan:loopView, not on Maven Central).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
