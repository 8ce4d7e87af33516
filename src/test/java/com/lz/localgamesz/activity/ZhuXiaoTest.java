/*
 * Tests account removal in ZhuXiaoActivity, reached from the personal page through
 * AccountActivity, each opened for a result. A confirmed removal must drop the user from mServer's
 * wx users, VIPs and mMrtzTimes but keep the token, clear the local login and VIP flags, and pass
 * RESULT_OK back up so the personal page shows wx login and closes. A refused removal keeps the
 * screen open and the flags set.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ZhuXiaoTest extends AppTest {

    @Test
    public void removalClearsTheAccountAndClosesThePersonalPage() throws Exception {
        PersonalInfoActivity personal = PersonalInfoTest.wxLogin();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(personal);
        String userid = prefs.getUserid();
        // Gives the user server state the removal has to clear: a VIP entry and an mMrtzTimes
        // value.
        mServer.mVipUsers.add(userid);
        mServer.mMrtzTimes.put(userid, 60L);
        prefs.setIsVip(true);
        personal.findViewById(R.id.ll_account).performClick();
        ShadowActivity.IntentForResult toAccount = shadowOf(personal).getNextStartedActivityForResult();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount.intent).setup().get();
        account.findViewById(R.id.ll_zhuxiao).performClick();
        ShadowActivity.IntentForResult toZhuXiao = shadowOf(account).getNextStartedActivityForResult();
        ZhuXiaoActivity zhuXiao = Robolectric.buildActivity(ZhuXiaoActivity.class, toZhuXiao.intent).setup().get();
        zhuXiao.findViewById(R.id.tv_zhuxiao_confirm).performClick();
        waitFor(zhuXiao::isFinishing);
        assertFalse(mServer.mWxUsers.containsKey(userid) || mServer.mVipUsers.contains(userid) || mServer.mMrtzTimes.containsKey(userid));
        // The token entry is kept; only the user records above are removed.
        assertTrue(mServer.mTokens.containsKey(userid));
        assertFalse(prefs.getIsWxLogin() || prefs.getIsVip());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not deliver results between activities built separately, so each result
        // is passed on by hand: zhuXiao's to account, then account's to personal.
        shadowOf(account).receiveResult(toZhuXiao.intent, shadowOf(zhuXiao).getResultCode(), shadowOf(zhuXiao).getResultIntent());
        assertTrue(account.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        shadowOf(personal).receiveResult(toAccount.intent, Activity.RESULT_OK, shadowOf(account).getResultIntent());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.ll_wx_login).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.ll_account).getVisibility());
        assertTrue(personal.isFinishing());
    }

    @Test
    public void refusedRemovalShowsTheMessageAndStays() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserid("100001");
        // mServer refuses the removal for this token and answers with the 登录已失效 toast.
        prefs.setToken("stale");
        prefs.setIsWxLogin(true);
        ZhuXiaoActivity zhuXiao = Robolectric.buildActivity(ZhuXiaoActivity.class).setup().get();
        zhuXiao.findViewById(R.id.tv_zhuxiao_confirm).performClick();
        waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(zhuXiao.isFinishing());
        // The local wx login flag survives a refused removal.
        assertTrue(prefs.getIsWxLogin());
    }
}
