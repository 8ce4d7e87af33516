/*
 * Process-wide registry of live activities, fed by BaseActivity's onCreate and onDestroy.
 * getActivity scans from the oldest entry and returns the first whose exact class matches.
 * Subclasses of the given class do not match, and null means none is open.
 */
package com.lz.localgamesz.utils;

import android.app.Activity;

import java.util.Stack;

// 记录打开中的Activity
public class AppManager {
    private static AppManager mInstance;
    private Stack<Activity> mStackActivity = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mStackActivity.add(activity);
    }

    public void removeActivity(Activity activity) {
        mStackActivity.remove(activity);
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : mStackActivity) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
