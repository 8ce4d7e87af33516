/*
 * Checks when IndexActivity, sent to the background and brought back, starts SplashActivity for a
 * launch ad: not within the kp_cd_sec wait, not from a destroyed home screen, and not for a VIP.
 * Each test sets mServer.kp_cd_sec before launchHome, cycles the home controller through
 * backAndFront, and reads started intents from the activity's shadow; waits on mServer.mAdActions,
 * the ad uploads the app sends, mark when an ad has been counted.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class SplashForegroundTest extends AppTest {
    /** Sends the app to the background and brings it back. */
    private static void backAndFront(ActivityController<IndexActivity> home) {
        // After stop, Android calls onRestart before onStart, so restart() has to come first on
        // the way back.
        home.pause().stop();
        idle(1000);
        home.restart().start().resume();
    }

    @Test
    public void backToForegroundAfterTheCooldownShowsTheLaunchAd() throws Exception {
        mServer.kp_cd_sec = 4;
        ActivityController<IndexActivity> home = launchHome();
        IndexActivity activity = home.get();
        backAndFront(home);
        // Backing out right after launch falls inside the 4-second kp_cd_sec, so no SplashActivity
        // is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> mServer.mAdActions.size() == 1);
        // Sleeps past the 4-second kp_cd_sec in wall-clock time before the second trip to the
        // background.
        Thread.sleep(4000);
        backAndFront(home);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        ViewGroup ad = splash.get().findViewById(R.id.splash_container);
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.ll_splashad).getVisibility());
        // The splash finishes on its own, and by then it has removed the ad view from
        // splash_container.
        waitFor(() -> splash.get().isFinishing());
        assertEquals(0, ad.getChildCount());
        waitFor(() -> mServer.mAdActions.size() == 2);
        // The foreground ad is uploaded with scene kp2, as the second upload after the one from
        // launch.
        assertEquals("kp2", mServer.mAdActions.get(1).get("scene"));
    }

    @Test
    public void aClosedHomeScreenOpensNoLaunchAdAnyMore() throws Exception {
        mServer.kp_cd_sec = 1;
        ActivityController<IndexActivity> first = launchHome();
        waitFor(() -> mServer.mAdActions.size() == 1);
        first.pause().stop().destroy();
        ActivityController<IndexActivity> home = launchHome();
        waitFor(() -> mServer.mAdActions.size() == 2);
        Thread.sleep(1500);
        backAndFront(home);
        assertEquals(SplashActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // A second null read shows only one start was queued, so the destroyed first home opened
        // no splash of its own.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void aVipGetsNoLaunchAdBackInTheForeground() throws Exception {
        mServer.kp_cd_sec = 1;
        ActivityController<IndexActivity> home = launchHome();
        // The flags are set after launch and still count, so the VIP check is made on return, not
        // when home starts.
        mPrefs.setIsWxLogin(true);
        mPrefs.setIsVip(true);
        Thread.sleep(1500);
        backAndFront(home);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
