/*
 * Sets a view's width, height and, optionally, its margins by editing its current layout params in
 * place and assigning them back, which requests a new layout.
 */
package com.lz.localgamesz.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {

    /**
     * Each public method casts to the params type of its container, so the view must already sit
     * in that kind of layout or the cast throws.
     */
    public static void setLinearLayoutParams(View view, int width, int height, int[] margins) {
        setParams(view, (LinearLayout.LayoutParams) view.getLayoutParams(), width, height, margins);
    }

    public static void setFrameLayoutParams(View view, int width, int height, int[] margins) {
        setParams(view, (FrameLayout.LayoutParams) view.getLayoutParams(), width, height, margins);
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int[] margins) {
        setParams(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height, margins);
    }

    // margins为左上右下,null时保留原边距
    private static void setParams(View view, ViewGroup.MarginLayoutParams params, int width, int height, int[] margins) {
        params.width = width;
        params.height = height;
        // margins needs at least four entries.
        if (margins != null) {
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(params);
    }
}
