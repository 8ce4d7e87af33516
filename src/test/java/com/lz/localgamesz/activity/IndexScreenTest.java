/*
 * Checks three parts of home-screen behaviour, each on an activity from launchHome, reading views,
 * toasts and the server's ad-action log. The parts are the one-time activation overlay with its
 * reward ad, exiting with two back presses, and the title description fading as the page scrolls.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IndexScreenTest extends AppTest {
    @Test
    public void activationOverlayShowsOnceAndPlaysARewardAd() {
        // With force_active set to "1", the overlay shows with a single child, and one ad action
        // is logged before any tap. Tapping iv_jihuo hides the overlay, stores the activation flag
        // and logs a second action with scene "jh". A relaunch then keeps the overlay hidden.
        mServer.force_active = "1";
        IndexActivity activity = launchHome().get();
        View overlay = activity.findViewById(R.id.fl_jihuo);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, ((ViewGroup) overlay).getChildCount()); // the image with its word, nothing over it
        waitFor(() -> mServer.mAdActions.size() == 1);
        activity.findViewById(R.id.iv_jihuo).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(SharedPreferencesUtil.getInstance(activity).getJiHuoStatus());
        waitFor(() -> mServer.mAdActions.size() == 2);
        assertEquals("jh", mServer.mAdActions.get(1).get("scene"));
        activity.finish();
        assertEquals(View.GONE, launchHome().get().findViewById(R.id.fl_jihuo).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        IndexActivity activity = launchHome().get();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_jihuo).getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and shows the hint toast. The 2.1 s sleep pushes the next
        // press outside the two-second window, so it only shows the toast again. The third press
        // falls inside the window and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingFadesTheTitleDescription() {
        IndexActivity activity = launchHome().get();
        ScrollView scroll = activity.findViewById(R.id.scrollview);
        View des = activity.findViewById(R.id.tv_title_des);
        // max is the 30dp fade distance in pixels. A scroll of max / 2 (integer division) gives
        // alpha 1 - (max / 2) / max; for example, max 60 and scroll 30 give 0.5. Past max the
        // alpha clamps to 0, and at the top it returns to 1.
        int max = ScreenUtils.getFitScreenSizeDp2Px(activity, 30);
        scroll.scrollTo(0, max / 2);
        assertEquals(1 - (max / 2) / (float) max, des.getAlpha(), 0.001f);
        scroll.scrollTo(0, max + 5);
        assertEquals(0, des.getAlpha(), 0);
        scroll.scrollTo(0, 0);
        assertEquals(1, des.getAlpha(), 0);
    }
}
