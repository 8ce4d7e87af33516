/*
 * Checks how IndexActivity logs in on launch. On a first launch with the launcher intent, the
 * agreement dialog must be accepted; this registers one account, stores its token and fills the
 * daily challenge panel with empty-state values. A second launch reuses the stored userid without
 * registering again. A stored account the server does not know leads to the 登录已失效 toast.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;


import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class IndexLoginTest extends AppTest {
    @Test
    public void firstLaunchRegistersAndFillsTheDailyPanel() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        // On a fresh install the agreement dialog holds back login until its yes button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        // Polls until the panel's start text appears, then checks the other panel fields.
        waitFor(() -> text(activity.findViewById(R.id.tv_mrtx_start)).length() > 0);
        // Exactly one account has been registered on the server.
        assertEquals(1, mServer.mTokens.size());
        String userid = SharedPreferencesUtil.getInstance(activity).getUserid();
        assertEquals(mServer.mTokens.get(userid), SharedPreferencesUtil.getInstance(activity).getToken());
        assertEquals("0", text(activity.findViewById(R.id.tv_play_people)));
        assertEquals("00:00", text(activity.findViewById(R.id.tv_all_best)));
        assertEquals("--", text(activity.findViewById(R.id.tv_my_rank)));
        assertEquals("开始挑战", text(activity.findViewById(R.id.tv_mrtx_start)));
    }

    @Test
    public void secondLaunchLogsInWithTheStoredAccount() {
        IndexActivity first = launchHome().get();
        String userid = SharedPreferencesUtil.getInstance(first).getUserid();
        // Finishing the first home screen and launching again must not register a second account.
        first.finish();
        launchHome();
        assertEquals(1, mServer.mTokens.size());
        assertEquals(userid, SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getUserid());
    }

    @Test
    public void failedStatusShowsItsMessage() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Marks the agreement as already accepted, so the launch goes straight to login with the
        // stored account, which the server does not know.
        prefs.setHasShowysxy(true);
        prefs.setUserid("999");
        prefs.setToken("stale");
        Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup();
        waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
    }
}
