/*
 * Signs in, opens the 幼教学院 screen and checks its grid and video sections, then taps the first
 * banner page and follows its intent to the video player, waiting until the course detail has
 * filled the title. The h1200dp qualifier gives a tall screen, so the recycler lays out more of
 * its rows at once.
 */
package com.fsn.growup.activity.mine;

import static com.fsn.growup.activity.StudyFragmentTest.bannerPage;
import static com.fsn.growup.activity.StudyFragmentTest.entity;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.show.VideoPlayerActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 幼教学院: the college's own lists; its banner opens the course's player. */
@Config(qualifiers = "h1200dp")
public class ChildSchoolActivityTest extends AppTest {

    @Test
    public void showsTheCollegeAndItsBannerOpensTheCourse() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        ChildSchoolActivity school = open(ChildSchoolActivity.class);
        RecyclerView list = school.findViewById(R.id.childSchoolRecycle);
        // Waits until the video section has its one title before reading both sections.
        waitUntil("the college lists", () -> texts(list, R.id.showVideoTitle).size() == 1);
        assertEquals(List.of("幼师礼仪直播课", "幼儿心理学直播课"), texts(list, R.id.gridTitle));
        assertEquals(List.of("幼儿园区角布置"), texts(list, R.id.showVideoTitle));

        bannerPage(list, 0).performClick();
        Intent intent = started(school);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The first banner page carries course c5, whose title the player then shows.
        assertEquals("c5", entity(intent).getId());
        VideoPlayerActivity player = open(VideoPlayerActivity.class, intent);
        TextView title = player.findViewById(R.id.courseTitle);
        waitUntil("the course detail", () -> title.getText().length() > 0);
        assertEquals("幼师礼仪直播课", title.getText().toString());
    }
}
