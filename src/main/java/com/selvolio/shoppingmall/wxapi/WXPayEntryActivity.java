/*
 * onCreate hands its launching intent to the WeChat API, which calls onResp, and then finishes at
 * once. onResp reports errCode 0 to PayModule.payResult as paid with an empty message, and any
 * other code as failed.
 */
package com.selvolio.shoppingmall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selvolio.shoppingmall.constant.ApplicationConstant;
import com.selvolio.shoppingmall.pay.PayModule;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ApplicationConstant.WX_APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        PayModule.payResult(resp.errCode == 0, resp.errCode == 0 ? "" : "支付失败");
    }
}
