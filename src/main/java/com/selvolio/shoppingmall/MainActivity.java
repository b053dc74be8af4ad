/*
 * Hosts the React Native root component and covers it with a full-screen start dialog until the JS
 * side asks to close it. onCreate publishes the activity in the static mActivity and shows the
 * dialog. dismissStartDialog, reached from JS through ApplicationModule, closes the dialog but
 * keeps it up at least two seconds. onDestroy closes the dialog and clears mActivity.
 */
package com.selvolio.shoppingmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so null means no live activity; other modules
     * check it before use.
     */
    public static Activity mActivity;
    @Override
    protected String getMainComponentName() {
        return "ShoppingMall";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        showStartDialog();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog's window does not outlive the activity.
        if(startDialog!=null)startDialog.dismiss();
        super.onDestroy();
        mActivity = null;
    }

    private StartDialog startDialog;
    private long startTime;
    private long showDialogTime=2000;
    public void dismissStartDialog(){
        long endTime=System.currentTimeMillis();//获取大概的结束时间
        if(startDialog!=null&&startDialog.isShowing()){
            // Keeps the dialog up for showDialogTime in total. Started at 0 and asked to close at
            // 500 ms, it is dismissed after a further 2000-500 = 1500 ms; asked at 3000 ms, it
            // closes at once.
            if(endTime-startTime<showDialogTime){
                startDialog.contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startDialog.dismiss();
                    }
                },showDialogTime-(endTime-startTime));
            }else{
                startDialog.dismiss();
            }
        }
    }
    private void showStartDialog(){
        startDialog =new StartDialog(this);
        startTime=System.currentTimeMillis();
        startDialog.show();
    }
    private class StartDialog extends Dialog{
        private View contentView;
        public StartDialog(@NonNull Context context) {
            super(context);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            contentView = getLayoutInflater().inflate(R.layout.activity_start,null);
            setContentView(contentView);
            // A transparent background plus a MATCH_PARENT layout make the inflated view fill the
            // screen edge to edge.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
