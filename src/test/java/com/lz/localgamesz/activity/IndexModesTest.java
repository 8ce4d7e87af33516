/*
 * Tests the home screen's mode cards and buttons by clicking views in an IndexActivity built with
 * Robolectric and checking the intents it starts. Each int array in the server's scene table is
 * read back by assertGame as tl_num, tl_zs and tl_resetday, in that order. The locked-card tests
 * count entries in the server's ad-action list to show which taps played a reward ad and which did
 * not. Every test consumes started intents one at a time, so its clicks and checks must stay in
 * the same order.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

public class IndexModesTest extends AppTest {
    /**
     * Consumes the next intent the activity started and checks which class it targets. If nothing
     * was started, getComponent is called on null and the test fails with a NullPointerException,
     * not an assertion error. Call it only after a click that is expected to navigate.
     */
    private static Intent started(IndexActivity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A missing extra falls back to -1 and so fails against any non-negative expectation. For
     * example, scene {5, 2, 7} must arrive as tl_num 5, tl_zs 2 and tl_resetday 7.
     */
    private static void assertGame(Intent intent, String scene, int num, int zs, int resetDay) {
        assertEquals(scene, intent.getStringExtra("game_scene"));
        assertEquals(num, intent.getIntExtra("tl_num", -1));
        assertEquals(zs, intent.getIntExtra("tl_zs", -1));
        assertEquals(resetDay, intent.getIntExtra("tl_resetday", -1));
    }


    @Test
    public void xinshouOpensAtOnceWithItsLimitsOnceLoggedIn() throws Exception {
        // The first tap on the beginner card only raises a dialog. The game starts on the second
        // tap, which comes after the dialog's yes button is pressed and the daily panel's start
        // text has loaded.
        mServer.scenes.put("tl_xinshou", new int[]{5, 2, 7});
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        activity.findViewById(R.id.ll_xslx_content).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        waitFor(() -> text(activity.findViewById(R.id.tv_mrtx_start)).length() > 0);
        quiet();
        antiShake();
        activity.findViewById(R.id.ll_xslx_content).performClick();
        assertGame(started(activity, SzGameActivity.class), "xinshou", 5, 2, 7);
    }

    @Test
    public void lockedCardsOpenAfterARewardAdAndStayUnlocked() throws Exception {
        // The jinjie card is tapped twice and the wangzhe card once, and none of these taps starts
        // anything at once. Once the jinjie lock hides, exactly one jinjie game intent is queued.
        // That shows the extra taps made while the ad was pending launched nothing, and the last
        // ad action carries scene "js" and the given code id.
        mServer.scenes.put("tl_jinjie", new int[]{4, 1, 2});
        mServer.scenes.put("tl_wangzhe", new int[]{6, 0, 3});
        IndexActivity activity = launchHome().get();
        quiet();
        View jinjie = activity.findViewById(R.id.ll_jinjie_content);
        View jinjieLock = activity.findViewById(R.id.iv_jinjie_lock);
        assertEquals(View.VISIBLE, jinjieLock.getVisibility());
        jinjie.performClick();
        antiShake();
        jinjie.performClick();
        activity.findViewById(R.id.ll_wangzhe_content).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> jinjieLock.getVisibility() == View.GONE);
        assertGame(started(activity, SzGameActivity.class), "jinjie", 4, 1, 2);
        quiet();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("js", mServer.mAdActions.get(mServer.mAdActions.size() - 1).get("scene"));
        assertEquals("csj_aw_1001", mServer.mAdActions.get(mServer.mAdActions.size() - 1).get("codeid"));
        // Remembers how many ad actions exist so the relaunch below can count only new ones.
        int ads = mServer.mAdActions.size();
        activity.finish();

        // In a fresh activity, jinjie stays unlocked and starts with no ad, while wangzhe is still
        // locked and needs its own ad. Together they add exactly two ad actions, and the later one
        // also has scene "js".
        IndexActivity again = launchHome().get();
        quiet();
        assertEquals(View.GONE, again.findViewById(R.id.iv_jinjie_lock).getVisibility());
        View wangzheLock = again.findViewById(R.id.iv_wangzhe_lock);
        assertEquals(View.VISIBLE, wangzheLock.getVisibility());
        again.findViewById(R.id.ll_jinjie_content).performClick();
        assertGame(started(again, SzGameActivity.class), "jinjie", 4, 1, 2);
        again.findViewById(R.id.ll_wangzhe_content).performClick();
        waitFor(() -> wangzheLock.getVisibility() == View.GONE);
        assertGame(started(again, SzGameActivity.class), "wangzhe", 6, 0, 3);
        quiet();
        assertEquals(ads + 2, mServer.mAdActions.size());
        assertEquals("js", mServer.mAdActions.get(ads + 1).get("scene"));
    }

    @Test
    public void vipOnTheServerUnlocksBothCards() throws Exception {
        // Adds the current user id to the server's VIP list and sets the WeChat-login flag before
        // relaunching. On the second launch both lock icons must be gone without any ad.
        IndexActivity first = launchHome().get();
        mServer.mVipUsers.add(SharedPreferencesUtil.getInstance(first).getUserid());
        SharedPreferencesUtil.getInstance(first).setIsWxLogin(true);
        first.finish();
        IndexActivity activity = launchHome().get();
        quiet();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_jinjie_lock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_wangzhe_lock).getVisibility());
    }

    @Test
    public void dailyPanelAndTitleButtonsOpenTheirScreens() throws Exception {
        // Each click is followed by a call that consumes its intent, so a new click must not come
        // before the previous intent is checked. The head button passes the share text URL-encoded
        // as UTF-8 under share_info. The VIP button's launch is a for-result start with request
        // code 1.
        IndexActivity activity = launchHome().get();
        quiet();
        activity.findViewById(R.id.tv_mrtx_start).performClick();
        started(activity, MrtzGameActivity.class);
        activity.findViewById(R.id.iv_rank_icon).performClick();
        started(activity, RankActivity.class);
        activity.findViewById(R.id.fl_title_head).performClick();
        assertEquals(URLEncoder.encode(mServer.share_text, "UTF-8"),
                started(activity, PersonalInfoActivity.class).getStringExtra("share_info"));
        activity.findViewById(R.id.iv_title_czvip).performClick();
        started(activity, CzVipActivity.class);
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
