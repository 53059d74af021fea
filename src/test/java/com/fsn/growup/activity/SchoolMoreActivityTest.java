/*
 * Opens each "more" link on the study tab and checks that every tab of the screen it starts shows
 * only its own courses. The first link leads to live courses and the second to recorded ones, each
 * with three tabs. tab() selects a tab and reads its grid once that grid has texts.
 */
package com.fsn.growup.activity;

import static com.fsn.growup.activity.StudyFragmentTest.studyLists;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** "More" on the study tab's titles: free, paid and VIP tabs of live and recorded courses. */
@Config(qualifiers = "h1200dp")
public class SchoolMoreActivityTest extends AppTest {

    @Test
    public void eachTabShowsItsOwnCourses() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        MainFragmentActivity main = open(MainFragmentActivity.class);
        RecyclerView list = studyLists(main);
        // The "more" views keep layout order: the first belongs to the live list and the second to
        // the recorded list.
        List<View> more = findAll(list, View.class).stream().filter(v -> v.getId() == R.id.titleMore).toList();

        more.get(0).performClick();
        Intent live = started(main);
        assertEquals(SchoolMoreActivity.class.getName(), live.getComponent().getClassName());
        SchoolMoreActivity lives = open(SchoolMoreActivity.class, live);
        assertEquals(List.of("幼师礼仪直播课", "少儿英语启蒙直播课", "小小画家美术直播课"), tab(lives, 0, R.id.gridTitle));
        assertEquals(List.of("幼儿心理学直播课", "趣味数学思维直播课"), tab(lives, 1, R.id.gridTitle));
        assertEquals(List.of("国学经典诵读直播课"), tab(lives, 2, R.id.gridTitle));

        more.get(1).performClick();
        SchoolMoreActivity videos = open(SchoolMoreActivity.class, started(main));
        assertEquals(List.of("幼儿园区角布置", "儿歌律动", "手工折纸"), tab(videos, 0, R.id.showVideoTitle));
        assertEquals(List.of("绘本故事"), tab(videos, 1, R.id.showVideoTitle));
        assertEquals(List.of("科学小实验"), tab(videos, 2, R.id.showVideoTitle));
    }

    /** Selects tab index as a user does and waits for its grid; the texts of views with id. */
    public static List<String> tab(SchoolMoreActivity screen, int index, int id) {
        TabLayout tabs = screen.findViewById(R.id.schoolMoreTab);
        tabs.getTabAt(index).select();
        ViewPager pager = screen.findViewById(R.id.schoolMoreViewPager);
        // Selecting the tab must also move the pager; otherwise the page read below would not be
        // the one on screen.
        assertEquals(index, pager.getCurrentItem());
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // The page's view is created lazily and filled from the server, so both its view and at
        // least one text are awaited.
        waitUntil("tab " + index, () -> page.getView() != null && !texts(page.getView(), id).isEmpty());
        return texts(page.getView(), id);
    }
}
