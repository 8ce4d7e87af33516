/*
 * Stores the Application in a static field during onCreate, so getContext gives a Context to code
 * that has none; it returns null before that runs.
 */
package com.lz.localgamesz;

import android.app.Application;
import android.content.Context;

/**
 * 持有全局Context,供无Context的工具方法(如ToastUtils.showShortToast(String))使用
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
