/*
 * Follows the 伴学云 screens against the stub server's data. The first test checks the home list's
 * course intent, then walks study → subject → organisation → course detail, asserting the texts
 * and reviews the server sends. The second test adds a name-only organisation to the server's
 * shared state under its lock and takes it out again in a finally block. tap() is shared by both
 * tests to choose an AdapterView row by the text it shows.
 */
package com.fsn.growup.activity;

import static com.fsn.growup.activity.StudyFragmentTest.itemWith;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.study.CourseDetailActivity;
import com.fsn.growup.activity.study.StudyActivity;
import com.fsn.growup.activity.study.SubjectActivity;
import com.fsn.growup.activity.study.SubjectDetailActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 伴学云: its courses, and subject → organisation → organisation course with its reviews. */
@Config(qualifiers = "h1200dp")
public class BanStudyActivityTest extends AppTest {

    @Test
    public void findAnOrganisationCourseThroughASubject() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        BanStudyActivity home = open(BanStudyActivity.class);
        View list = home.findViewById(R.id.recycleView);
        // Waiting for exactly two names before comparing means the assertion sees the full answer
        // rather than a partly filled list.
        waitUntil("the chosen courses", () -> texts(list, R.id.courseName).size() == 2);
        assertEquals(List.of("小学数学同步辅导", "英语自然拼读"), texts(list, R.id.courseName));
        itemWith(list, R.id.courseName, "英语自然拼读").performClick();
        Intent chosen = started(home);
        assertEquals(CourseDetailActivity.class.getName(), chosen.getComponent().getClassName());
        // The clicked row passes its course id as the "id" extra; "b2" belongs to the second
        // course in the list.
        assertEquals("b2", chosen.getStringExtra("id"));

        home.findViewById(R.id.homeStudy).performClick();
        // Each click starts the next screen, and the intent it started opens that screen, so
        // extras flow along the chain as the app sends them.
        StudyActivity study = open(StudyActivity.class, started(home));
        click(study, R.id.mathematics);
        SubjectActivity subject = open(SubjectActivity.class, started(study));
        AdapterView<?> organisations = subject.findViewById(R.id.subjectListView);
        waitUntil("the organisations", () -> texts(organisations, R.id.schoolName).size() == 2);
        tap(organisations, R.id.schoolName, "启明星教育");

        SubjectDetailActivity organisation = open(SubjectDetailActivity.class, started(subject));
        assertEquals("专注小学数学与思维训练十年。", text(organisation, R.id.intro));
        assertEquals("010-61234567", text(organisation, R.id.phone));
        AdapterView<?> courses = organisation.findViewById(R.id.subjectDetailListView);
        waitUntil("the organisation's courses", () -> texts(courses, R.id.courseName).size() == 2);
        tap(courses, R.id.courseName, "数学思维训练营");

        Intent intent = started(organisation);
        assertEquals("m1", intent.getStringExtra("id"));
        CourseDetailActivity detail = open(CourseDetailActivity.class, intent);
        View reviews = detail.findViewById(R.id.courseEvaluateList);
        // The texts below are read only after both reviews show, since the detail and its reviews
        // arrive from the server.
        waitUntil("the course's reviews", () -> texts(reviews, R.id.evaluateContext).size() == 2);
        assertEquals("数学思维训练营", text(detail, R.id.courseTitle));
        assertEquals("¥980", text(detail, R.id.currentPrice));
        assertEquals("¥1280", text(detail, R.id.originalPrice));
        assertEquals("奖励积分98", text(detail, R.id.integral));
        assertEquals("数学思维训练营：十二次课，每次九十分钟。",
                findAll(detail.findViewById(R.id.linearCourseDetail), TextView.class).get(0).getText().toString());
        assertEquals(List.of("王妈妈", "李爸爸"), texts(reviews, R.id.persionName));
        assertEquals(List.of("孩子很喜欢，解题思路清楚多了。", "老师耐心，课堂有趣。"), texts(reviews, R.id.evaluateContext));
    }

    /** An organisation the server sends without a picture list is listed and opens. */
    @Test
    public void anOrganisationWithoutPicturesOpens() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        // Only a name is set, with no picture list, which is the case this test covers.
        JsonObject bare = new JsonObject();
        bare.addProperty("name", "无图机构");
        // server.state is shared with the server, so the edit is made under its monitor; the
        // finally block removes the entry the same way so later requests see the original list.
        synchronized (server.state) {
            server.state.list("mechanism").add(bare);
        }
        try {
            SubjectActivity subject = open(SubjectActivity.class,
                    new Intent(context, SubjectActivity.class).putExtra("tag", "数学"));
            AdapterView<?> organisations = subject.findViewById(R.id.subjectListView);
            // Three organisations: the two the first test sees plus the name-only one.
            waitUntil("the organisations", () -> texts(organisations, R.id.schoolName).size() == 3);
            tap(organisations, R.id.schoolName, "无图机构");
            SubjectDetailActivity organisation = open(SubjectDetailActivity.class, started(subject));
            AdapterView<?> courses = organisation.findViewById(R.id.subjectDetailListView);
            waitUntil("the organisation's courses", () -> texts(courses, R.id.courseName).size() == 2);
        } finally {
            synchronized (server.state) {
                server.state.list("mechanism").remove(bare);
            }
        }
    }

    /** Taps the row of list that shows text in the view with id. */
    static void tap(AdapterView<?> list, int id, String text) {
        // Only the first view whose id and text both match is used; a view with this id must be a
        // TextView or the cast fails.
        for (View view : findAll(list, View.class)) {
            if (view.getId() == id && ((TextView) view).getText().toString().equals(text)) {
                int position = list.getPositionForView(view);
                // performItemClick calls the list's item click listener with the row's adapter
                // position and id, as a user tap would.
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
