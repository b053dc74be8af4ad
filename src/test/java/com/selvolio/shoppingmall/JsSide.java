/*
 * Tests pass a JsSide as a module's Callback and read answer afterwards. call goes straight to the
 * application's ReactNativeHost, so the arguments must match the @ReactMethod's parameters in
 * number and type.
 */
package com.selvolio.shoppingmall;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The app's JS side: calls through the stand-in bridge; keeps a callback's answer. */
public class JsSide implements Callback {
    public List<Object> answer;

    @Override
    public void invoke(Object... args) {
        // Each invoke replaces any earlier answer.
        answer = Arrays.asList(args);
    }

    public static void call(String module, String method, Object... args) throws Exception {
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().callNativeMethod(module, method, args);
    }
}
