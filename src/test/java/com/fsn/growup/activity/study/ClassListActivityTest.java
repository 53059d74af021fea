/*
 * Signs in as the president account, opens the class list and walks from the first class into its
 * hub and from the hub into each screen it launches, checking the sample rows and texts on the
 * way. Each launch is checked through startedOf, which asserts the Intent an activity started
 * names the expected screen, before open builds that screen from the same Intent. rowsOf waits
 * until a list's adapter holds the expected rows plus its pull-to-refresh header, so the row reads
 * that follow see laid-out views.
 */
package com.fsn.growup.activity.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.mine.ClassCircleActivity;
import com.fsn.growup.activity.mine.CourseProgressActivity;
import com.fsn.growup.activity.mine.InformActivity;
import com.fsn.growup.activity.mine.MessageDetailActivity;
import com.fsn.growup.activity.mine.PostMessageActivity;
import com.fsn.growup.activity.mine.RemarkActivity;
import com.fsn.growup.activity.mine.WorkActivity;
import com.fsn.growup.activity.mine.WorkDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The class screens: the class list, a class's hub and what the hub opens, with their samples. */
public class ClassListActivityTest extends AppTest {

    @Test
    public void classListOpensTheHubAndItsScreens() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        ClassListActivity classes = open(ClassListActivity.class);
        // The list must hold 7 classes, which means an adapter count of 8 because rowsOf adds one
        // for the header.
        ListView classList = rowsOf(classes, R.id.classListView, 7);
        // Child 0 is the pull-to-refresh header, so the first class is child 1, and its sample
        // name ends in 0.
        assertEquals("少儿舞蹈培训班0", text(classList.getChildAt(1), R.id.className));
        // Position 1 counts the header, so this clicks the first class.
        classList.performItemClick(classList.getChildAt(1), 1, 0);
        // The hub is opened with the Intent the list started, and the title check shows that the
        // clicked class's name reached it.
        ClassManagerActivity hub = open(ClassManagerActivity.class, startedOf(classes, ClassManagerActivity.class));
        assertEquals("少儿舞蹈培训班0", text(hub.getWindow().getDecorView(), R.id.titleTextView));

        // Each hub button is clicked and its started Intent is checked before the next button is
        // clicked.
        click(hub, R.id.inform);
        ListView notices = rowsOf(open(InformActivity.class, startedOf(hub, InformActivity.class)), R.id.informListView, 5);
        assertEquals("2018-09-0", text(notices.getChildAt(1), R.id.informDate));
        click(hub, R.id.remark);
        // The remarks screen uses the same list id as the notices screen and also waits for 5
        // rows.
        rowsOf(open(RemarkActivity.class, startedOf(hub, RemarkActivity.class)), R.id.informListView, 5);

        click(hub, R.id.work);
        WorkActivity work = open(WorkActivity.class, startedOf(hub, WorkActivity.class));
        ListView homework = rowsOf(work, R.id.workListView, 5);
        assertEquals("亲子活动0", text(homework.getChildAt(1), R.id.workTitle));
        // The homework detail is started from the homework screen, not from the hub, so startedOf
        // reads it from work.
        homework.performItemClick(homework.getChildAt(1), 1, 0);
        open(WorkDetailActivity.class, startedOf(work, WorkDetailActivity.class));

        click(hub, R.id.leave);
        LeaveActivity leave = open(LeaveActivity.class, startedOf(hub, LeaveActivity.class));
        // Before a reason is chosen, the field shows the prompt text.
        assertEquals("请假事由", text(leave.getWindow().getDecorView(), R.id.leaveType));
        click(leave, R.id.leaveType);
        // The reasons appear in a ListPopupWindow, so the test takes the latest one recorded by
        // Robolectric's application shadow and picks the entry at position 1.
        ListPopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        reasons.performItemClick(1);
        assertEquals("生病", text(leave.getWindow().getDecorView(), R.id.leaveType));

        click(hub, R.id.schedule);
        // The progress screen is only checked as started; it is never opened here.
        startedOf(hub, CourseProgressActivity.class);

        click(hub, R.id.circle);
        ClassCircleActivity circle = open(ClassCircleActivity.class, startedOf(hub, ClassCircleActivity.class));
        // The circle screen waits for 10 posts, an adapter count of 11.
        ListView posts = rowsOf(circle, R.id.circleListView, 10);
        assertEquals("标题0", text(posts.getChildAt(1), R.id.title));
        // The post button and the row click both start from the circle screen, so both Intents are
        // read from circle.
        click(circle, R.id.titleRight);
        open(PostMessageActivity.class, startedOf(circle, PostMessageActivity.class));
        posts.performItemClick(posts.getChildAt(1), 1, 0);
        open(MessageDetailActivity.class, startedOf(circle, MessageDetailActivity.class));
    }

    /** The list id of activity once it shows count rows (after its pull-to-refresh header). */
    private static ListView rowsOf(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        // For a count of 5 the adapter must report 6. getChildCount() > 1 makes sure that at least
        // one data row is laid out beside the header, which callers read with getChildAt(1).
        waitUntil("the rows of " + activity.getClass().getSimpleName(), () -> list.getAdapter() != null
                && list.getAdapter().getCount() == count + 1 && list.getChildCount() > 1);
        return list;
    }

    /**
     * Fails the test when the started Intent targets another activity; the Intent is returned so
     * it can be passed straight to open.
     */
    private static Intent startedOf(Activity activity, Class<? extends Activity> type) {
        Intent intent = started(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
