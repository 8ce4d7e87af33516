/*
 * Checks WeChat login from two entry points: the home screen given a type=login intent, and the
 * float the VIP page shows when a user who is not logged in taps buy. answerLogin takes the
 * WXEntryActivity intent the tap started, builds that activity and waits until it finishes, which
 * is when the login reply has been handled. pageUrl taps a link and returns the url extra of the
 * activity it started; CzVipPageTest reuses it. Each flow first checks that login is refused until
 * the agreement box is ticked.
 */
package com.lz.localgamesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgamesz.activity.CzVipActivity;
import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat login from the home login page and from the VIP page's float. */
public class WxLoginTest extends AppTest {

    /** Builds the WeChat login answer the stand-in started from the activity, and waits until it is handled. */
    public static void answerLogin(Activity from) {
        // Must be called right after the login tap, since it takes the next started intent and
        // expects it to be the WeChat entry.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry finishes once the login has been processed, so the assertions after this see
        // the stored account.
        waitFor(entry::isFinishing);
    }

    private static IndexActivity openLoginPage() {
        ActivityController<IndexActivity> controller = launchHome();
        // Delivering a new intent with type login to the running home screen is what shows its
        // login page.
        controller.newIntent(new Intent().putExtra("type", "login"));
        return controller.get();
    }

    public static String pageUrl(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Consumes the started intent, so later getNextStartedActivity calls see only what
        // follows.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void homeLoginPageLogsInWithWeChat() {
        installWeChat();
        IndexActivity activity = openLoginPage();
        String userid = mPrefs.getUserid();
        // Set to true first, so the final wait proves the post-login refresh turned it back to
        // false.
        mPrefs.setIsVip(true);
        View page = activity.findViewById(R.id.fl_wx_login_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("file:///android_asset/yonghuxieyi.html", pageUrl(activity, R.id.tv_xieyi_login));
        assertEquals("file:///android_asset/yinsizhengce.html", pageUrl(activity, R.id.tv_yinsi_login));
        activity.findViewById(R.id.tv_login_index).performClick();
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        // While the box is unticked, no WeChat request is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.iv_check_box_login).performClick();
        activity.findViewById(R.id.tv_login_index).performClick();
        answerLogin(activity);
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(mPrefs.getIsWxLogin());
        // Login keeps the userid the device registered with, stores its token and binds a WeChat
        // user to it on the server.
        assertEquals(userid, mPrefs.getUserid());
        assertEquals(mServer.mTokens.get(userid), mPrefs.getToken());
        assertTrue(mServer.mWxUsers.containsKey(userid));
        // the home refresh fetches the VIP info: this account is not VIP
        waitFor(() -> !mPrefs.getIsVip());
    }

    @Test
    public void withoutWeChatTheLoginIsRefused() {
        // WeChat is never installed in this test.
        IndexActivity activity = openLoginPage();
        activity.findViewById(R.id.iv_check_box_login).performClick();
        activity.findViewById(R.id.tv_login_index).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(mPrefs.getIsWxLogin());
    }

    @Test
    public void vipPageFloatLogsInWithWeChat() {
        installWeChat();
        CzVipActivity vip = CzVipPageTest.openVipPage(launchHome().get());
        // Set to true for the same reason as in the home-page test: the later wait must see it
        // cleared.
        mPrefs.setIsVip(true);
        // Not logged in to WeChat, so buying opens the login float instead of ordering.
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        FrameLayout frameFloat = vip.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, frameFloat.getVisibility());
        frameFloat.findViewById(R.id.tv_float_login).performClick();
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals("file:///android_asset/yonghuxieyi.html", pageUrl(vip, R.id.tv_float_xieyi));

        frameFloat.findViewById(R.id.iv_float_check).performClick();
        frameFloat.findViewById(R.id.tv_float_login).performClick();
        answerLogin(vip);
        assertEquals(View.GONE, frameFloat.getVisibility());
        // After login the float is both hidden and emptied of its child views.
        assertEquals(0, frameFloat.getChildCount());
        assertTrue(mPrefs.getIsWxLogin());
        waitFor(() -> !mPrefs.getIsVip());
        assertEquals("还未开通会员", ((TextView) vip.findViewById(R.id.tv_vip_info)).getText().toString());
    }
}
