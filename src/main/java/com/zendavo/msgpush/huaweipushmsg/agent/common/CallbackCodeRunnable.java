/*
 * Holds an ICallbackCode handler and a return code so that onResult can be invoked later through
 * run, which does nothing when the handler is null.
 */
package com.zendavo.msgpush.huaweipushmsg.agent.common;

import com.zendavo.msgpush.huaweipushmsg.agent.common.handler.ICallbackCode;

public class CallbackCodeRunnable implements Runnable {
    private ICallbackCode handlerInner;
    private int rtnCodeInner;

    public CallbackCodeRunnable(ICallbackCode handlerInner, int rtnCodeInner) {
        this.handlerInner = handlerInner;
        this.rtnCodeInner = rtnCodeInner;
    }

    @Override
    public void run() {
        if (null != handlerInner) {
            handlerInner.onResult(rtnCodeInner);
        }
    }
}
