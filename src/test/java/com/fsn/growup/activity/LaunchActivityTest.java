/*
 * Checks start-up without a session: the splash moves on to the main screen and finishes, and a
 * tab other than study asks for login, whose skip button returns to the main screen.
 */
package com.fsn.growup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.navigation.NavigationBarIcon;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class LaunchActivityTest extends AppTest {

    /** The main screen it opens shows the study tab's lists: see StudyFragmentTest. */
    @Test
    public void openTheAppOnTheStudyTab() {
        LaunchActivity launch = open(LaunchActivity.class);
        // Two seconds of app clock cover the splash's delay before it starts the main screen.
        advance(Duration.ofSeconds(2));
        Intent next = started(launch);
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void otherTabsNeedASession() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        List<NavigationBarIcon> tabs = findAll(main.findViewById(R.id.navigation), NavigationBarIcon.class);
        assertEquals(3, tabs.size());
        // No signIn here, so tapping the third tab gets the login toast instead of the tab.
        tabs.get(2).performClick();
        waitForToast("请登录");
        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity screen = open(LoginActivity.class, login);
        click(screen, R.id.skipBtn);
        assertEquals(MainFragmentActivity.class.getName(), started(screen).getComponent().getClassName());
    }
}
