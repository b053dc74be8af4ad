/* Stand-in for WeChat's open SDK (a billing service, not served here): WeChat's answer. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
