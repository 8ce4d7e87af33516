/*
 * Counts plays per mode in SharedPreferences, under the keys mode_start and mode_cnt. hasTili
 * should run before cutTili in a period, because only used(), reached through hasTili, starts a
 * new period and zeroes the count.
 */
package com.lz.localgamesz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

/**
 * 体力:每个模式在resetDay天的周期内可玩tlNum+tlZs次;每日挑战和会员不限
 */
public class TiLiUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("tili", Context.MODE_PRIVATE);
    }

    private static boolean noLimit(Context context, String mode) {
        return "mrtz".equals(mode) || UserAccountUtil.canUseVip(context);
    }

    // 本周期已用次数,周期到了重新开始
    private static int used(Context context, String mode, int resetDay) {
        long now = System.currentTimeMillis();
        // Local day number since the epoch. With resetDay 7 and a stored start of day 100, days
        // 100 to 106 keep counting and day 107 starts a new period. With nothing stored, the start
        // is 0, so the first call begins a period.
        long today = (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
        SharedPreferences sp = sp(context);
        if (today >= sp.getLong(mode + "_start", 0) + resetDay) {
            sp.edit().putLong(mode + "_start", today).putInt(mode + "_cnt", 0).apply();
            return 0;
        }
        return sp.getInt(mode + "_cnt", 0);
    }

    public static boolean hasTili(Context context, String mode, int tlNum, int tlZs, int resetDay) {
        return noLimit(context, mode) || used(context, mode, resetDay) < tlNum + tlZs;
    }

    public static void cutTili(Context context, String mode, int tlZs) {
        if (noLimit(context, mode)) {
            return;
        }
        // Increments the stored count without looking at the period.
        sp(context).edit().putInt(mode + "_cnt", sp(context).getInt(mode + "_cnt", 0) + 1).apply();
    }

    public static void clearTili(Context context, String mode) {
        // Keeps the period start, so only the count restarts.
        sp(context).edit().putInt(mode + "_cnt", 0).apply();
    }
}
