/*
 * Follows the agreement links on CzVipActivity. The user agreement opens a bundled asset page, and
 * the member agreement opens a web address carrying the stored userid and token as query values.
 * That intent is then given to WebViewActivity, whose WebView must load the url extra and whose
 * back button finishes it.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewTest extends AppTest {

    @Test
    public void agreementLinksOpenTheWebPageWhichLoadsTheUrlAndGoesBack() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserid("100001");
        prefs.setToken("abc");
        CzVipActivity vip = Robolectric.buildActivity(CzVipActivity.class).setup().get();
        vip.findViewById(R.id.tv_yonghuxieyi).performClick();
        assertEquals("file:///android_asset/yonghuxieyi.html", shadowOf(vip).getNextStartedActivity().getStringExtra("url"));

        vip.findViewById(R.id.tv_huiyuanxieyi).performClick();
        Intent intent = shadowOf(vip).getNextStartedActivity();
        String url = "https://app.gamehost.example//miniapp/com/page/vip_fwxy.aspx?userid=100001&token=abc";
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The url extra must be exactly what the WebView's shadow reports as last loaded.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
