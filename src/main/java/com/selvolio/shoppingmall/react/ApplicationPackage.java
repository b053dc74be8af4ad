/*
 * Each createNativeModules call builds new ApplicationModule, PayModule and AppUpdateModule
 * instances over the same ReactApplicationContext. The host keys them by getName(), so a later
 * module with a duplicate name would replace an earlier one.
 */
package com.selvolio.shoppingmall.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.selvolio.shoppingmall.pay.PayModule;
import com.selvolio.shoppingmall.update.AppUpdateModule;

import java.util.Arrays;
import java.util.List;

/**
 * 注册提供给JS调用的原生模块
 * **/
public class ApplicationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new ApplicationModule(reactContext),
                new PayModule(reactContext), new AppUpdateModule(reactContext));
    }
}
