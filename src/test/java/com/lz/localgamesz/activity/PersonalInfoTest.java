/*
 * Tests the personal page reached from the home title's head button. Its rows open the result,
 * share and about screens. The WeChat row leads through home's login panel and WXEntryActivity to
 * a logged-in state, where the login row is replaced by an account row. The two static helpers
 * have package access so other tests can reuse them.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;

public class PersonalInfoTest extends AppTest {

    /** The home title's head button opens the personal page. */
    static PersonalInfoActivity openPersonal(IndexActivity home) {
        antiShake();
        home.findViewById(R.id.fl_title_head).performClick();
        // The page is built from the intent that home's click started, so no other started intent
        // may be left queued on home before this call.
        return Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Logs in with WeChat from the personal page's 微信登录 row; returns a personal page opened afterwards. */
    static PersonalInfoActivity wxLogin() {
        ActivityController<IndexActivity> home = launchHome();
        IndexActivity index = home.get();
        // The login row starts an intent with type "login" and finishes the personal page.
        // Delivering that intent to home with newIntent opens home's login panel. The checkbox
        // must be ticked before the login button starts WXEntryActivity. Building that activity
        // completes the login, and the panel then hides.
        installWeChat();
        PersonalInfoActivity personal = openPersonal(index);
        personal.findViewById(R.id.ll_wx_login).performClick();
        Intent login = shadowOf(personal).getNextStartedActivity();
        assertEquals("login", login.getStringExtra("type"));
        assertTrue(personal.isFinishing());
        home.newIntent(login);
        assertTrue(index.isShowLogin());
        index.findViewById(R.id.iv_check_box_login).performClick();
        index.findViewById(R.id.tv_login_index).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        waitFor(() -> !index.isShowLogin());
        return openPersonal(index);
    }

    @Test
    public void rowsOpenResultsShareAndAbout() throws Exception {
        // The share text contains "?", "&" and "=". ActivityShare receives it URL-encoded under
        // shareInfo, and decoding that extra must give the original text back.
        mServer.share_text = "来玩数织 https://sz.example/?a=1&b=2";
        PersonalInfoActivity personal = openPersonal(launchHome().get());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.ll_wx_login).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.ll_account).getVisibility());
        ShadowActivity shadow = shadowOf(personal);
        personal.findViewById(R.id.ll_my_result).performClick();
        assertEquals(ResultDetailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        personal.findViewById(R.id.ll_share).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ActivityShare.class.getName(), share.getComponent().getClassName());
        assertEquals(mServer.share_text, URLDecoder.decode(share.getStringExtra("shareInfo"), "UTF-8"));
        personal.findViewById(R.id.ll_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wxLoginRowLogsInAndThenShowsTheAccountRow() throws Exception {
        // After the login, the server holds a WeChat user for the stored id and the login row is
        // hidden. The account row starts AccountActivity for a result with request code 0.
        PersonalInfoActivity personal = wxLogin();
        String userid = SharedPreferencesUtil.getInstance(personal).getUserid();
        assertTrue(mServer.mWxUsers.containsKey(userid));
        assertEquals(View.GONE, personal.findViewById(R.id.ll_wx_login).getVisibility());
        personal.findViewById(R.id.ll_account).performClick();
        ShadowActivity.IntentForResult account = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), account.intent.getComponent().getClassName());
        assertEquals(0, account.requestCode);
    }
}
