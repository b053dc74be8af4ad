/*
 * Turns each finished Alipay payment into exactly one of three callbacks. The worker thread wraps
 * the map from payV2 in PayResult, and the post to the main looper then chooses success, notSure
 * or error from its resultStatus. The Handler is tied to the main looper whatever thread calls
 * payZfb.
 */
package com.selvolio.shoppingmall.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ALiPayModule {
    /**
     * 支付宝支付：SDK的调用会阻塞到支付结束，在子线程调用，结果回到主线程
     */
    public void payZfb(final Activity activity, final String orderInfo, final ALiPayCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If payV2 throws, the worker thread ends and no callback is ever called.
                final PayResult payResult = new PayResult(new PayTask(activity).payV2(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 9000 counts as paid. 8000 and 6004 go to notSure, and every other
                        // code, including a null status, goes to error.
                        if ("9000".equals(payResult.resultStatus)) {
                            callBack.success(payResult);
                        } else if ("8000".equals(payResult.resultStatus) || "6004".equals(payResult.resultStatus)) {
                            callBack.notSure();//结果未知，以服务端为准
                        } else {
                            callBack.error();
                        }
                    }
                });
            }
        }).start();
    }

    public interface ALiPayCallBack {
        void success(PayResult payResult);

        void notSure();

        void error();
    }

    public static class PayResult {
        public final String resultStatus;

        /**
         * Only resultStatus is kept. If the map lacks that key, the field is null, which falls
         * through to error.
         */
        PayResult(Map<String, String> rawResult) {
            resultStatus = rawResult.get("resultStatus");
        }
    }
}
