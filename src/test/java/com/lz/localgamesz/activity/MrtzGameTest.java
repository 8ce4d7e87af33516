/*
 * Plays the daily challenge from the home screen's start button and checks the whole result path.
 * The finish page shows the elapsed time, and the server stores that time in seconds under the
 * user id. Home's daily panel shows the new state after a pause and resume. It relies on
 * SzGameTest's open, start and solve helpers and its mHome and mLevel fields.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.view.GameView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MrtzGameTest extends SzGameTest {

    @Test
    public void dailyChallengeIsPostedAndShownAtHome() {
        ActivityController<IndexActivity> home = launchHome();
        mHome = home.get();
        MrtzGameActivity a = open(R.id.tv_mrtx_start, MrtzGameActivity.class);
        // The mode label reads "n x n" for the level's size. The hint panel and the game view's
        // fourth child are hidden in this mode.
        int n = mLevel.size();
        assertEquals(n + " x " + n, text(a.findViewById(R.id.tv_grid_mode)));
        assertEquals(View.GONE, a.findViewById(R.id.fl_tishi_content).getVisibility());
        assertEquals(View.GONE, ((GameView) a.findViewById(R.id.view_game)).getChildAt(3).getVisibility());
        start(a);
        // Idling 2.1 s before solving makes the finish page read 00:02, and the server records 2
        // seconds for this user.
        idle(2100);
        solve(a, mLevel);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_finish_page).getVisibility());
        assertEquals("00:02", text(a.findViewById(R.id.tv_usertime_time)));
        String userid = SharedPreferencesUtil.getInstance(a).getUserid();
        waitFor(() -> mServer.mMrtzTimes.containsKey(userid));
        assertEquals(2L, (long) mServer.mMrtzTimes.get(userid));

        a.findViewById(R.id.ll_rank).performClick();
        assertEquals(RankActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_back_index).performClick();
        assertTrue(a.isFinishing());
        // Pausing and resuming home refreshes its panel. The start button then reads 明日再来, with
        // one player, a best of 00:02 and rank 1.
        home.pause().resume();
        waitFor(() -> "明日再来".equals(text(mHome.findViewById(R.id.tv_mrtx_start))));
        assertEquals("1", text(mHome.findViewById(R.id.tv_play_people)));
        assertEquals("00:02", text(mHome.findViewById(R.id.tv_all_best)));
        assertEquals("1", text(mHome.findViewById(R.id.tv_my_rank)));
    }
}
