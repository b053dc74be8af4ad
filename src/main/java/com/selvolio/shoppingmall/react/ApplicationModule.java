/*
 * Lets JS close the start dialog through the module AndroidApplicationModule.
 */
package com.selvolio.shoppingmall.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selvolio.shoppingmall.MainActivity;

/**
 * 提供给JS调用的原生操作
 * **/
public class ApplicationModule extends ReactContextBaseJavaModule {
    public ApplicationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        return "AndroidApplicationModule";
    }
    @ReactMethod
    public void dismissStartDialog(){
        // Does nothing once the activity is gone; the cast is needed because the static field is
        // typed Activity.
        if(MainActivity.mActivity!=null){
            MainActivity mActivity= (MainActivity) MainActivity.mActivity;
            mActivity.dismissStartDialog();
        }
    }
}
