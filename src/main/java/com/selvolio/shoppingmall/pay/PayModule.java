/*
 * Exposes payment and sharing to JS as PayModule. Both pay methods store the JS callback in one
 * static field and report through payResult, so a newer call replaces the callback of an older
 * one. WeChat pay delegates to WXPayModule and reports only an immediate failure; Alipay delegates
 * to ALiPayModule and maps its three outcomes onto payResult.
 */
package com.selvolio.shoppingmall.pay;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.selvolio.shoppingmall.MainActivity;
import com.selvolio.shoppingmall.constant.ApplicationConstant;

public class PayModule extends ReactContextBaseJavaModule {
    /**
     * Static so payResult can be called without an instance; holds only the most recent pay call's
     * callback.
     */
    private static Callback payCallback;
    private Context mContext;
    private ALiPayModule mALiPayModule;
    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext=reactContext;
    }

    @Override
    public String getName() {
        return "PayModule";
    }

    /**
     * @param params
     *  partnerId (String)
        prepayId (String)
        nonceStr (String)
        timeStamp (String)
        packageValue (String)
        sign (String)
        extData (String)
     */
    @ReactMethod
    public void payByWeChat(ReadableMap params ,Callback callback){
        payCallback=callback;
        boolean isSuccess=WXPayModule.payWeiXin(mContext,params.getString("partnerId"),params.getString("prepayId"),
                params.getString("nonceStr"),params.getString("timeStamp"),params.getString("packageValue"),
                params.getString("sign"),params.getString("extData"));
        // A true return only means the request was sent, so nothing is reported on success here;
        // the callback stays stored for a later payResult call.
        if(!isSuccess){
            payResult(false,"支付失败");
        }
    }

    /**
     * @param params
     *  orderInfo (String)
     */
    @ReactMethod
    public void payByALiPay(ReadableMap params ,Callback callback){
        // Created on the first Alipay call and reused afterwards.
        if(mALiPayModule==null){
            mALiPayModule=new ALiPayModule();
        }
        payCallback=callback;
        mALiPayModule.payZfb(MainActivity.mActivity, params.getString("orderInfo"), new ALiPayModule.ALiPayCallBack() {
            @Override
            public void success(ALiPayModule.PayResult payResult) {
                payResult(true,"");
            }

            @Override
            public void notSure() {
                payResult(false,"支付结果不确定");
            }

            @Override
            public void error() {
                payResult(false,"支付失败");
            }
        });
    }

    /**
     * 支付结果
     * @param isSuccess
     */
    public static void payResult(boolean isSuccess,String msg){
        if(payCallback!=null){
            payCallback.invoke(isSuccess,msg);
        }
    }

    @ReactMethod
    private void shareGoodsDetailUrl(ReadableMap params){
        try{
            // The link is SHARE_HTTP followed by the goods id and serves as both title link and
            // share link; name becomes the text and img the image.
            String url= ApplicationConstant.SHARE_HTTP+params.getString("goodsid");
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle("示例商店");
            oks.setTitleUrl(url);
            oks.setText(params.getString("name"));
            oks.setUrl(url);
            oks.setImageUrl(params.getString("img"));
            oks.show(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
