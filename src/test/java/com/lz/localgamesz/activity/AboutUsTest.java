/*
 * Tests the about screen. It checks the name, version and filing text, and that tapping the filing
 * text opens a browser view intent. It checks the version check, which toasts when current, drops
 * taps while a check is pending and shows an update dialog when the server reports a newer
 * version. It checks that the service button starts WeChat only once WeChat is installed. Each
 * test builds its own AboutUsActivity against mServer.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutUsTest extends AppTest {


    @Test
    public void showsNameVersionAndFilingWhichOpensInABrowser() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), text(about.findViewById(R.id.tv_app_name)));
        assertEquals("V1.0.0", text(about.findViewById(R.id.tv_app_version)));
        assertEquals(about.getString(R.string.app_company) + "（版权所有）\nAPP备案号：浙ICP备20005722号-20A", text(about.findViewById(R.id.tv_beian)));
        // Tapping the filing text opens the filing site through an ACTION_VIEW intent.
        about.findViewById(R.id.tv_beian).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://beian.miit.gov.cn/", intent.getDataString());
    }

    @Test
    public void checkUpdateToastsLatestOrOpensTheDialogAndSkipsTapsWhilePending() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.fl_check_version).performClick();
        antiShake(); // the reply not yet handled
        // This second tap comes while the first check is still pending and must not start another.
        about.findViewById(R.id.fl_check_version).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        antiShake(); // a second reply would be in
        idle(0);
        // Exactly one toast shows that the tap made while pending was dropped rather than queued.
        assertEquals(1, ShadowToast.shownToastCount());

        // A newer server version makes the same tap open the update dialog, titled with that
        // version.
        mServer.versionname = "1.0.1";
        about.findViewById(R.id.fl_check_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void serviceOpensWeChatOnlyWhenInstalled() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.fl_kefu).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Once WeChat is installed, the same button launches an activity from WeChat's package.
        installWeChat();
        antiShake();
        about.findViewById(R.id.fl_kefu).performClick();
        assertEquals("com.tencent.mm", shadowOf(about).getNextStartedActivity().getComponent().getPackageName());
    }
}
