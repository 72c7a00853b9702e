// Stand-in (stubs/) for Huawei's HMSAgent kit token callback.
package com.zendavo.msgpush.huaweipushmsg.agent.push.handler;

import com.zendavo.msgpush.huaweipushmsg.agent.common.handler.ICallbackCode;

public interface GetTokenHandler extends ICallbackCode {
}
