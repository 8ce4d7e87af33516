/*
 * Drops quick repeats by remembering the last accepted object and time.
 */
package com.lz.localgamesz.utils.ShakeUtils;

// 防止快速重复点击
public class AntiShake {
    private Object mObjectLast;
    private long mLongLastTime;

    // 同一对象500ms内的第二次点击返回true
    public boolean check(Object o) {
        long now = System.currentTimeMillis();
        // Only the last accepted object is kept. Taps on the same view at 0 ms and 300 ms give
        // false and then true, and a tap at 600 ms is accepted again, because a blocked tap does
        // not move the window.
        if (o == mObjectLast && now - mLongLastTime < 500) {
            return true;
        }
        mObjectLast = o;
        mLongLastTime = now;
        return false;
    }
}
