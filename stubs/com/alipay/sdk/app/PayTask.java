/* Stand-in for Alipay's SDK (a billing service, not served here): with no Alipay app or server,
 * every payment answers unpaid, resultStatus 6001 (the payment was left). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    /**
     * The activity is ignored here, while Alipay's PayTask shows its payment UI over it.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
