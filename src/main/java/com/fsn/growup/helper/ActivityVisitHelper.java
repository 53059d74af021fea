/*
 * Keeps one process-wide list of activities that register themselves, so a single exit() call can
 * finish them all.
 */
package com.fsn.growup.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，退出程序时全部关闭
 */
public class ActivityVisitHelper {

    private static ActivityVisitHelper instance;

    private List<Activity> activityList = new ArrayList<Activity>();

    private ActivityVisitHelper() {
    }

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static ActivityVisitHelper getInstance() {
        if (instance == null) {
            instance = new ActivityVisitHelper();
        }
        return instance;
    }

    /**
     * 添加 Activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 移除 Activity
     */
    public void removeActivity(Activity activity) {
        // An activity should remove itself when destroyed; otherwise the list keeps holding it
        // until exit().
        activityList.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity
     */
    public void exit() {
        for (Activity activity : activityList) {
            // Activities already finishing are skipped, so finish() is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so a later exit() starts from an empty list.
        activityList.clear();
    }
}
