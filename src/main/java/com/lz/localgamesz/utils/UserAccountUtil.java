/*
 * Grants VIP features only when both the WeChat-login flag and the VIP flag stored in
 * SharedPreferencesUtil are true.
 */
package com.lz.localgamesz.utils;

import android.content.Context;

import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

public class UserAccountUtil {

    // 微信登录且是会员才能用会员权益
    public static boolean canUseVip(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        return sp.getIsWxLogin() && sp.getIsVip();
    }
}
