/*
 * Fixed app-wide values: third-party app ids and the goods share link prefix.
 */
package com.selvolio.shoppingmall.constant;

public interface ApplicationConstant {
    String WX_APP_ID = "YOUR_WX_APP_ID";//微信APPID
    String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";//bugly的appID
    String SHARE_HTTP="http://shop.example/wap/index.htm#/redirect?goodsid=";
}
