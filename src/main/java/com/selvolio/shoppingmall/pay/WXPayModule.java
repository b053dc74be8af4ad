/*
 * Wraps the WeChat SDK for starting a payment. init lazily creates a single static API instance.
 * isInstalledWeiXin checks that the instance exists and that the WeChat client is installed and
 * supports the API, toasting the first failed check. payWeiXin runs that check and, if it passes,
 * sends a PayReq built from the server-supplied fields.
 */
package com.selvolio.shoppingmall.pay;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selvolio.shoppingmall.constant.ApplicationConstant;

public class WXPayModule{
    private static IWXAPI mWeixinAPI = null;

    public static void init(Context mContext) {
        // Creates the API only once per process; registration happens only if WeChat is installed
        // at that moment.
        if (mWeixinAPI == null) {
            //初始化微信api
            mWeixinAPI = WXAPIFactory.createWXAPI(mContext, ApplicationConstant.WX_APP_ID, true);
            if (mWeixinAPI.isWXAppInstalled()) {
                //将应用注册到微信
                mWeixinAPI.registerApp(ApplicationConstant.WX_APP_ID);
            }
        }
    }
    /**
     * 检测客户端
     * 1、是否安装微信客户端
     * 2、微信客户端是否是最新版本，及是否支持sdk
     * @return true则可以调用微信支付，false不可以调用支付
     */
    public static boolean  isInstalledWeiXin(Context activity) {
        init(activity.getApplicationContext());
        boolean flag=false;
        // Checks run in order and only the first failure is shown; true results only when all
        // three pass.
        if (mWeixinAPI == null) {
            Toast.makeText(activity, "初始化失败", Toast.LENGTH_SHORT).show();
        } else if (!mWeixinAPI.isWXAppInstalled()) {
            Toast.makeText(activity, "微信客户端未安装", Toast.LENGTH_SHORT).show();
        } else if (!mWeixinAPI.isWXAppSupportAPI()) {
            Toast.makeText(activity, "您的微信客户端不是最新版本", Toast.LENGTH_SHORT).show();
        } else {
            flag=true;
        }
        return flag;
    }


    /**
     * 支付
     * @param activity 当前activity
     * @param prepayId   微信预支付id
     * @param nonceStr  随机数
     * @param timeStamp  时间戳
     * @param sign 签名
     * @param packageValue 扩展字段
     * @return true则可以支付
     */
    public static boolean payWeiXin( Context activity,String partnerId, String prepayId, String nonceStr, String timeStamp,String packageValue, String sign, String extData) {
        if (!isInstalledWeiXin(activity)) {
            return false;
        }
        PayReq req = new PayReq();
        // The app id comes from the constants, not from the caller; the other fields are copied
        // unchanged.
        req.appId = ApplicationConstant.WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr=nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData=extData;
        // The return value of sendReq is ignored, so true means the request was handed to the SDK,
        // not that payment succeeded.
        mWeixinAPI.sendReq(req);
        return true;
    }
}
