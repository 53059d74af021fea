/*
 * Registers the activity with ActivityVisitHelper in onCreate and removes it in onDestroy, leaving
 * layout and setup to subclasses, which call setContentView themselves after super.onCreate.
 */
package com.fsn.growup.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fsn.growup.helper.ActivityVisitHelper;

/**
 * 自行设置布局的 Activity 基类（导航主页、视频播放页），创建时加入 ActivityVisitHelper，销毁时移除
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVisitHelper.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityVisitHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
