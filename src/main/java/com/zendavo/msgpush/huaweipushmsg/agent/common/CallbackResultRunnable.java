/*
 * Bundles a result handler, a return code and a result value into a Runnable so onResult receives
 * both later. run skips a null handler, and the result is passed as given, even when null.
 */
package com.zendavo.msgpush.huaweipushmsg.agent.common;

import com.zendavo.msgpush.huaweipushmsg.agent.common.handler.ICallbackResult;

public class CallbackResultRunnable<R> implements Runnable {
    private ICallbackResult<R> handlerInner;
    private int rtnCodeInner;
    private R resultInner;

    /**
     * 构造方法
     */
    public CallbackResultRunnable(ICallbackResult<R> handlerInner, int rtnCodeInner, R resultInner) {
        this.handlerInner = handlerInner;
        this.rtnCodeInner = rtnCodeInner;
        this.resultInner = resultInner;
    }

    @Override
    public void run() {
        if (null != handlerInner) {
            handlerInner.onResult(rtnCodeInner, resultInner);
        }
    }
}
