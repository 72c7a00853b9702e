// Stand-in (stubs/) for the LeChange open SDK (not served): a request to its cloud, which can't be
// reached here, so every request fails.
package com.lechange.opensdk.api.client;

public abstract class BaseRequest {

    public abstract boolean a(int timeout);

    public abstract BaseResponse a();

    /** Sends method with its JSON body; false when no answer came. */
    protected boolean a(String method, String body, int timeout, String flag) {
        return false;
    }
}
