/*
 * A package counts as installed when its lookup succeeds; a NameNotFoundException from the lookup
 * means it is absent.
 */
package com.lz.localgamesz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkFile {

    // 是否安装了该包名的应用
    public static boolean isAPKinstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
