/*
 * Tests GameView's rules apart from the home flow. A plain Activity hosts a GameView, setSzData
 * loads a hand-made level, and the board is played through SzGameTest's drag and clue helpers. One
 * test checks the clue text, undo, and that a pass is judged against the clues rather than the
 * given grid; the other checks a board loaded again for another mode.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.TiLiUtil;
import com.lz.localgamesz.view.GameView;
import com.lz.localgamesz.view.SzView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SzGameRulesTest extends SzGameTest {

    @Test
    public void cluesAreTheRunsAndAnyBoardMatchingThemPasses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GameView game = new GameView(a);
        game.setId(R.id.view_game);
        a.setContentView(game);
        // A one-slot array lets the lambda store the pass time; -1 means not passed.
        long[] passed = {-1};
        game.setiOnPassLevel(time -> passed[0] = time);
        List<List<Integer>> level = Arrays.asList(Arrays.asList(1, 0, 1, 1, 0), Arrays.asList(0, 1, 0, 0, 0),
                Arrays.asList(0, 0, 0, 0, 1), Arrays.asList(1, 0, 0, 0, 0), Arrays.asList(0, 0, 1, 0, 0));
        game.setSzData(5, 5, level, "mrtz", 0, 0, 0);
        SzView v = board(a);
        waitFor(() -> shows(v, level));
        // Column 0 has 1s in rows 0 and 3, giving "1\n1"; row 0 is 1,0,1,1,0, giving "1 2 " with a
        // space after each run.
        assertEquals("1\n1", clue(v, 5, 0).getText().toString());
        assertEquals("1 2 ", clue(v, 5, 5).getText().toString());
        start(a);

        drag(v, 5, 3, 0, 3, 0);
        a.findViewById(R.id.ll_chexiao).performClick();
        assertFalse(filled(cell(v, 5, 3, 0)));
        a.findViewById(R.id.ll_chexiao).performClick();
        // A second undo, with nothing left to take back, shows this toast.
        assertEquals("没有可撤销的数据!", ShadowToast.getTextOfLatestToast());

        // (1,4) and (2,1) instead of the server's (1,1) and (2,4) match the clues too
        drag(v, 5, 0, 2, 0, 3);
        drag(v, 5, 0, 0, 0, 0);
        drag(v, 5, 1, 4, 1, 4);
        drag(v, 5, 2, 1, 2, 1);
        drag(v, 5, 4, 2, 4, 2);
        drag(v, 5, 3, 4, 3, 4);
        drag(v, 5, 3, 0, 3, 0);
        assertEquals(-1, passed[0]); // (3,4) is one too many
        // Dragging (3,4) again clears it, leaving exactly the cells the clues ask for.
        drag(v, 5, 3, 4, 3, 4);
        assertTrue(passed[0] >= 0);

        // columns 1 to 4 hold no filled cell, so their empty clues are met without a drag
        passed[0] = -1;
        List<List<Integer>> emptyColumns = Collections.nCopies(5, Arrays.asList(1, 0, 0, 0, 0));
        game.setSzData(5, 5, emptyColumns, "mrtz", 0, 0, 0);
        waitFor(() -> shows(v, emptyColumns));
        // One drag down column 0 fills all five of its cells.
        drag(v, 5, 0, 0, 4, 0);
        assertTrue(passed[0] >= 0);
    }

    @Test
    public void aBoardReusedForAnotherModeShowsItsHintAndRestoresItsStamina() {
        launchHome(); // stores the ad plan the more-chance ad plays from
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GameView game = new GameView(a);
        a.setContentView(game);
        List<List<Integer>> level = Collections.nCopies(5, Arrays.asList(1, 0, 0, 0, 0));
        game.setSzData(5, 5, level, "mrtz", 0, 0, 0);
        TiLiUtil.hasTili(a, "xinshou", 1, 0, 1);
        // Spends the xinshou stamina before the board switches to that mode, so the more-chance ad
        // is what brings it back.
        TiLiUtil.cutTili(a, "xinshou", 0);
        game.setSzData(5, 5, level, "xinshou", 1, 0, 1);
        // The hint area shows once the mode is xinshou.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_tishi_content).getVisibility());
        game.getChildAt(3).findViewById(R.id.fl_more_chance).performClick();
        waitFor(() -> TiLiUtil.hasTili(a, "xinshou", 1, 0, 1));
    }
}
