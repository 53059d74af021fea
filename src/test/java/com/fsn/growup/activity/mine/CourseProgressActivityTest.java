/*
 * Checks that course progress lists a bought course with its title and reward text, and that a
 * course with no price field is still listed. The second test adds a temporary copy of course c1
 * without courseUnitPrice to server state and removes it again afterwards.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Course progress lists the courses the user has bought. */
public class CourseProgressActivityTest extends AppTest {

    @Test
    public void listsTheUsersCourses() {
        JsonObject user = newUser("0");
        order(user, "3", "1", "c2");
        CourseProgressActivity progress = open(CourseProgressActivity.class);
        RecyclerView list = progress.findViewById(R.id.courseProRecycle);
        waitUntil("the courses", () -> list.getChildCount() > 0);
        // Child count covers only the rows laid out, so the adapter count is what proves exactly
        // one course.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("趣味数学思维直播课", text(row, R.id.courseTitle));
        assertEquals("购买即返10金币", text(row, R.id.courseMoney));
    }

    @Test
    public void listsACourseWithNoPrice() {
        JsonObject user = newUser("0");
        JsonObject course;
        synchronized (server.state) {
            // The deep copy leaves c1 itself untouched, and the fresh id lets the order point at
            // the copy.
            course = server.state.find("courses", "c1").deepCopy();
            course.addProperty("id", server.state.newId());
            course.remove("courseUnitPrice");
            server.state.list("courses").add(course);
        }
        try {
            order(user, "3", "1", course.get("id").getAsString());
            CourseProgressActivity progress = open(CourseProgressActivity.class);
            RecyclerView list = progress.findViewById(R.id.courseProRecycle);
            waitUntil("the course", () -> list.getChildCount() > 0);
            assertEquals("少儿英语启蒙直播课", text(list.getChildAt(0), R.id.courseTitle));
        } finally {
            synchronized (server.state) {
                server.state.list("courses").remove(course);
            }
        }
    }
}
