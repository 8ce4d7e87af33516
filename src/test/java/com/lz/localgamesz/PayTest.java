/*
 * Exercises the 立即开通 purchase flow on the VIP page up to WeChat's pay answer. payRequest polls for
 * the WXPayEntryActivity intent that a tap starts once the server has made the order.
 * payAndAnswerPaid builds that activity with a PayResp whose errCode is 0, then checks that the
 * page finishes with RESULT_OK and a paysuccess extra. The tests cover the agreement check and the
 * confirm float with an unpaid answer, and feed the paid result back into a game screen and into
 * the home screen.
 */
package com.lz.localgamesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamesz.activity.CzVipActivity;
import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.activity.SzGameActivity;
import com.lz.localgamesz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 立即开通: the order, WeChat's unpaid answer, and a paid answer played by the test. */
public class PayTest extends AppTest {

    /** Waits for the WeChat pay request the stand-in started (after the server made the order). */
    private static Intent payRequest(Activity vip) {
        // A one-element array lets the lambda keep the intent it polled, since locals captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // Each poll consumes one started intent; the wait ends at the first non-null one, which
        // must be the pay entry.
        waitFor(() -> (started[0] = shadowOf(vip).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Buys with show_pay_confirm "0" and plays WeChat answering paid (test code only). */
    private void payAndAnswerPaid(CzVipActivity vip) {
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        payRequest(vip);
        // errCode 0 is the paid answer; the unpaid test instead builds the entry straight from the
        // request intent, with no PayResp extras.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        // Writes the response into extras, in the form WeChat's SDK reads back when it handles the
        // intent.
        resp.toBundle(bundle);
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(vip, WXPayEntryActivity.class).putExtras(bundle)).setup();
        assertEquals("VIP升级成功，已开启无限畅玩", ShadowToast.getTextOfLatestToast());
        assertTrue(mPrefs.getIsVip());
        // On success the VIP page closes itself and hands back RESULT_OK with paysuccess true,
        // which the callers below pass on through receiveResult.
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertTrue(shadowOf(vip).getResultIntent().getBooleanExtra("paysuccess", false));
    }

    @Test
    public void confirmedPaymentAnsweredUnpaidKeepsTheUserNonVip() {
        installWeChat();
        IndexActivity home = launchHome().get();
        mPrefs.setIsWxLogin(true);
        CzVipActivity vip = CzVipPageTest.openVipPage(home);
        View start = vip.findViewById(R.id.ll_lijikaitong);
        // While the agreement box is unticked, buying only toasts.
        start.performClick();
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.fl_check_box).performClick();
        antiShake();
        // Here the page first shows a confirm float whose text names the selected ware and its
        // price.
        start.performClick();
        View frameFloat = vip.findViewById(R.id.fl_float);
        assertEquals("确认开通月卡(¥12)?", ((TextView) vip.findViewById(R.id.tv_float_pay_des)).getText().toString());
        // Cancel hides the float without ordering; only the confirm path below leads to a pay
        // request.
        vip.findViewById(R.id.tv_float_pay_cancel).performClick();
        assertEquals(View.GONE, frameFloat.getVisibility());
        antiShake();
        start.performClick();
        vip.findViewById(R.id.tv_float_pay_confirm).performClick();
        assertEquals(View.GONE, frameFloat.getVisibility());

        // The request intent carries no paid PayResp, so the entry finishes at once and toasts
        // 支付未完成, while the VIP page stays open and the user stays non-VIP.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payRequest(vip)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(mPrefs.getIsVip());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void paidFromTheGameRunsItsAfterPurchaseStep() {
        // "0" skips the confirm float, so one tap on 立即开通 goes straight to the order.
        mServer.show_pay_confirm = "0";
        installWeChat();
        launchHome();
        mPrefs.setIsWxLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SzGameActivity.class)
                .putExtra("game_scene", "xinshou").putExtra("tl_num", 0);
        SzGameActivity game = Robolectric.buildActivity(SzGameActivity.class, intent).setup().get();
        // The button is looked up again on each poll because it may not exist until the game
        // layout is ready.
        waitFor(() -> game.findViewById(R.id.tv_czvip) != null && game.findViewById(R.id.tv_czvip).isShown());
        View czvip = game.findViewById(R.id.tv_czvip);
        CzVipActivity vip = CzVipPageTest.openVipPage(game, R.id.tv_czvip);
        payAndAnswerPaid(vip);
        // Paying alone does not change the game screen; only delivering the result hides its VIP
        // button.
        assertTrue(czvip.isShown());
        // Hands the VIP page's result back to the game, using the request intent the page was
        // built from.
        shadowOf(game).receiveResult(vip.getIntent(), shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        assertFalse(czvip.isShown());
    }

    @Test
    public void paidFromHomeRefreshesItsLocks() {
        mServer.show_pay_confirm = "0";
        installWeChat();
        ActivityController<IndexActivity> controller = launchHome();
        IndexActivity home = controller.get();
        mPrefs.setIsWxLogin(true);
        View lock = home.findViewById(R.id.iv_jinjie_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        CzVipActivity vip = CzVipPageTest.openVipPage(home);
        payAndAnswerPaid(vip);
        // the server hears of the payment from WeChat (test code only)
        mServer.mVipUsers.add(mPrefs.getUserid());
        shadowOf(home).receiveResult(vip.getIntent(), shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        // Pausing and resuming makes the home screen refresh, which now reads the user as VIP from
        // the server and hides the lock.
        controller.pause().resume();
        waitFor(() -> lock.getVisibility() == View.GONE);
    }
}
