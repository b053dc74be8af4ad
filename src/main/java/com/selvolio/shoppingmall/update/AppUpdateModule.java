/*
 * Exposes update checks and the update prompt to JS as AndroidUpdateModule. update picks a
 * download directory, clears it, fills an AppUpdateOrder from the JS map and launches the prompt;
 * cancelling a mandatory update ends the process. getVersionCode and getVersionName return the
 * installed package's values through a callback, with fixed defaults if the lookup fails.
 */
package com.selvolio.shoppingmall.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.selvolio.shoppingmall.R;

public class AppUpdateModule extends ReactContextBaseJavaModule {
    private Context mContext;
    public AppUpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext=reactContext;
    }

    @Override
    public String getName() {
        return "AndroidUpdateModule";
    }

    /**
     * 开始更新
     * @param jsonParams
     *  url :更新地址(String)
     versionName :最新版本名(String)
     comment :更新版本内容(String)
     fileName :生成的文件名(String)
     isMustUpdate :是否强制更新(boolean)
     md5 :文件MD5验证
     notifyTitle:系统通知标题
     */
    @ReactMethod
    public  void update(ReadableMap jsonParams){
        // Defaults to a private app directory named update. When external storage is mounted this
        // is replaced by an exampleShop/update/ folder under the external storage root, ending in
        // a slash.
        String path=mContext.getDir("update",Context.MODE_PRIVATE).getAbsolutePath();
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String dir = Environment.getExternalStorageDirectory().getPath();
            dir=dir+"/exampleShop/update/";
            path=dir;
        }
        // deleteFiles runs first so a file left from an earlier download is not reused;
        // cancelClick must come before showDialog because it sets the static listener the activity
        // reads.
        new AppUpdateOrder()
                .deleteFiles(path)
                .url(jsonParams.getString("url"))
                .comment(jsonParams.getString("comment"))
                .versionName(jsonParams.getString("versionName"))
                .filePath(path)
                .fileName(jsonParams.getString("fileName"))
                .isMustUpdate(jsonParams.getBoolean("isMustUpdate"))
                .MD5(jsonParams.getString("md5"))
                .notifyTitle(jsonParams.getString("notifyTitle"))
                .notifyIcon(R.mipmap.app_logo)
                .cancelClick(new AppUpdateCancelListener() {
                    @Override
                    public void onClick() {
                        // Kills the app's own process, so declining a mandatory update leaves
                        // nothing running.
                        Process.killProcess(Process.myPid());
                    }
                })
                .showDialog(mContext);
    }

    @ReactMethod
    public void getVersionCode(Callback callback){
        // Returned as 1 if the package info lookup throws.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = mContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            versionCode=packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        callback.invoke(versionCode);
    }
    @ReactMethod
    public void getVersionName(Callback callback){
        // Returned as 1.0 if the package info lookup throws.
        String versionName="1.0";
        try {
            PackageInfo packageInfo = mContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            versionName=packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        callback.invoke(versionName);
    }
}
