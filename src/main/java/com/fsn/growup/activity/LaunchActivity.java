/*
 * Splash screen shown fullscreen with a translucent status bar. When the base class calls
 * requestRelativeDatas, it posts a task that opens MainFragmentActivity after two seconds and
 * closes the splash.
 */
package com.fsn.growup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class LaunchActivity extends BaseActivity {

    private static Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are added before super.onCreate, so the window is set up before the base
        // class's own creation steps run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    private final int COUNT_DOWN_TIME = 2000;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.launch_layout;
    }

    @Override
    protected void initializeViews() {

    }

    @Override
    protected void requestRelativeDatas() {

        startMain();

    }

    private void startMain() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LaunchActivity.this, MainFragmentActivity.class));
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
            }
        }, COUNT_DOWN_TIME);
    }
}
