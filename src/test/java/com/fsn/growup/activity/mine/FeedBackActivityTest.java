/*
 * Signs in as the president and drives the settings screen. The clear-cache row must raise its
 * toast, and the feedback row must start the feedback screen. That screen is then built from the
 * very intent the settings screen sent, and the test checks its title and that its commit button
 * is disabled.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import org.junit.Test;

/** The settings' feedback row opens the feedback screen; 清除缓存 shows its toast. */
public class FeedBackActivityTest extends AppTest {

    @Test
    public void settingsOpenFeedback() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.clearCache);
        waitForToast("清除成功");

        click(setting, R.id.feedBack);
        // started hands back the intent the settings screen launched, so the feedback screen below
        // gets exactly the extras the app sent.
        Intent intent = started(setting);
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity feedBack = open(FeedBackActivity.class, intent);
        assertEquals("反馈建议", ((TextView) feedBack.findViewById(R.id.titleTextView)).getText().toString());
        assertFalse("no endpoint takes feedback", feedBack.findViewById(R.id.feedBackCommit).isEnabled());
    }
}
