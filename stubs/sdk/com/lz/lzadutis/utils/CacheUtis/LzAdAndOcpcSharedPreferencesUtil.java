// Stand-in for the maker's ad SDK (com.lz.lzadutis): the ad config it keeps in SharedPreferences.
package com.lz.lzadutis.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

public class LzAdAndOcpcSharedPreferencesUtil {
    private SharedPreferences mSharedPreferences;

    private LzAdAndOcpcSharedPreferencesUtil(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences("lz_ad_ocpc", Context.MODE_PRIVATE);
    }

    public static LzAdAndOcpcSharedPreferencesUtil getInstance(Context context) {
        return new LzAdAndOcpcSharedPreferencesUtil(context);
    }

    private String get(String key) {
        return mSharedPreferences.getString(key, "");
    }

    private void set(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getAdShowConfig() {
        return get("AdShowConfig");
    }

    public void setAdShowConfig(String value) {
        set("AdShowConfig", value);
    }

    public String getAdShowJlConfigRelease() {
        return get("AdShowJlConfigRelease");
    }

    public void setAdShowJlConfigRelease(String value) {
        set("AdShowJlConfigRelease", value);
    }

    public String getAdShowKpConfigRelease() {
        return get("AdShowKpConfigRelease");
    }

    public void setAdShowKpConfigRelease(String value) {
        set("AdShowKpConfigRelease", value);
    }

    public String getAdShowQpConfigRelease() {
        return get("AdShowQpConfigRelease");
    }

    public void setAdShowQpConfigRelease(String value) {
        set("AdShowQpConfigRelease", value);
    }

    public String getAdShowCpConfigRelease() {
        return get("AdShowCpConfigRelease");
    }

    public void setAdShowCpConfigRelease(String value) {
        set("AdShowCpConfigRelease", value);
    }

    public String getAdShowIds() {
        return get("AdShowIds");
    }

    public void setAdShowIds(String value) {
        set("AdShowIds", value);
    }

    public String getCsjXxlId() {
        return get("CsjXxlId");
    }

    public void setCsjXxlId(String value) {
        set("CsjXxlId", value);
    }
}
