/*
 * Opens the main screen, switches to the resources tab (the second navigation icon) and checks
 * each tile: two start screens, three show a coming-soon toast, and the teacher tile opens a page
 * that loads a fixed URL. tap() clicks a tile and returns the intent it started.
 */
package com.fsn.growup.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.navigation.NavigationBarIcon;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The resources tab: its tiles, and 斑马老师's page. */
public class GoodsFragmentTest extends AppTest {

    @Test
    public void tilesOpenTheirScreensOrSayComingSoon() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        MainFragmentActivity main = open(MainFragmentActivity.class);
        findAll(main.findViewById(R.id.navigation), NavigationBarIcon.class).get(1).performClick();
        // The teacher tile exists only once the resources tab is shown.
        waitUntil("the resources tab", () -> main.findViewById(R.id.teacher) != null);

        assertEquals(CloudInfoActivity.class.getName(), tap(main, R.id.cloudInfo).getComponent().getClassName());
        assertEquals(BanStudyActivity.class.getName(), tap(main, R.id.study).getComponent().getClassName());
        for (int tile : new int[] {R.id.education, R.id.memory, R.id.play}) {
            // Resetting each round keeps a toast from an earlier tile from satisfying this tile's
            // check.
            ShadowToast.reset();
            click(main, tile);
            assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        }

        Intent teacher = tap(main, R.id.teacher);
        assertEquals(ZebraTeacherActivity.class.getName(), teacher.getComponent().getClassName());
        WebView page = open(ZebraTeacherActivity.class, teacher).findViewById(R.id.webview);
        // The web view's last loaded URL shows the page the activity asked for.
        assertEquals("http://m.banmalaoshi.com/tiyan/ThirdClassic/ThirdClassic.aspx", shadowOf(page).getLastLoadedUrl());
    }

    private static Intent tap(MainFragmentActivity main, int tile) {
        click(main, tile);
        return started(main);
    }
}
