/*
 * Opens the talent stage from the home header and checks its two videos, their vote counts and the
 * single page of its banner.
 */
package com.fsn.growup.activity.show;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.BanStudyActivity;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 才艺舞台: the stage's banner and its videos with their vote counts. */
@Config(qualifiers = "h1200dp")
public class ShowTimeVideoActivityTest extends AppTest {

    @Test
    public void showsTheStageVideos() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        BanStudyActivity home = open(BanStudyActivity.class);
        waitUntil("the 伴学云 header", () -> home.findViewById(R.id.homeTalent) != null);
        home.findViewById(R.id.homeTalent).performClick();
        ShowTimeVideoActivity stage = open(ShowTimeVideoActivity.class, started(home));
        View list = stage.findViewById(R.id.showTimeRecycle);
        // The list fills from the server, so the two titles are awaited before the exact order and
        // counts are checked.
        waitUntil("the stage videos", () -> texts(list, R.id.showVideoTitle).size() == 2);
        assertEquals(List.of("小小钢琴家", "街舞少年"), texts(list, R.id.showVideoTitle));
        assertEquals(List.of("36", "58"), texts(list, R.id.showVideoPlayCount));
        Banner banner = findAll(list, Banner.class).get(0);
        // The banner's first child is its ViewPager, whose adapter holds one page.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }
}
