/*
 * Tests the update dialog raised when the server reports a different version name. Link markup in
 * the note becomes a clickable span. The later button appears only when the update is not forced.
 * The dialog shows once until the stored new-version value is cleared. waitForDialog returns the
 * latest dialog once one exists, and assertView consumes the next intent and checks it is an
 * ACTION_VIEW for the given URL.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class IndexVersionTest extends AppTest {
    private static Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void assertView(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void newVersionShowsOncePerLaunchWithItsLinkedNote() {
        mServer.versionname = "1.1.0";
        // The [URL]{...}[/URL] block is replaced by its text field. The shown note therefore has
        // 更新详情 in place of the block, and the link covers indices 5 to 9: five characters precede
        // it (修复问题，) and the link itself has four.
        mServer.note = "修复问题，[URL]{\"text\":\"更新详情\",\"url\":\"https://www.example.com/note\"}[/URL]见官网";
        ActivityController<IndexActivity> controller = launchHome();
        IndexActivity activity = controller.get();
        Dialog dialog = waitForDialog();
        TextView note = dialog.findViewById(R.id.tv_dialog_content);
        assertEquals("修复问题，更新详情见官网", note.getText().toString());
        Spanned text = (Spanned) note.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(5, text.getSpanStart(link));
        assertEquals(9, text.getSpanEnd(link));
        link.onClick(note);
        assertView(activity, "https://www.example.com/note");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dialog_no).getVisibility());
        // Yes opens the server's download url as a view intent and closes the dialog.
        dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertView(activity, mServer.url);
        assertFalse(dialog.isShowing());

        // Pausing and resuming home, then opening RankActivity and idling 1 s, shows no new
        // dialog. Clearing the stored new-version value is enough for the next resume of
        // RankActivity to raise a new one.
        controller.pause().resume();
        ActivityController<RankActivity> rank = Robolectric.buildActivity(RankActivity.class).setup();
        idle(1000);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        rank.pause();
        SharedPreferencesUtil.getInstance(activity).setNewVerison("");
        rank.resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void forcedUpdateHasNoLaterButton() {
        // With forceupdate set to "1", the later button is gone, and pressing yes leaves the
        // dialog showing.
        mServer.versionname = "2.0.0";
        mServer.forceupdate = "1";
        launchHome();
        Dialog dialog = waitForDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_no).getVisibility());
        dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNothing() {
        // No version name is set for the server here. After the splash hides and another second
        // passes, no dialog has been created.
        IndexActivity activity = launchHome().get();
        waitFor(() -> activity.findViewById(R.id.ll_splashad).getVisibility() == View.GONE);
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
