/*
 * Checks how the ad configuration the server sends at home-screen launch is stored in the ad
 * library's preferences. entries renders the stored AdPlayDetailBean list as "type plat
 * target/played;" so a whole store can be compared as one string. launchAndWatchAd launches home
 * and waits until the server has logged one more ad action. The tests cover which platforms are
 * kept, how play counts survive an unchanged config and reset when it changes, and where the code
 * ids land.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgamesz.AppTest;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class IndexAdConfigTest extends AppTest {
    private static LzAdAndOcpcSharedPreferencesUtil store() {
        return LzAdAndOcpcSharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** type plat target/played of each stored entry */
    private static String entries() {
        // Parses the stored JSON on each call, so it reflects whatever the last launch wrote.
        List<AdPlayDetailBean> list = new Gson().fromJson(store().getAdShowConfig(), new TypeToken<List<AdPlayDetailBean>>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        for (AdPlayDetailBean bean : list) {
            sb.append(bean.getType()).append(' ').append(bean.getPlat()).append(' ')
                    .append(bean.getTargetPlayCount()).append('/').append(bean.getHasPlayCount()).append(';');
        }
        return sb.toString();
    }

    /** Launches the home screen and waits for its launch ad to be reported. */
    private void launchAndWatchAd() {
        // Counting before the launch lets repeated launches each wait for their own report.
        int before = mServer.mAdActions.size();
        launchHome();
        waitFor(() -> mServer.mAdActions.size() > before);
    }

    @Test
    public void configAndIdsLandInTheAdStore() {
        // The x entry names an unknown platform and qp has no cnt; the expected string shows x
        // dropped and the missing cnt stored as 0.
        mServer.aw_plat_cfg = "[{\"plat\":\"csj\",\"cnt\":2},{\"plat\":\"x\",\"cnt\":1},{\"plat\":\"gdt\",\"cnt\":3}]";
        mServer.kp_plat_cfg = "[{\"plat\":\"lz\",\"cnt\":1}]";
        mServer.qp_plat_cfg = "[{\"plat\":\"gdt\"}]";
        mServer.cp_plat_cfg = "[{\"plat\":\"csj\",\"cnt\":4}]";
        launchAndWatchAd();
        // kp plat_lz already shows 1 played because the launch ad was shown and reported before
        // the read.
        assertEquals("jl plat_csj 2/0;jl plat_gdt 3/0;kp plat_lz 1/1;qp plat_gdt 0/0;cp plat_csj 4/0;", entries());
        // The released reward-ad config keeps only the csj and gdt entries, in their original
        // order.
        assertEquals("[{\"plat\":\"csj\",\"cnt\":2},{\"plat\":\"gdt\",\"cnt\":3}]", store().getAdShowJlConfigRelease());
        Adids ids = new Gson().fromJson(store().getAdShowIds(), Adids.class);
        assertEquals("csj_aw_1001 csj_kp_1002 gdt_aw_2001 gdt_kp_2002 csj_qp_1003 csj_cp_1004 gdt_qp_2003 gdt_cp_2004",
                String.join(" ", ids.getCsj_aw_codeid(), ids.getCsj_kp_codeid(), ids.getGdt_aw_codeid(), ids.getGdt_kp_codeid(),
                        ids.getCsj_qp_codeid(), ids.getCsj_cp_codeid(), ids.getGdt_qp_codeid(), ids.getGdt_cp_codeid()));
        assertEquals("csj_xxl_1005", store().getCsjXxlId());
    }

    @Test
    public void sameConfigKeepsPlayCountsAndAChangedOneRebuilds() {
        mServer.kp_plat_cfg = "[{\"plat\":\"csj\",\"cnt\":5},{\"plat\":\"lz\",\"cnt\":1}]";
        launchAndWatchAd();
        launchAndWatchAd();
        // The unchanged kp config kept its counts over two launches, so csj shows 2 of 5 played,
        // one per launch.
        assertEquals("jl plat_csj 1/0;kp plat_csj 5/2;kp plat_lz 1/0;", entries());
        mServer.aw_plat_cfg = "[{\"plat\":\"lz\",\"cnt\":2}]";
        mServer.csj_kp_codeid = "csj_kp_9";
        launchAndWatchAd();
        // Changing only the aw config replaces the jl entry and moves it to the end, while kp
        // keeps counting to 3; the third report used the new csj code id.
        assertEquals("kp plat_csj 5/3;kp plat_lz 1/0;jl plat_lz 2/0;", entries());
        assertEquals("csj_kp_9", mServer.mAdActions.get(2).get("codeid"));
        // A changed kp config discards the old kp entries and their counts, and this launch's ad
        // is counted against gdt.
        mServer.kp_plat_cfg = "[{\"plat\":\"gdt\",\"cnt\":1}]";
        launchAndWatchAd();
        assertEquals("jl plat_lz 2/0;kp plat_gdt 1/1;", entries());
    }
}
