/*
 * Turns a ClickBean into a navigation. czVip opens CzVipActivity for result with request code 1.
 * WebView and WebViewWithoutParams open WebViewActivity with the url from config, Browser hands
 * url to an external viewer, and OpenWxfk launches an installed app. Any other method does
 * nothing, and every exception, including bad config JSON, is caught and printed.
 */
package com.lz.localgamesz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lz.localgamesz.activity.CzVipActivity;
import com.lz.localgamesz.activity.WebViewActivity;
import com.lz.localgamesz.bean.ClickBean;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * 按ClickBean的method跳转
 */
public class ClickUtil {

    public static void click(Context context, ClickBean bean) {
        String method = bean.getMethod();
        try {
            if ("czVip".equals(method)) {
                // startActivityForResult needs an Activity, so a context of any other kind skips
                // this case without a message.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(new Intent(context, CzVipActivity.class), 1);
                }
            } else if ("WebView".equals(method) || "WebViewWithoutParams".equals(method)) {
                String url = new JSONObject(bean.getConfig()).getString("url");
                if ("WebView".equals(method)) {
                    SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
                    // Only the WebView method appends the stored userid and token as query
                    // parameters, after any the url already has.
                    url = Uri.parse(url).buildUpon().appendQueryParameter("userid", sp.getUserid())
                            .appendQueryParameter("token", sp.getToken()).build().toString();
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else if ("Browser".equals(method)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
            } else if ("OpenWxfk".equals(method)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                // The launch intent is null when that package is not installed, so nothing opens.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
