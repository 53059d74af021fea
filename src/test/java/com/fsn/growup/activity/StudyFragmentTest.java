/*
 * Tests the study tab of the main screen without signing in. It checks the two lists' titles, the
 * intent a banner page sends to the player, a pull to refresh that replaces the lists, and the
 * live button's address. The static helpers are also used by other tests: studyLists waits for the
 * loaded lists, entity reads the "entity" extra, itemWith finds a RecyclerView row by text, and
 * bannerPage picks a banner page.
 */
package com.fsn.growup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.show.VideoPlayerActivity;
import com.fsn.growup.entity.VideoEntity;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The study tab: its lists, the player it opens, a pull to refresh and the live button. */
@Config(qualifiers = "h1200dp")
public class StudyFragmentTest extends AppTest {

    @Test
    public void listsOpenThePlayerWithTheirExtras() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        RecyclerView list = studyLists(main);
        assertEquals(List.of("少儿英语启蒙直播课", "趣味数学思维直播课", "国学经典诵读直播课", "小小画家美术直播课"),
                texts(list, R.id.gridTitle));
        assertEquals(List.of("儿歌律动", "绘本故事", "科学小实验", "手工折纸"), texts(list, R.id.showVideoTitle));

        bannerPage(list, 1).performClick();
        Intent banner = started(main);
        assertEquals(VideoPlayerActivity.class.getName(), banner.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, banner.getIntExtra("needBuy", -1));
        assertEquals(0, banner.getIntExtra("videoType", -1));
        // Page 1 is the banner's second page, whose course has id c2.
        assertEquals("c2", entity(banner).getId());
        // The grid items open the player: see VideoPlayerActivityTest.
    }

    /** A pull asks again and the answer replaces the lists instead of adding to them. */
    @Test
    public void pullToRefreshReplacesTheLists() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        RecyclerView list = studyLists(main);
        RecyclerView.Adapter<?> first = list.getAdapter();

        // requestsOf counts the server requests made while the pull and its wait run, so a refresh
        // served without asking the server fails.
        assertTrue(requestsOf(() -> {
            pull(main.findViewById(R.id.superSwipe));
            // A new adapter object marks the refreshed answer.
            waitUntil("the refreshed lists", () -> list.getAdapter() != first);
        }) > 0);
        waitUntil("the refreshed grids", () -> texts(list, R.id.showVideoTitle).size() == 4);
        // Still four titles of each kind after the pull, so the answer replaced the lists rather
        // than doubling them.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(4, texts(list, R.id.gridTitle).size());
    }

    @Test
    public void liveButtonShowsTheAddressOfANewLive() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        main.findViewById(R.id.startLive).performClick();
        Intent intent = started(main);
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());

        TextView address = open(LiveActivity.class, intent).findViewById(R.id.liveUrl);
        waitUntil("the live address", () -> address.getText().length() > 0);
        // The address points at the stub server's live path, under the same base URL the test
        // talks to.
        assertTrue(address.getText().toString().startsWith(server.url() + "/growthGood/static/live/"));
    }

    /** The study tab's lists, once they show the four recorded courses. */
    public static RecyclerView studyLists(MainFragmentActivity main) {
        RecyclerView list = main.findViewById(R.id.schoolRecycle);
        // Four recorded course titles mean the lists have loaded.
        waitUntil("the study lists", () -> texts(list, R.id.showVideoTitle).size() == 4);
        return list;
    }

    public static VideoEntity entity(Intent intent) {
        return (VideoEntity) intent.getSerializableExtra("entity");
    }

    /** The list row (a RecyclerView's child) that holds the view with this id and text. */
    public static View itemWith(View root, int id, String text) {
        for (View view : findAll(root, View.class)) {
            if (view.getId() == id && ((TextView) view).getText().toString().equals(text)) {
                View row = view;
                // Climbs until the parent is the RecyclerView, so the returned view is the row
                // that takes the click.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The page of the first banner under root. */
    public static View bannerPage(View root, int page) {
        ViewPager pager = (ViewPager) findAll(root, Banner.class).get(0).getChildAt(0);
        // false skips the smooth scroll, so the pager jumps straight to the page.
        pager.setCurrentItem(page, false);
        waitUntil("the banner page", () -> !pager.isLayoutRequested());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page on screen starts where the pager has scrolled to: with pages W wide, page 1
            // has left W and scrollX is W.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no banner page " + page);
    }
}
