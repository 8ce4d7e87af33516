/*
 * Plays whole games in SzGameActivity opened from the home cards. SzGameTest's helpers tap and
 * drag on SzView cells and compare them with mLevel, the board the server last sent. The tests
 * cover the fill, mark, undo and reset buttons, auto marking, the finish page and best time kept
 * in SharedPreferencesUtil, per-mode stamina through TiLiUtil and its refill by ad, VIP or a new
 * period, the size selector popup, and hints. Ad plays are checked through mServer.mAdActions, and
 * VIP through setVip and payVip.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.TiLiUtil;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.view.GameView;
import com.lz.localgamesz.view.SzView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

public class SzGamePlayTest extends SzGameTest {

    @Test
    public void xinshouBoardIsFilledMarkedUndoneAndPassed() {
        SzGameActivity a = open(R.id.ll_xslx_content, SzGameActivity.class);
        List<List<Integer>> level = mLevel;
        SzView v = board(a);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(a);
        assertEquals("5 x 5", text(a.findViewById(R.id.tv_select_mode_text)));
        start(a);
        idle(3200);
        assertEquals("00:03", text(a.findViewById(R.id.tv_level_time)));
        // Pressing start counts one game for xinshou size 5; with that count of 1, hasTili is true
        // with 2 and false with 1 as its third argument.
        assertEquals(1, prefs.getTzGameCnt("xinshou", "5"));
        assertTrue(TiLiUtil.hasTili(a, "xinshou", 2, 0, 1));
        assertFalse(TiLiUtil.hasTili(a, "xinshou", 1, 0, 1));

        tapCorner(v);
        a.findViewById(R.id.ll_biaokong).performClick();
        // A one-cell drag in mark mode marks (4,4), and the undo below takes back just that mark.
        drag(v, 5, 4, 4, 4, 4);
        assertTrue(marked(cell(v, 5, 4, 4)));
        a.findViewById(R.id.ll_chexiao).performClick();
        assertFalse(marked(cell(v, 5, 4, 4)));
        a.findViewById(R.id.ll_tianse).performClick();
        drag(v, 5, 0, 0, 0, 4);
        tapCorner(v);
        for (int c = 0; c < 5; c++) assertTrue(filled(cell(v, 5, 0, c)));
        // A drag that starts on a filled cell clears instead, here (0,1) and (0,2), so (0,0) stays
        // filled.
        drag(v, 5, 0, 1, 0, 2);
        assertFalse(filled(cell(v, 5, 0, 1)) || filled(cell(v, 5, 0, 2)));
        assertTrue(filled(cell(v, 5, 0, 0)));
        a.findViewById(R.id.ll_biaokong).performClick();
        // Marking down column 3 from row 1 to row 3 marks both ends and leaves (2,3) unfilled.
        drag(v, 5, 1, 3, 3, 3);
        assertTrue(marked(cell(v, 5, 1, 3)) && marked(cell(v, 5, 3, 3)) && !filled(cell(v, 5, 2, 3)));
        // One undo removes that whole drag, so (2,3) is unmarked while (0,1) stays cleared; the
        // next undo brings back (0,1), the cell the earlier drag cleared.
        a.findViewById(R.id.ll_chexiao).performClick();
        assertFalse(marked(cell(v, 5, 2, 3)));
        assertFalse(filled(cell(v, 5, 0, 1)));
        a.findViewById(R.id.ll_chexiao).performClick();
        assertTrue(filled(cell(v, 5, 0, 1)));
        a.findViewById(R.id.ll_chongzhi).performClick();
        for (int c = 0; c < 5; c++) assertFalse(filled(cell(v, 5, 0, c)));
        a.findViewById(R.id.ll_tianse).performClick();

        a.findViewById(R.id.switch_auto_kong).performClick();
        assertTrue(prefs.getAutoBiaoKong());
        // Finds the first row that holds a 0, so the level must hold one. With auto marking on,
        // tapping only that row's 1 cells leaves each 0 cell in it marked and no 1 cell marked.
        int row = 0;
        while (!level.get(row).contains(0)) row++;
        for (int c = 0; c < 5; c++) if (level.get(row).get(c) == 1) drag(v, 5, row, c, row, c);
        for (int c = 0; c < 5; c++) assertEquals(level.get(row).get(c) == 0, marked(cell(v, 5, row, c)));

        solve(a, level);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_finish_page).getVisibility());
        assertEquals("5 x 5", text(a.findViewById(R.id.tv_finish_mode)));
        // The first solve at this size becomes the best time, so the clock, both finish-page times
        // and the stored best (formatted by second2TimeSecond) all read the same.
        String time = text(a.findViewById(R.id.tv_level_time));
        assertEquals(time, text(a.findViewById(R.id.tv_usertime_time)));
        assertEquals(time, text(a.findViewById(R.id.tv_history_time)));
        assertEquals(time, TimeFormatUtil.second2TimeSecond(prefs.getBestHistory("xinshou", "5")));
    }

    @Test
    public void bestTimeKeepsTheLowerOneAndStartAgainLoadsANewBoard() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // A stored best of 1 second beats the roughly 2-second solve below, so the page shows
        // 00:02 against 00:01 and the best stays 1.
        prefs.setBestHistory("xinshou", "5", 1);
        SzGameActivity a = open(R.id.ll_xslx_content, SzGameActivity.class);
        start(a);
        idle(2100);
        solve(a, mLevel);
        assertEquals("00:02", text(a.findViewById(R.id.tv_usertime_time)));
        assertEquals("00:01", text(a.findViewById(R.id.tv_history_time)));
        assertEquals(1, prefs.getBestHistory("xinshou", "5"));

        prefs.setBestHistory("xinshou", "5", 600);
        a.findViewById(R.id.tv_start_again).performClick();
        waitNewBoard(a);
        assertEquals(View.GONE, a.findViewById(R.id.ll_finish_page).getVisibility());
        solve(a, mLevel);
        String time = text(a.findViewById(R.id.tv_usertime_time));
        assertEquals(time, text(a.findViewById(R.id.tv_history_time)));
        assertTrue(prefs.getBestHistory("xinshou", "5") < 600);
        // After two counted games, hasTili with 2 as its third argument turns false.
        assertEquals(2, prefs.getTzGameCnt("xinshou", "5"));
        assertFalse(TiLiUtil.hasTili(a, "xinshou", 2, 0, 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void staminaRunsOutAndComesBackByAdVipOrNewPeriod() {
        // With this tl_xinshou scene config, one solve leaves no stamina: start again is hidden
        // and ll_notili_area shows.
        mServer.scenes.put("tl_xinshou", new int[]{0, 1, 1});
        SzGameActivity a = open(R.id.ll_xslx_content, SzGameActivity.class);
        View startAgain = a.findViewById(R.id.tv_start_again), noTili = a.findViewById(R.id.ll_notili_area);
        start(a);
        solve(a, mLevel);
        assertEquals(View.GONE, startAgain.getVisibility());
        assertEquals(View.VISIBLE, noTili.getVisibility());
        a.findViewById(R.id.ll_finish_page).findViewById(R.id.fl_more_chance).performClick();
        waitNewBoard(a);
        waitForAdAction("more_chance", 1);
        solve(a, mLevel);
        assertEquals(View.VISIBLE, noTili.getVisibility());

        View czVip = a.findViewById(R.id.ll_notili_czvip);
        // On the 360 by 640 dp screen, the VIP button must scroll fully into the window before it
        // can be tapped.
        czVip.requestRectangleOnScreen(new Rect(0, 0, czVip.getWidth(), czVip.getHeight()), true);
        int[] at = new int[2];
        czVip.getLocationInWindow(at);
        assertTrue(at[1] + czVip.getHeight() <= a.getWindow().getDecorView().getHeight());
        czVip.performClick();
        payVip(a);
        waitNewBoard(a);
        solve(a, mLevel);
        // A VIP's finish page offers start again even though the stamina is used up.
        assertEquals(View.VISIBLE, startAgain.getVisibility());
        a.findViewById(R.id.iv_back_finish).performClick();
        setVip(false);

        // Two reopens without stamina: each shows the board's no-stamina overlay (GameView child
        // 3) in place of start. The first clears it by ad, the second by paying VIP, and start()
        // then spends stamina again.
        for (int i = 0; i < 2; i++) {
            SzGameActivity b = open(R.id.ll_xslx_content, SzGameActivity.class);
            View boardNoTili = ((GameView) b.findViewById(R.id.view_game)).getChildAt(3);
            View startBtn = board(b).findViewById(R.id.tv_start_btn);
            assertEquals(View.VISIBLE, boardNoTili.getVisibility());
            assertEquals(View.GONE, startBtn.getVisibility());
            if (i == 0) {
                boardNoTili.findViewById(R.id.fl_more_chance).performClick();
                idle(1000);
                waitForAdAction("more_chance", 2);
            } else {
                boardNoTili.findViewById(R.id.tv_czvip).performClick();
                payVip(b);
            }
            assertEquals(View.GONE, boardNoTili.getVisibility());
            assertEquals(View.VISIBLE, startBtn.getVisibility());
            start(b);
            b.finish();
            setVip(false);
        }
        // Moving xinshou_start back by one counts as a new period, which restores stamina, so the
        // start button shows again.
        SharedPreferences tili = RuntimeEnvironment.getApplication().getSharedPreferences("tili", 0);
        tili.edit().putLong("xinshou_start", tili.getLong("xinshou_start", 0) - 1).apply(); // a day later
        SzGameActivity c = open(R.id.ll_xslx_content, SzGameActivity.class);
        assertEquals(View.VISIBLE, board(c).findViewById(R.id.tv_start_btn).getVisibility());
    }

    /** The VIP page was opened for result; the user turns paid VIP and it answers so. */
    void payVip(Activity a) {
        Intent vip = shadowOf(a).getNextStartedActivity();
        assertEquals(CzVipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP flags are set before the result arrives, so the activity's result handling
        // already sees a VIP.
        setVip(true);
        shadowOf(a).receiveResult(vip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
    }

    @Test
    public void sizeSelectorLoadsStoresAndReopensTheSize() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        String[] modes = {"jinjie", "wangzhe"};
        // Each row holds a card id, its default size and the size switched to: 6 to 8 for jinjie,
        // 12 to 13 for wangzhe.
        int[][] cards = {{R.id.ll_jinjie_content, 6, 8}, {R.id.ll_wangzhe_content, 12, 13}};
        for (int m = 0; m < 2; m++) {
            int from = cards[m][1], to = cards[m][2];
            SzGameActivity a = open(cards[m][0], SzGameActivity.class);
            assertEquals(from, mLevel.size());
            View select = a.findViewById(R.id.fl_select_mode);
            select.performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            // Choosing the size already shown closes the popup and asks the server for nothing, so
            // mLastLevel is still null below.
            pop.getContentView().findViewById(id("tv_num" + from)).performClick();
            antiShake();
            idle(100);
            assertFalse(pop.isShowing());
            select.performClick();
            pop.dismiss();
            antiShake();
            assertNull(mServer.mLastLevel);
            assertEquals(from + " x " + from, text(a.findViewById(R.id.tv_select_mode_text)));
            // The selector shows the same PopupWindow instance again, so pop from the first click
            // is still the one checked.
            select.performClick();
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(id("tv_num" + to)).performClick();
            waitNewBoard(a);
            assertEquals(to, mLevel.size());
            assertEquals(to + " x " + to, text(a.findViewById(R.id.tv_select_mode_text)));
            // The chosen size is stored per mode as a string and loaded again when the card is
            // reopened.
            assertEquals("" + to, prefs.getGirdsMode(modes[m]));
            start(a);
            solve(a, mLevel);
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_finish_page).getVisibility());
            a.finish();
            a = open(cards[m][0], SzGameActivity.class);
            assertEquals(to, mLevel.size());
            assertEquals(to + " x " + to, text(a.findViewById(R.id.tv_select_mode_text)));
        }
    }

    /** The ad upload with this scene tag reached the server count times, with plat and codeid. */
    private void waitForAdAction(String scene, int count) {
        // Counts the uploads that match all three fields; the wait ends only at exactly count, so
        // earlier matching uploads in the same test are included.
        waitFor(() -> mServer.mAdActions.stream().filter(m -> scene.equals(m.get("scene"))
                && "plat_csj".equals(m.get("type")) && "csj_aw_1001".equals(m.get("codeid"))).count() == count);
    }

    @Test
    public void hintRevealsALineAfterAnAdOrAtOnceForAVip() {
        SzGameActivity a = open(R.id.ll_xslx_content, SzGameActivity.class);
        SzView v = board(a);
        start(a);
        idle(2100);
        // Without VIP a hint plays an ad first, so tapping row 0's clue changes nothing yet.
        a.findViewById(R.id.fl_tishi_click).performClick();
        clue(v, 5, 5).performClick();
        assertFalse(filled(cell(v, 5, 0, 0)) || marked(cell(v, 5, 0, 0)));
        // The clock still reads 00:02 after one more second, so it does not run while the hint ad
        // plays.
        idle(1000);
        assertEquals("00:02", text(a.findViewById(R.id.tv_level_time)));
        waitForAdAction("ts", 1);
        // After the ts upload, tapping the clue fills row 0's 1 cells and marks its 0 cells.
        clue(v, 5, 5).performClick();
        for (int c = 0; c < 5; c++) {
            assertEquals(mLevel.get(0).get(c) == 1, filled(cell(v, 5, 0, c)));
            assertEquals(mLevel.get(0).get(c) == 0, marked(cell(v, 5, 0, c)));
        }

        // A VIP gets the hint at once: column 1 fills with no ad wait.
        setVip(true);
        a.findViewById(R.id.ll_tianse).performClick();
        a.findViewById(R.id.fl_tishi_click).performClick();
        clue(v, 5, 1).performClick();
        for (int r = 0; r < 5; r++) assertEquals(mLevel.get(r).get(1) == 1, filled(cell(v, 5, r, 1)));
    }
}
