/*
 * Tests the launch order on the home screen. The splash stays visible, with no dialog showing,
 * while the splash ad fills its container. Only after the splash hides and the container is
 * emptied does the version dialog appear. A user marked as logged in and VIP gets no ad at all,
 * and the splash still hides.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class IndexSplashTest extends AppTest {
    @Test
    public void launchAdHoldsTheSplashThenTheVersionCheckRuns() {
        // The server reports version 1.0.1, so an update dialog is expected. setHasShowysxy(true)
        // is set before launch so that no dialog is shown while the splash is up.
        mServer.versionname = "1.0.1";
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setHasShowysxy(true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        ViewGroup ad = activity.findViewById(R.id.splash_container);
        waitFor(() -> ad.getChildCount() > 0);
        View splash = activity.findViewById(R.id.ll_splashad);
        // At 900 ms the splash must still be showing and no dialog may exist yet.
        idle(900);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> splash.getVisibility() == View.GONE);
        assertEquals(0, ad.getChildCount());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The first ad action records scene kp1, type plat_csj, code id csj_kp_1002 and a click
        // count of "0", since the ad was never tapped.
        waitFor(() -> !mServer.mAdActions.isEmpty());
        assertEquals("kp1", mServer.mAdActions.get(0).get("scene"));
        assertEquals("plat_csj", mServer.mAdActions.get(0).get("type"));
        assertEquals("csj_kp_1002", mServer.mAdActions.get(0).get("codeid"));
        assertEquals("0", mServer.mAdActions.get(0).get("clickcnt"));
    }

    @Test
    public void vipSkipsTheLaunchAd() {
        // Both flags are set in local prefs before launch. After the splash hides, a further 1.5 s
        // must pass with no ad action logged.
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIsWxLogin(true);
        prefs.setIsVip(true);
        IndexActivity activity = launchHome().get();
        waitFor(() -> activity.findViewById(R.id.ll_splashad).getVisibility() == View.GONE);
        idle(1500);
        assertTrue(mServer.mAdActions.isEmpty());
    }
}
