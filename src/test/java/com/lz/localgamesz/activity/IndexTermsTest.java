/*
 * Covers the terms dialog on first launch. Agreeing initialises the ad SDK, stores the device id
 * and is remembered across launches. Refusing leads through follow-up dialogs to exit. The two
 * links in the dialog text open HTML pages bundled as assets. The tap and title helpers always act
 * on whichever dialog Robolectric reports as latest.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class IndexTermsTest extends AppTest {
    @Before
    public void resetAdSdk() throws Exception {
        // mBooleanInit is a private static field, so set(null, false) resets it on the class
        // itself. Without this reset, an SDK init done in an earlier test in the same JVM would
        // break the isInit false checks.
        Field field = AdAndOcpcInitUtil.class.getDeclaredField("mBooleanInit");
        field.setAccessible(true);
        field.set(null, false);
    }

    /**
     * Presses a button in the current top dialog and asserts that dialog has closed. It returns
     * whatever dialog is now latest: either a follow-up dialog or, when none appeared, the same
     * closed one.
     */
    private static Dialog tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void agreeContinuesAndIsRemembered() {
        // ANDROID_ID is set to "dev42" before launch. Agreeing stores that id under anZhuoid in
        // the localgamesz prefs and initialises the SDK, after which an ad show config is fetched.
        // On relaunch the latest dialog is still the old object, which proves no terms dialog is
        // shown again.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        assertFalse(AdAndOcpcInitUtil.isInit());
        tap(R.id.tv_dialog_yes);
        assertTrue(AdAndOcpcInitUtil.isInit());
        assertEquals("dev42", activity.getSharedPreferences("localgamesz", 0).getString("anZhuoid", ""));
        waitFor(() -> !LzAdAndOcpcSharedPreferencesUtil.getInstance(activity).getAdShowConfig().isEmpty());
        activity.finish();
        Dialog last = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup();
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusalsLeadToExitAndAgreeInALaterDialogContinues() {
        // The first refusal leads to a second dialog titled 温馨提示, and the second refusal to a
        // different third dialog that is showing. The third refusal finishes the activity without
        // initialising the SDK. On a new launch, refusing once and then agreeing in the follow-up
        // dialog initialises the SDK, keeps the activity open and lets the daily panel load.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        Dialog second = tap(R.id.tv_dialog_no);
        assertEquals("温馨提示", title(second));
        Dialog third = tap(R.id.tv_dialog_no);
        assertTrue(third != second && third.isShowing());
        tap(R.id.tv_dialog_no);
        assertTrue(activity.isFinishing());
        assertFalse(AdAndOcpcInitUtil.isInit());

        IndexActivity again = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        tap(R.id.tv_dialog_no);
        tap(R.id.tv_dialog_yes);
        assertTrue(AdAndOcpcInitUtil.isInit());
        assertFalse(again.isFinishing());
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_mrtx_start)).length() > 0);
    }

    @Test
    public void linksOpenTheShippedPages() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] names = {"《用户协议》", "yonghuxieyi.html", "《隐私政策》", "yinsizhengce.html"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i * 2], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("file:///android_asset/" + names[i * 2 + 1], intent.getStringExtra("url"));
            activity.getAssets().open(names[i * 2 + 1]).close();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
