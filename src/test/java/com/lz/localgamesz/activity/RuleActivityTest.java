/*
 * Checks that both game screens open RuleActivity from their help icon, and that RuleActivity's
 * close icon finishes it once it is built from the started intent.
 */
package com.lz.localgamesz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lz.localgamesz.AppTest;
import com.lz.localgamesz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RuleActivityTest extends AppTest {

    @Test
    public void helpIconOfBothGamesOpensTheRulesAndCloseShutsThem() {
        // SzGameActivity is given a game_scene extra of xinshou, and MrtzGameActivity is built
        // with no extras.
        Activity[] games = {Robolectric.buildActivity(SzGameActivity.class, new Intent().putExtra("game_scene", "xinshou")).setup().get(),
                Robolectric.buildActivity(MrtzGameActivity.class).setup().get()};
        for (Activity game : games) {
            game.findViewById(R.id.iv_help_center).performClick();
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
            RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
            rule.findViewById(R.id.iv_close).performClick();
            assertTrue(rule.isFinishing());
        }
    }
}
