/*
 * Drives the app as its JS side would. Before every test MainActivity is set up; each test then
 * calls native module methods by name through JsSide and checks the dialogs, toasts, started
 * intents, files and answers that follow. Work done off the main thread is awaited by bounded
 * polling, either by idling the main looper for posted results or by waiting until the download
 * service stops itself.
 */
package com.selvolio.shoppingmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.ReadableMap;
import com.selvolio.shoppingmall.constant.ApplicationConstant;
import com.selvolio.shoppingmall.update.AppUpdateActivity;
import com.selvolio.shoppingmall.update.AppUpdateOrder;
import com.selvolio.shoppingmall.update.DownLoadService;
import com.selvolio.shoppingmall.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Each test gets a new folder that is removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final JsSide js = new JsSide();
    /**
     * Taken before setup, so time measured from it is at least as long as the start dialog has
     * been shown.
     */
    private long beforeStart;
    private Dialog startDialog;
    private ActivityController<MainActivity> main;
    private ShadowApplication app;

    /**
     * Each test gets a newly set-up MainActivity, and takes the latest dialog as its start dialog.
     */
    @Before
    public void startApp() {
        beforeStart = System.currentTimeMillis();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        startDialog = ShadowDialog.getLatestDialog();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsStartDialogOverWholeScreenUntilDestroyed() {
        assertTrue(startDialog.isShowing());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, startDialog.getWindow().getAttributes().height);
        main.destroy();
        assertFalse(startDialog.isShowing());
    }

    @Test
    public void dismissStartDialogWaitsUntilTwoSecondsAfterShown() throws Exception {
        JsSide.call("AndroidApplicationModule", "dismissStartDialog");
        long shown = System.currentTimeMillis() - beforeStart;
        // The looper is idled up to 1 ms short of the remaining wait, and the dialog must still be
        // up. For example, with shown at 150 the first idle is 1849 ms, and the second idle of 151
        // ms must close it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000 - shown - 1));
        assertTrue(startDialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(shown + 1));
        assertFalse(startDialog.isShowing());
    }

    @Test
    public void dismissStartDialogShownLongerClosesAtOnce() throws Exception {
        // A real two-second sleep, so the test expects dismissStartDialog to close the dialog
        // without any looper idling.
        Thread.sleep(2000);
        JsSide.call("AndroidApplicationModule", "dismissStartDialog");
        assertFalse(startDialog.isShowing());
    }

    @Test
    public void versionCallbacksGetManifestVersion() throws Exception {
        // A second callback is needed because one JsSide keeps only its latest answer.
        JsSide versionName = new JsSide();
        JsSide.call("AndroidUpdateModule", "getVersionCode", js);
        JsSide.call("AndroidUpdateModule", "getVersionName", versionName);
        assertEquals(Arrays.<Object>asList(2, "1.1"), Arrays.asList(js.answer.get(0), versionName.answer.get(0)));
    }

    /**
     * Polls up to 500 times at 10 ms each. The sleep lets the pay thread finish, and idle() runs
     * the result it posted. The method returns null if no answer arrives.
     */
    private List<Object> payByALiPay() throws Exception {
        js.answer = null;
        JsSide.call("PayModule", "payByALiPay", ReadableMap.of("orderInfo", "app_id=1"), js);
        for (int i = 0; i < 500 && js.answer == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return js.answer;
    }

    @Test
    public void payByALiPayIsUnpaidWithoutAlipay() throws Exception {
        // PayTask answers 6001 here, which PayModule reports as false with "支付失败".
        assertEquals(Arrays.<Object>asList(false, "支付失败"), payByALiPay());
    }

    // Alipay answering paid or not known yet: in tests only
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        /**
         * This is read inside payV2 on the pay thread, so it must be set before each payByALiPay
         * call.
         */
        static String resultStatus;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            return Collections.singletonMap("resultStatus", resultStatus);
        }
    }

    /**
     * The shadow applies to this test only. 8000 reaches JS as unpaid, with the uncertain-result
     * message.
     */
    @Test
    @Config(shadows = ShadowPayTask.class)
    public void aliPayAnswerCodes() throws Exception {
        ShadowPayTask.resultStatus = "9000";
        assertEquals(Arrays.<Object>asList(true, ""), payByALiPay());
        ShadowPayTask.resultStatus = "8000";
        assertEquals(Arrays.<Object>asList(false, "支付结果不确定"), payByALiPay());
    }

    @Test
    public void payByWeChatNeedsWeChatAndItsAnswerReachesJs() throws Exception {
        JsSide.call("PayModule", "payByWeChat", ReadableMap.of("prepayId", "wx42"), js);
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.<Object>asList(false, "支付失败"), js.answer);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is all that isWXAppInstalled checks, so the second call
        // goes on to sendReq.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        JsSide.call("PayModule", "payByWeChat", ReadableMap.of("prepayId", "wx42"), js);
        Intent req = app.getNextStartedActivity();
        assertEquals(Arrays.asList("com.tencent.mm", ApplicationConstant.WX_APP_ID, "wx42"),
                Arrays.asList(req.getPackage(), req.getStringExtra("appId"), req.getStringExtra("prepayId")));
        // create alone is enough: onCreate passes errCode 0 through handleIntent to onResp, and
        // from there to PayModule.payResult.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0)).create();
        assertEquals(Arrays.<Object>asList(true, ""), js.answer);
    }

    @Test
    public void shareGoodsDetailUrlOpensChooser() throws Exception {
        JsSide.call("PayModule", "shareGoodsDetailUrl", ReadableMap.of("goodsid", "42", "name", "好物"));
        Intent chooser = app.getNextStartedActivity();
        assertEquals("示例商店", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("好物") && text.contains(ApplicationConstant.SHARE_HTTP + "42"));
    }

    @Test
    public void updateOpensDialogWhoseOkStartsDownload() throws Exception {
        JsSide.call("AndroidUpdateModule", "update", ReadableMap.of("url", "http://127.0.0.1/app.apk", "versionName", "2.0",
                "comment", "修复已知问题", "fileName", "app.apk", "isMustUpdate", false));
        // Robolectric records started intents instead of launching them, so the test builds
        // AppUpdateActivity itself from the recorded intent.
        Activity dialog = Robolectric.buildActivity(AppUpdateActivity.class, app.getNextStartedActivity()).setup().get();
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.app_update_version_name)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.app_update_content)).getText().toString());
        dialog.findViewById(R.id.app_update_id_ok).performClick();
        Intent download = app.getNextStartedService();
        assertEquals(Arrays.asList(DownLoadService.class.getName(), "start", "http://127.0.0.1/app.apk"), Arrays.asList(
                download.getComponent().getClassName(), download.getStringExtra("action"), download.getStringExtra("url")));
        assertTrue(dialog.isFinishing());
    }

    private File downLoad(String url, File folder, String md5) throws Exception {
        Intent intent = new Intent().putExtra("action", "start").putExtra("url", url)
                .putExtra("filePath", folder.getPath()).putExtra("fileName", "app.apk").putExtra("md5", md5);
        // Uses flags 0 and start id 1. The download runs on its own thread, so the helper polls
        // for about five seconds until stopSelf has been called, which happens after success and
        // after failure.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        return new File(folder, "app.apk");
    }

    @Test
    public void downLoadServiceInstallsOnlyWhenMd5Matches() throws Exception {
        byte[] apk = "apk bytes".getBytes("UTF-8");
        // Port 0 picks a free port. The handler serves the same bytes with their exact length for
        // every path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // "sub" doesn't exist yet, so the service must create it.
        File folder = new File(tmp.newFolder(), "sub");
        // This digest does not match, so the bytes must still be written in full but no installer
        // started.
        File file = downLoad(url, folder, "0123456789abcdef0123456789abcdef");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertNull(app.getNextStartedActivity());
        // The expected digest is given in upper case, so this also tests the case-insensitive
        // comparison. The same file is overwritten and then installed.
        downLoad(url, folder, "AEEA561D3B360205BB094EEEB48689BE");
        server.stop(0);
        Intent install = app.getNextStartedActivity();
        assertEquals(Arrays.<Object>asList(Intent.ACTION_VIEW, Uri.fromFile(file), "application/vnd.android.package-archive"),
                Arrays.<Object>asList(install.getAction(), install.getData(), install.getType()));
    }

    @Test
    public void deleteFilesEmptiesUpdateFolder() throws Exception {
        File folder = tmp.newFolder();
        assertTrue(new File(folder, "sub").mkdir() && new File(folder, "sub/old.apk").createNewFile());
        new AppUpdateOrder().deleteFiles(folder.getPath());
        // folder.list() would be null if deleteFiles removed the folder itself, so the folder must
        // remain, only emptied.
        assertEquals(0, folder.list().length);
    }
}
