/*
 * Wraps one private preferences file behind typed getters and setters, shared as a single lazily
 * created instance. Every setter goes through put, which picks the typed write from the value's
 * runtime type and saves with apply. Reads right after a write see the new value even though the
 * disk write finishes later. Some keys join a prefix with a mode, grid or unlock key, so each
 * combination is stored separately. Keys never written fall back to empty strings, false, 0, or
 * per-mode grid counts.
 */
package com.lz.localgamesz.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

import com.lz.localgamesz.R;

/**
 * 本地存储
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mInstance;
    private final Context mContext;
    private final SharedPreferences mSp;

    private SharedPreferencesUtil(Context context) {
        // Keeps the application context, so the singleton holds no Activity even when an Activity
        // is passed in.
        mContext = context.getApplicationContext();
        mSp = mContext.getSharedPreferences("localgamesz", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtil(context);
        }
        return mInstance;
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public String getUserid() {
        return mSp.getString("userid", "");
    }

    public void setUserid(String userid) {
        put("userid", userid);
    }

    public String getToken() {
        return mSp.getString("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setAnZhuoid(String anZhuoid) {
        put("anZhuoid", anZhuoid);
    }

    public boolean getIsWxLogin() {
        return mSp.getBoolean("isWxLogin", false);
    }

    public void setIsWxLogin(boolean isWxLogin) {
        put("isWxLogin", isWxLogin);
    }

    public boolean getIsVip() {
        return mSp.getBoolean("isVip", false);
    }

    public void setIsVip(boolean isVip) {
        put("isVip", isVip);
    }

    public boolean getHasShowysxy() {
        return mSp.getBoolean("hasShowysxy", false);
    }

    public void setHasShowysxy(boolean hasShowysxy) {
        put("hasShowysxy", hasShowysxy);
    }

    public String getFirstInTime() {
        return mSp.getString("firstInTime", "");
    }

    public void setFirstInTime(String firstInTime) {
        put("firstInTime", firstInTime);
    }

    public int getLaunchTimes() {
        return mSp.getInt("launchTimes", 0);
    }

    public void setLaunchTimes(int launchTimes) {
        put("launchTimes", launchTimes);
    }

    /**
     * Last version name already offered by the update dialog; empty until the first offer.
     */
    public String getNewVerison() {
        return mSp.getString("newVerison", "");
    }

    public void setNewVerison(String newVerison) {
        put("newVerison", newVerison);
    }

    public boolean getJiHuoStatus() {
        return mSp.getBoolean("jiHuoStatus", false);
    }

    public void setJiHuoStatus(boolean jiHuoStatus) {
        put("jiHuoStatus", jiHuoStatus);
    }

    /**
     * Stored under unLock_ followed by the given key, one flag per key.
     */
    public boolean getUnLock(String key) {
        return mSp.getBoolean("unLock_" + key, false);
    }

    public void setUnLock(String key, boolean unLock) {
        put("unLock_" + key, unLock);
    }

    // 各模式上次选的格子数
    public String getGirdsMode(String mode) {
        // Example: wangzhe defaults to 12, jinjie to 6, and any other mode, including null, to 5.
        String def = "wangzhe".equals(mode) ? "12" : "jinjie".equals(mode) ? "6" : "5";
        return mSp.getString("girdsMode_" + mode, def);
    }

    public void setGirdsMode(String mode, String girds) {
        put("girdsMode_" + mode, girds);
    }

    // 最佳用时(秒),0表示没有
    public long getBestHistory(String mode, String grid) {
        // The key joins mode and grid; for example, wangzhe and 12 read bestHistory_wangzhe_12, so
        // each pair keeps its own best.
        return mSp.getLong("bestHistory_" + mode + "_" + grid, 0);
    }

    public void setBestHistory(String mode, String grid, long time) {
        put("bestHistory_" + mode + "_" + grid, time);
    }

    // 挑战次数
    public int getTzGameCnt(String mode, String grid) {
        // Uses the same mode and grid key scheme as getBestHistory, under the tzGameCnt_ prefix.
        return mSp.getInt("tzGameCnt_" + mode + "_" + grid, 0);
    }

    public void setTzGameCnt(String mode, String grid, int cnt) {
        put("tzGameCnt_" + mode + "_" + grid, cnt);
    }

    public boolean getAutoBiaoKong() {
        return mSp.getBoolean("autoBiaoKong", false);
    }

    public void setAutoBiaoKong(boolean autoBiaoKong) {
        put("autoBiaoKong", autoBiaoKong);
    }

    public String getAppName() {
        // Read from string resources rather than from the preferences file.
        return mContext.getString(R.string.app_name);
    }

    public String getAppCompany() {
        return mContext.getString(R.string.app_company);
    }
}
