/*
 * Short toasts; the overload without a context uses the one MyApplication.getContext() returns, so
 * callers need no context of their own.
 */
package com.lz.localgamesz.utils;

import android.content.Context;
import android.widget.Toast;

import com.lz.localgamesz.MyApplication;

public class ToastUtils {

    public static void showShortToast(String msg) {
        showShortToast(MyApplication.getContext(), msg);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
