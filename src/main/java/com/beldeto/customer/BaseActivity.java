/*
 * Common base for screens: each created activity adds itself to the application's shared activity
 * list and is locked to portrait, full screen and no title bar.
 */
package com.beldeto.customer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.beldeto.application.BaseApplication;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.activities.add(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // 取消状态栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before any content view is set, so subclasses need to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题
    }

    public int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
