/*
 * Drives the VIP purchase page under Robolectric. openVipPage taps a launching button, checks that
 * the page was started for a result with request code 1, builds CzVipActivity from that intent and
 * polls until the first ware card and the VIP info text are filled. The two tests open the page
 * from the home screen after editing mServer's ware list, so it renders two cards with the first
 * one unbuyable. They then check card selection, the 客服 button and the agreement link.
 */
package com.lz.localgamesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamesz.activity.CzVipActivity;
import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The VIP page: wares, selection, 客服, agreement links, a ware that cannot be bought. */
public class CzVipPageTest extends AppTest {
    /**
     * Price text colour of the chosen card, compared with getCurrentTextColor; UNSELECTED is the
     * colour of every other card.
     */
    private static final int SELECTED = Color.parseColor("#f08570");
    private static final int UNSELECTED = Color.parseColor("#50768e");

    /** Taps the screen's VIP button, builds the page it asked for (request code 1) and waits for the wares. */
    public static CzVipActivity openVipPage(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The page must be started for a result so callers can later receive its outcome, and the
        // request code is pinned to 1.
        assertEquals(1, started.requestCode);
        // Drains the same start from the plain started-activity queue as well, so a later
        // getNextStartedActivity on the caller does not return this VIP intent.
        shadowOf(from).getNextStartedActivity();
        CzVipActivity vip = Robolectric.buildActivity(CzVipActivity.class, started.intent).setup().get();
        // The wares arrive asynchronously; a visible first card and non-empty VIP info mean the
        // reply has been rendered.
        waitFor(() -> vip.findViewById(R.id.fl_cz1).getVisibility() == View.VISIBLE
                && ((TextView) vip.findViewById(R.id.tv_vip_info)).length() > 0);
        return vip;
    }

    /**
     * Home-screen entry point, through the title bar's VIP icon.
     */
    public static CzVipActivity openVipPage(IndexActivity home) {
        return openVipPage(home, R.id.iv_title_czvip);
    }

    @Test
    public void waresFillTheCardsAndTapsMoveTheSelection() {
        // Dropping the third ware leaves two cards, which the fl_cz3 GONE check below depends on.
        mServer.wares.remove(2);
        // Makes the first ware unbuyable with its own message, so the initial selection skips it
        // and buying it later shows that message.
        mServer.wares.get(0).put("canbuy", "0");
        mServer.wares.get(0).put("buymsg", "月卡已售罄");
        installWeChat();
        IndexActivity home = launchHome().get();
        // With WeChat login set, the buy button reaches the canbuy check instead of opening the
        // login float.
        SharedPreferencesUtil.getInstance(home).setIsWxLogin(true);
        CzVipActivity vip = openVipPage(home);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.fl_cz2).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.fl_cz3).getVisibility());
        assertEquals("月卡", text(vip.findViewById(R.id.tv_name_cz1)));
        assertEquals("12", text(vip.findViewById(R.id.tv_price_cz1)));
        assertEquals("¥ 18", text(vip.findViewById(R.id.tv_old_price_cz1)));
        assertTrue((((TextView) vip.findViewById(R.id.tv_old_price_cz1)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("新用户特惠", text(vip.findViewById(R.id.tv_des_cz1)));
        assertEquals("季卡", text(vip.findViewById(R.id.tv_name_cz2)));
        assertEquals("超值", text(vip.findViewById(R.id.tv_des_cz2)));
        // the first buyable ware is selected
        assertEquals(UNSELECTED, ((TextView) vip.findViewById(R.id.tv_price_cz1)).getCurrentTextColor());
        assertEquals(SELECTED, ((TextView) vip.findViewById(R.id.tv_price_cz2)).getCurrentTextColor());

        // Tapping the unbuyable card still selects it; the refusal only comes when buying.
        vip.findViewById(R.id.fl_cz1).performClick();
        assertEquals(SELECTED, ((TextView) vip.findViewById(R.id.tv_price_cz1)).getCurrentTextColor());
        assertEquals(UNSELECTED, ((TextView) vip.findViewById(R.id.tv_price_cz2)).getCurrentTextColor());
        // Buying the unbuyable ware toasts the server's buymsg instead of starting a payment.
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        assertEquals("月卡已售罄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kefuOpensWeChatAndTheLinksOpenTheAgreements() {
        IndexActivity home = launchHome().get();
        String userid = SharedPreferencesUtil.getInstance(home).getUserid();
        CzVipActivity vip = openVipPage(home);
        // WeChat is not installed yet, so 客服 only toasts and starts nothing.
        vip.findViewById(R.id.ll_kefu).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vip).getNextStartedActivity());
        installWeChat();
        antiShake();
        vip.findViewById(R.id.ll_kefu).performClick();
        assertEquals("com.tencent.mm", shadowOf(vip).getNextStartedActivity().getComponent().getPackageName());

        // The agreement URL carries the current userid and the token the server issued for it.
        String url = WxLoginTest.pageUrl(vip, R.id.tv_huiyuanxieyi_confirm);
        assertEquals("https://app.gamehost.example//miniapp/com/page/vip_fwxy.aspx?userid=" + userid + "&token="
                + mServer.mTokens.get(userid), url);
    }
}
