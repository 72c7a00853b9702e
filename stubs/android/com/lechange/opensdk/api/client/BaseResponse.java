// Stand-in (stubs/) for the LeChange open SDK (not served): the answer of a cloud request.
package com.lechange.opensdk.api.client;

import org.json.JSONObject;

public abstract class BaseResponse {

    public abstract void a(JSONObject param);
}
