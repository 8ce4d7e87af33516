/*
 * Tests ActivityShare with the URL-encoded share text it receives under shareInfo. Copy and close
 * are ignored until the activity is visible and its slide-in has run. After that, copy puts the
 * decoded text on the clipboard and shows a note, which hides again after about 2.4 to 2.6 s. Both
 * the close icon and the page outside close it.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

public class ShareTest extends AppTest {
    /**
     * The text contains "?", "&" and "=", so the encode and decode round trip is actually
     * exercised.
     */
    private static final String TEXT = "来玩数织 https://sz.example/?a=1&b=2";

    private static ActivityController<ActivityShare> build() throws Exception {
        Intent intent = new Intent().putExtra("shareInfo", URLEncoder.encode(TEXT, "UTF-8"));
        return Robolectric.buildActivity(ActivityShare.class, intent);
    }

    @Test
    @Config(qualifiers = "w320dp-h570dp")
    public void copyAfterTheSlideInPutsTheTextOnTheClipboard() throws Exception {
        // Only create() has run at this point, so the view is not drawn yet. The copy and close
        // taps must leave the clipboard empty and the activity open.
        ActivityController<ActivityShare> controller = build().create();
        ActivityShare share = controller.get();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        View note = share.findViewById(R.id.ll_success_des);
        share.findViewById(R.id.ll_copy).performClick(); // before the slide-in ends
        share.findViewById(R.id.iv_close).performClick();
        assertNull(clipboard.getPrimaryClip());
        assertFalse(share.isFinishing());

        // Once the activity is visible, copy puts the decoded text on the clipboard and shows the
        // note. At the 320x570 dp configuration, both the share text and the note's second child
        // fit on one line.
        controller.start().resume().visible(); // drawn: the slide-in runs
        share.findViewById(R.id.ll_copy).performClick();
        assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals(1, ((TextView) share.findViewById(R.id.tv_share_friend_text)).getLineCount());
        assertEquals(1, ((TextView) ((ViewGroup) note).getChildAt(1)).getLineCount());
        // The note is still visible at 2.4 s and invisible by 2.6 s.
        idle(2400);
        assertEquals(View.VISIBLE, note.getVisibility());
        idle(200);
        assertEquals(View.INVISIBLE, note.getVisibility());
    }

    @Test
    public void closeIconAndPageOutsideClose() throws Exception {
        // After a full setup, tapping either the close icon or the page outside finishes the
        // activity.
        for (int id : new int[]{R.id.iv_close, R.id.ll_page}) {
            ActivityShare share = build().setup().get();
            share.findViewById(id).performClick();
            assertTrue(share.isFinishing());
        }
    }
}
