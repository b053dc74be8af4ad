/*
 * Walks the start path once and prints its findings instead of asserting them. It reports the
 * start dialog's state, the version name answered to JS, the dialog after dismissStartDialog and
 * two seconds of looper time, and the text the update dialog shows.
 */
package com.selvolio.shoppingmall;

import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: MainActivity under Robolectric, with this class playing the app's JS side. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("启动页: " + ShadowDialog.getLatestDialog().isShowing());
        JsSide versionName = new JsSide();
        JsSide.call("AndroidUpdateModule", "getVersionName", versionName);
        System.out.println("getVersionName: " + versionName.answer);
        JsSide.call("AndroidApplicationModule", "dismissStartDialog");
        // Two seconds of looper time let any delayed dismissal of the start dialog run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("dismissStartDialog 后启动页: " + ShadowDialog.getLatestDialog().isShowing());
        JsSide.call("AndroidUpdateModule", "update", ReadableMap.of("versionName", "1.2", "comment", "", "isMustUpdate", false));
        // The update call only records the intent it starts, so the activity is built here from
        // that intent.
        TextView content = Robolectric.buildActivity(com.selvolio.shoppingmall.update.AppUpdateActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get().findViewById(R.id.app_update_content);
        System.out.println("更新对话框: " + content.getText());
    }
}
