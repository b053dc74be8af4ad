/* Stand-in for WeChat's open SDK (a billing service, not served here). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /**
     * There is no onReq here, unlike WeChat's handler.
     */
    void onResp(BaseResp resp);
}
