/*
 * Callback for cancelling a mandatory update prompt in AppUpdateActivity.
 */
package com.selvolio.shoppingmall.update;

public interface AppUpdateCancelListener {
    void onClick();
}
