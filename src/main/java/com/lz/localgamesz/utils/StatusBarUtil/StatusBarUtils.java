/*
 * Window and system UI flag helpers for the status bar: transparency, icon colour, height and
 * background colour.
 */
package com.lz.localgamesz.utils.StatusBarUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    // 状态栏透明,内容延伸到状态栏下
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag makes the system draw its own scrim and ignore setStatusBarColor.
        // It is cleared here, and the window is told to draw the bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORs into the existing flags so other system UI settings survive; LAYOUT_FULLSCREEN lets
        // content draw under the bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // dark为true时状态栏字色为深色
    public static void setStatusBarFontColor(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag asks for dark icons; all other flags are kept.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's own dimension by name, giving 0 when it is absent.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setStatusBarBg(Activity activity, Drawable drawable) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only a ColorDrawable's colour can be applied; any other drawable leaves the colour
        // unchanged.
        if (drawable instanceof ColorDrawable) {
            window.setStatusBarColor(((ColorDrawable) drawable).getColor());
        }
    }
}
