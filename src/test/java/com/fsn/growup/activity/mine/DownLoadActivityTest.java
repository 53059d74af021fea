/*
 * Orders one video and one course for a new user and checks that the purchased screen's grid lists
 * both titles, the video first.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/** Purchased videos: the videos and courses the user has bought. */
public class DownLoadActivityTest extends AppTest {

    @Test
    public void listsTheBoughtVideosAndCourses() {
        JsonObject user = newUser("0");
        order(user, "3", "1", "v2");
        order(user, "3", "3", "c2");
        DownLoadActivity download = open(DownLoadActivity.class);
        RecyclerView grid = download.findViewById(R.id.optRecycleView);
        // Waits until the grid has laid out a row before reading its titles.
        waitUntil("the videos", () -> grid.getChildCount() > 0);
        assertEquals(List.of("绘本故事", "趣味数学思维直播课"), texts(grid, R.id.gridTitle));
    }
}
