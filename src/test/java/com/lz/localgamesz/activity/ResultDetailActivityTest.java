/*
 * Checks that ResultDetailActivity reads the play count and best time for each scene and size from
 * local prefs, and shows them on the cards for sizes 5 through 15.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ResultDetailActivityTest extends AppTest {

    @Test
    public void cardsShowStoredCountsAndBestTimesWithStyledDividers() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Best times are stored in seconds, so 75 is shown as 01:15 and 600 as 10:00. Size 15 has
        // a count but no best time, so it shows "--". Sizes with nothing stored show "0" and "--".
        // Every divider's top margin equals 10dp converted by ScreenUtils.
        prefs.setTzGameCnt("xinshou", "5", 2);
        prefs.setBestHistory("xinshou", "5", 75);
        prefs.setTzGameCnt("jinjie", "10", 1);
        prefs.setBestHistory("jinjie", "10", 600);
        prefs.setTzGameCnt("wangzhe", "15", 3);
        ResultDetailActivity a = Robolectric.buildActivity(ResultDetailActivity.class).setup().get();
        for (int k = 5; k <= 15; k++) {
            String cnt = k == 5 ? "2" : k == 10 ? "1" : k == 15 ? "3" : "0";
            String best = k == 5 ? "01:15" : k == 10 ? "10:00" : "--";
            assertEquals(cnt, SzGameTest.text(a.findViewById(SzGameTest.id("tv_tz_cnt" + k))));
            assertEquals(best, SzGameTest.text(a.findViewById(SzGameTest.id("tv_best_time" + k))));
            LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) a.findViewById(SzGameTest.id("view_line" + k)).getLayoutParams();
            assertEquals(ScreenUtils.getFitScreenSizeDp2Px(a, 10), line.topMargin);
        }
    }
}
