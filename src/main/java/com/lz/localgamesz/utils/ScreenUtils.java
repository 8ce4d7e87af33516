/*
 * Screen size, density and system UI helpers, all read from the context's current display metrics
 * and configuration.
 */
package com.lz.localgamesz.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // For example, 10 dp at density 3 gives 30 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // 按375宽的设计稿适配屏幕宽
    public static int getFitScreenSizeDp2Px(Context context, float size) {
        // On a 1080 px wide screen, 100 gives round(100*1080/375) = 288 px.
        return Math.round(size * getScreenWidth(context) / 375f);
    }

    // 按750宽的设计稿适配屏幕宽
    public static int getFitScreenSizePx2Px(Context context, float size) {
        // On the same 1080 px screen, 100 gives 144 px.
        return Math.round(size * getScreenWidth(context) / 750f);
    }

    public static boolean isPad(Context context) {
        // Uses the smallest width in dp, so rotating the device does not change the answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // 隐藏导航栏,内容铺满全屏
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
