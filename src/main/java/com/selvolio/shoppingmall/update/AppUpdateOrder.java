/*
 * Builds the launch intent for AppUpdateActivity step by step. Each setter stores one extra in a
 * lazily created intent and returns this, so calls chain in any order; showDialog then sets the
 * target class and starts the activity. deleteFiles works on disk instead, emptying the download
 * directory. cancelClick sets a static field on AppUpdateActivity rather than an extra.
 */
package com.selvolio.shoppingmall.update;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class AppUpdateOrder {
    private  Intent intent;

    /**
     * Created on first use so every setter and showDialog share the same intent.
     */
    private Intent getIntent(){
        if(null==intent){
            intent=new Intent();
        }
        return intent;
    }
    /**
     * 先删除文件，防止会使用之前的更新文件
     * @param path
     * @return
     * */
    public  AppUpdateOrder deleteFiles(String path){
        File file=new File(path);
        // A missing path or a plain file is left alone; for a directory the contents are removed
        // but the directory itself is kept.
        if(file.exists()&&file.isDirectory()){
            File[] files=file.listFiles();
            for(int i=0;i<files.length;i++){
                deleteDirectory(files[i]);
            }
        }
        return this;
    }
    /**
     * Removes a tree bottom-up, children first and then the directory, since File.delete fails on
     * a directory that is not empty.
     */
    private  void deleteDirectory(File file){
        if(file.isFile()){
            file.delete();
        }else{
            File[] files=file.listFiles();
            for(int i=0;i<files.length;i++){
                deleteDirectory(files[i]);
            }
            file.delete();
        }
    }

    /**
     * 更新的地址
     * **/
    public AppUpdateOrder url(String value){
        getIntent().putExtra("url",value);
        return this;
    }
    /**
     * 更新的版本名
     * **/
    public AppUpdateOrder versionName(String value){
        getIntent().putExtra("versionName",value);
        return this;
    }
    /**
     * 更新内容
     * @param value
     * @return
     */
    public AppUpdateOrder comment(String value){
        getIntent().putExtra("comment",value);
        return this;
    }
    /**
     * 文件下载路径
     * @param value
     * @return
     */
    public AppUpdateOrder filePath(String value){
        getIntent().putExtra("filePath",value);
        return this;
    }
    /**
     * 文件名称
     * @param value
     * @return
     */
    public AppUpdateOrder fileName(String value){
        getIntent().putExtra("fileName",value);
        return this;
    }
    /**
     * 通知内容
     * @param value
     * @return
     */
    public AppUpdateOrder notifyTitle(String value){
        getIntent().putExtra("notifyTitle",value);
        return this;
    }
    /**
     * 通知图标
     * @param value
     * @return
     */
    public AppUpdateOrder notifyIcon(int value){
        getIntent().putExtra("notifyIcon",value);
        return this;
    }
    /**
     * 文件MD5验证
     * @param value
     * @return
     * */
    public AppUpdateOrder MD5(String value){
        getIntent().putExtra("md5",value);
        return this;
    }
    /**
     * 是否强制更新
     * @param value
     * @return
     */
    public AppUpdateOrder isMustUpdate(boolean value){
        getIntent().putExtra("isMustUpdate",value);
        return this;
    }
    /**
     * @param listener
     * 取消点击的事件
     */
    public AppUpdateOrder cancelClick(AppUpdateCancelListener listener){
        // Set directly because a listener object cannot be stored as an Intent extra; it stays in
        // place until AppUpdateActivity.onDestroy clears it.
        AppUpdateActivity.CancelListener=listener;
        return this;
    }
    public void showDialog(Context context){
        // NEW_TASK is required when the context is not an Activity, as with the React application
        // context passed in by AppUpdateModule.
        getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getIntent().setClass(context,AppUpdateActivity.class);
        context.startActivity(getIntent());
    }
}
