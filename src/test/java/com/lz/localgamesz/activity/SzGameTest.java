package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.view.GameView;
import com.lz.localgamesz.view.SzView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Helpers of the game tests: open a game from home, read and play its board through the views. */
public abstract class SzGameTest extends AppTest {
    protected IndexActivity mHome;
    /** The board on screen, as the server sent it. */
    protected List<List<Integer>> mLevel;

    /** Taps a home card (a locked one plays its ad first) and waits for the server's board on the new screen. */
    protected <T extends Activity> T open(int cardId, Class<T> cls) {
        if (mHome == null) {
            mHome = launchHome().get();
        }
        antiShake(); // also lets the scene config (stamina) that follows the login arrive
        idle(100);
        mServer.mLastLevel = null;
        mHome.findViewById(cardId).performClick();
        waitFor(() -> shadowOf(mHome).peekNextStartedActivity() != null);
        T activity = Robolectric.buildActivity(cls, shadowOf(mHome).getNextStartedActivity()).setup().get();
        waitNewBoard(activity);
        return activity;
    }

    /** Waits until the board shows the next level the server sends, laid out. */
    protected void waitNewBoard(Activity activity) {
        waitFor(() -> mServer.mLastLevel != null && shows(board(activity), mServer.mLastLevel));
        mLevel = mServer.mLastLevel;
        mServer.mLastLevel = null;
    }

    /** A paid VIP logged in with WeChat, as the server stand-in and the stored flags say. */
    protected void setVip(boolean vip) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIsWxLogin(vip);
        prefs.setIsVip(vip);
        if (vip) {
            mServer.mVipUsers.add(prefs.getUserid());
        } else {
            mServer.mVipUsers.clear();
        }
    }

    static SzView board(Activity activity) {
        return (SzView) ((GameView) activity.findViewById(R.id.view_game)).getChildAt(1);
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.lz.localgamesz");
    }


    static View cell(SzView v, int n, int row, int col) {
        return v.getChildAt(2 + row * n + col);
    }

    /** Column clues 0..n-1, then row clues n..2n-1. */
    static TextView clue(SzView v, int n, int i) {
        return (TextView) v.getChildAt(v.getChildCount() - 2 * n + i);
    }

    static boolean filled(View cell) {
        return ((ColorDrawable) cell.findViewById(R.id.view_status_bg).getBackground()).getColor() == 0xff50768e;
    }

    static boolean marked(View cell) {
        return cell.findViewById(R.id.iv_biaoji_empty).getVisibility() == View.VISIBLE;
    }

    /** The runs of 1 in a column (i < n, one a line) or a row (i - n, each followed by a space). */
    static String runs(List<List<Integer>> level, int i) {
        int n = level.size(), run = 0;
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k <= n; k++) {
            if (k < n && (i < n ? level.get(k).get(i) : level.get(i - n).get(k)) == 1) {
                run++;
            } else if (run > 0) {
                sb.append(run).append(i < n ? "\n" : " ");
                run = 0;
            }
        }
        return i < n ? sb.toString().trim() : sb.toString();
    }

    static boolean shows(SzView v, List<List<Integer>> level) {
        int n = level.size();
        if (v == null || v.isLayoutRequested() || v.getChildCount() < 2 + n * n + 2 * n || cell(v, n, 0, 0).getWidth() == 0) {
            return false;
        }
        for (int i = 0; i < 2 * n; i++) {
            if (!runs(level, i).equals(clue(v, n, i).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    static void touch(SzView v, int action, View cell) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on the blank top-left corner of the board, outside its cells and clues. */
    static void tapCorner(SzView v) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 1, 1, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags from one cell to another along a row or a column. */
    static void drag(SzView v, int n, int row0, int col0, int row1, int col1) {
        touch(v, MotionEvent.ACTION_DOWN, cell(v, n, row0, col0));
        touch(v, MotionEvent.ACTION_MOVE, cell(v, n, row1, col1));
        touch(v, MotionEvent.ACTION_UP, cell(v, n, row1, col1));
    }

    /** Taps every cell of the solution not filled yet. */
    static void solve(Activity activity, List<List<Integer>> level) {
        SzView v = board(activity);
        int n = level.size();
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                if (level.get(r).get(c) == 1 && !filled(cell(v, n, r, c))) {
                    drag(v, n, r, c, r, c);
                }
            }
        }
    }

    static void start(Activity activity) {
        View button = board(activity).findViewById(R.id.tv_start_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }
}
