/*
 * Tests the daily ranking screen against server times in seconds and optional nicknames. The first
 * three users go to the podium views, the rest to the list, and the current user's own row appears
 * only when that user has a time.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RankActivityTest extends AppTest {
    @Test
    public void podiumListFromTheFourthAndOwnRow() {
        IndexActivity home = launchHome().get();
        for (int i = 1; i <= 5; i++) mServer.mMrtzTimes.put("" + i, 60L * i + 5);
        mServer.mWxUsers.put("1", new String[]{"\\u5f20\\u4e09 +1", ""});
        home.findViewById(R.id.iv_rank_icon).performClick();
        RankActivity r = Robolectric.buildActivity(RankActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = r.getWindow().getDecorView();
        RecyclerView list = r.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("张三 +1", text(root.findViewById(R.id.tv_top1_nickname)));
        assertEquals("01:05", text(root.findViewById(R.id.tv_time_top1)));
        assertEquals("玩家2", text(root.findViewById(R.id.tv_top2_nickname)));
        assertEquals("03:05", text(root.findViewById(R.id.tv_time_top3)));
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals("" + (i + 4), text(row.findViewById(R.id.tv_rank)));
            assertEquals("玩家" + (i + 4), text(row.findViewById(R.id.tv_nickname)));
            assertEquals("0" + (i + 4) + ":05", text(row.findViewById(R.id.tv_time)));
        }
        assertEquals(View.GONE, r.findViewById(R.id.fl_my_info).getVisibility());

        // Giving the current user 10 s puts them first, so a new RankActivity shows the own row
        // with rank 1 and 00:10.
        mServer.mMrtzTimes.put(SharedPreferencesUtil.getInstance(r).getUserid(), 10L);
        RankActivity mine = Robolectric.buildActivity(RankActivity.class).setup().get();
        waitFor(() -> mine.findViewById(R.id.fl_my_info).getVisibility() == View.VISIBLE);
        assertEquals("1", text(mine.findViewById(R.id.tv_my_rank)));
        assertEquals("00:10", text(mine.findViewById(R.id.tv_my_time)));
    }
}
