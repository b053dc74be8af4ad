/*
 * Shows the update prompt built by AppUpdateOrder, reading its text, version name and mandatory
 * flag from the launching intent. Confirming forwards the whole intent to DownLoadService to start
 * the download. In mandatory mode the cancel button and its divider are hidden, and the screen
 * stays open after confirming. The static CancelListener is set before launch and cleared in
 * onDestroy.
 */
package com.selvolio.shoppingmall.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.shoppingmall.R;

public class AppUpdateActivity extends Activity {

    /**
     * Static because a listener cannot travel in an Intent; set by AppUpdateOrder.cancelClick.
     */
    public static AppUpdateCancelListener CancelListener=null;
    private String comment;
    /**
     * isClickUpdate stops repeated taps from starting the download service more than once.
     */
    private boolean isMustUpdate=false,isClickUpdate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_dialog);
        initView();
        initListener();
    }
    protected void initView(){
        comment = getIntent().getStringExtra("comment");
        // With a null or empty comment the layout's own text stays.
        if(comment!=null&&!"".equals(comment)){
            TextView tv = (TextView) findViewById(R.id.app_update_content);
            tv.setText(comment);
        }
        isMustUpdate=getIntent().getBooleanExtra("isMustUpdate",false);
        if(isMustUpdate){
            TextView t = (TextView) findViewById(R.id.app_update_id_cancel);
            View line=findViewById(R.id.app_update_line);
            t.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        String versionName=getIntent().getStringExtra("versionName");
        TextView tvVersionName= (TextView) findViewById(R.id.app_update_version_name);
        tvVersionName.setText(versionName);
    }
    protected void initListener(){
        findViewById(R.id.app_update_id_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isClickUpdate){
                    isClickUpdate=true;
                    // Copying the launching intent carries the url, path, file name, md5 and
                    // notification extras to the service, which the action extra tells to start.
                    Intent intent = new Intent(getIntent());
                    intent.setClass(AppUpdateActivity.this, DownLoadService.class);
                    intent.putExtra("action", "start");
                    startService(intent);
                    Toast.makeText(AppUpdateActivity.this, "正在下载更新包", Toast.LENGTH_SHORT).show();
                    if(!isMustUpdate){
                        AppUpdateActivity.this.finish();
                    }
                }
            }
        });
        findViewById(R.id.app_update_id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUpdateActivity.this.finish();
                // The listener runs only for a mandatory update, after finish has been requested.
                if(isMustUpdate&&CancelListener!=null){
                    CancelListener.onClick();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CancelListener=null;
    }

    /**
     * Back is swallowed so the prompt can be left only through its buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the prompt appear and vanish without a transition;
        // startActivity below does the same.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
