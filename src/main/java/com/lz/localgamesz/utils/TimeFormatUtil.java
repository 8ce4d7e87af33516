/*
 * Formats seconds as zero-padded minutes and seconds; 3725 gives "62:05".
 */
package com.lz.localgamesz.utils;

import java.util.Locale;

public class TimeFormatUtil {

    // 秒数转为"分:秒",分钟可超过59
    public static String second2TimeSecond(long second) {
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }
}
