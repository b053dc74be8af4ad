/*
 * Runs each start command on its own thread, and only an "action" extra of "start" triggers a
 * download. Every thread then stops the service with its own start id. downLoad takes all its
 * inputs from intent extras, and it writes the file and updates the digest from the same buffer in
 * one pass.
 */
package com.selvolio.shoppingmall.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

/**
 * 下载更新包，通知栏显示进度，MD5验证通过后打开安装界面
 */
public class DownLoadService extends Service {
    private NotificationManager manager;
    private Notification.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ("start".equals(intent.getStringExtra("action"))) {
                    downLoad(intent);
                }
                // stopSelf with a start id stops the service only if no later start has arrived,
                // so a newer download keeps running.
                stopSelf(startId);
            }
        }).start();
        // The service is not restarted if the process is killed mid-download.
        return START_NOT_STICKY;
    }

    private void showNotification(int progress, String text) {
        // The notification id is always 1, so each call replaces the previous bar and text.
        manager.notify(1, builder.setProgress(100, progress, false).setContentText(text).build());
    }

    private void downLoad(Intent intent) {
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this)
                .setContentTitle(intent.getStringExtra("notifyTitle"))
                .setSmallIcon(intent.getIntExtra("notifyIcon", 0));
        File file = new File(intent.getStringExtra("filePath"), intent.getStringExtra("fileName"));
        int progress = 0;
        try {
            // This creates any missing parent folders, so filePath need not exist yet.
            file.getParentFile().mkdirs();
            URLConnection connection = new URL(intent.getStringExtra("url")).openConnection();
            // getContentLength is -1 when the server sends no length, and then no percentage is
            // shown.
            long length = connection.getContentLength(), done = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    digest.update(buffer, 0, count);
                    done += count;
                    // A notification is sent only when the whole percent changes. For example,
                    // with length 20000 the first 8192-byte read gives 40 and shows "40%", and the
                    // next read gives 81.
                    if (length > 0 && done * 100 / length != progress) {
                        progress = (int) (done * 100 / length);
                        showNotification(progress, progress + "%");
                    }
                }
            }
            String md5 = intent.getStringExtra("md5");
            // A null or empty md5 skips the check. Otherwise the digest is compared, ignoring
            // case, as 32 zero-padded hex digits; the padding is needed because BigInteger drops
            // leading zero bytes. On a mismatch the file stays on disk, but nothing is installed.
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())))) {
                showNotification(progress, "文件校验失败");
                return;
            }
            showNotification(progress, "下载完成");
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // Network, file and digest errors all end here, showing the last percentage reached.
            showNotification(progress, "下载失败");
        }
    }
}
