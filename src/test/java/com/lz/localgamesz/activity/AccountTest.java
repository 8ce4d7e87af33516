/*
 * Tests the account screen opened from the personal info screen after a WeChat login. openAccount
 * taps the account row and builds AccountActivity from the intent it started for a result. Before
 * opening, the tests edit the WeChat user's nickname on the server. They then check the shown
 * userid, nickname and cropped head image, and that the screen closes when no userid is stored or
 * when the nickname comes back empty.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    private AccountActivity openAccount(PersonalInfoActivity personal) {
        personal.findViewById(R.id.ll_account).performClick();
        // The row starts the screen for a result, so the intent is read from that queue.
        return Robolectric.buildActivity(AccountActivity.class, shadowOf(personal).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void showsHeadUseridAndNickname() throws Exception {
        PersonalInfoActivity personal = PersonalInfoTest.wxLogin();
        String userid = SharedPreferencesUtil.getInstance(personal).getUserid();
        // Element 0 of the server's WeChat user record is the nickname; an escaped value checks
        // that the screen shows it unescaped, as the assertion spells out.
        mServer.mWxUsers.get(userid)[0] = "A+B \\u6570\\u7ec7";
        AccountActivity account = openAccount(personal);
        ImageView head = account.findViewById(R.id.iv_head);
        // The userid field is filled from the reply, so the test polls until it has text.
        waitFor(() -> ((TextView) account.findViewById(R.id.tv_userid)).length() > 0);
        assertEquals(userid, ((TextView) account.findViewById(R.id.tv_userid)).getText().toString());
        assertEquals("A+B 数织", ((TextView) account.findViewById(R.id.et_nickname)).getText().toString());
        // Glide's circle crop of the stand-in's head.png, sized to the view
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == head.getWidth());
        assertFalse(account.isFinishing());
    }

    @Test
    public void closesWithoutUserid() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setUserid("");
        // With an empty stored userid the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(AccountActivity.class).setup().get().isFinishing());
    }

    @Test
    public void closesOnAReplyMissingTheNickname() throws Exception {
        PersonalInfoActivity personal = PersonalInfoTest.wxLogin();
        // An empty nickname makes the screen finish without ever filling the userid field.
        mServer.mWxUsers.get(SharedPreferencesUtil.getInstance(personal).getUserid())[0] = "";
        AccountActivity account = openAccount(personal);
        waitFor(account::isFinishing);
        assertEquals("", ((TextView) account.findViewById(R.id.tv_userid)).getText().toString());
    }
}
