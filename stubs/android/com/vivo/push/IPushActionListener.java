// Stand-in (stubs/) for vivo push's callback (vendor push service, not to be had here).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
