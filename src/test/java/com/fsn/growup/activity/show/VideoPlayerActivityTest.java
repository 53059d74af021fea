/*
 * Checks the course player page for live courses and videos: their details, the address handed to
 * the player, the paid layout and its buy, cart, share and collect actions. Free items are opened
 * from the study lists of the main screen, and paid ones through paid from the paid tab of the
 * "more" screen. Server state is changed under its lock, and anything removed is restored or
 * removed before the checks so counts start from a known point. The played address is read through
 * reflection into the video view's private fields.
 */
package com.fsn.growup.activity.show;

import static com.fsn.growup.activity.StudyFragmentTest.itemWith;
import static com.fsn.growup.activity.StudyFragmentTest.studyLists;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;
import com.fsn.growup.activity.SchoolMoreActivity;
import com.fsn.growup.activity.SchoolMoreActivityTest;
import com.fsn.growup.activity.mine.MemberBuyActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The course player: details, the player's address, the paid layout and its actions. */
@Config(qualifiers = "h1200dp")
public class VideoPlayerActivityTest extends AppTest {

    @Test
    public void showsTheDetailOfALiveCourseOrAVideoAndPlaysItsAddress() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        RecyclerView list = studyLists(main);

        itemWith(list, R.id.gridTitle, "国学经典诵读直播课").performClick();
        VideoPlayerActivity course = open(VideoPlayerActivity.class, started(main));
        TextView title = course.findViewById(R.id.courseTitle);
        // The title is empty until the detail arrives, so its length signals that the page is
        // filled.
        waitUntil("the course detail", () -> title.getText().length() > 0);
        assertEquals("国学经典诵读直播课", title.getText().toString());
        // The expected date is formatted from the same millisecond value as the server data, using
        // the pattern in time.
        assertEquals(time(1530259200000L), text(course, R.id.sendDate));
        assertEquals(List.of("国学经典诵读直播课：课程介绍。"), details(course));
        assertEquals(server.url() + "/growthGood/static/live/c3.m3u8", playing(course));

        itemWith(list, R.id.showVideoTitle, "手工折纸").performClick();
        VideoPlayerActivity video = open(VideoPlayerActivity.class, started(main));
        TextView videoTitle = video.findViewById(R.id.courseTitle);
        waitUntil("the video detail", () -> videoTitle.getText().length() > 0);
        assertEquals("手工折纸", videoTitle.getText().toString());
        assertEquals("400", text(video, R.id.playCount));
        assertEquals(time(1530014400000L), text(video, R.id.sendDate));
        assertEquals(server.url() + "/growthGood/static/video/v4.mp4", playing(video));
        // A free video hides the bottom view.
        assertEquals(View.GONE, video.findViewById(R.id.bottomView).getVisibility());
    }

    /** A video whose detail has no release time shows it without one. */
    @Test
    public void aVideoWithoutReleaseTimeShowsItsDetail() {
        JsonObject v4;
        synchronized (server.state) {
            v4 = server.state.find("videos", "v4");
            // The release time is removed under the state's lock and put back in the finally block
            // so the other tests keep the original data.
            v4.remove("releaseTime");
        }
        try {
            MainFragmentActivity main = open(MainFragmentActivity.class);
            itemWith(studyLists(main), R.id.showVideoTitle, "手工折纸").performClick();
            VideoPlayerActivity video = open(VideoPlayerActivity.class, started(main));
            waitUntil("the video detail", () -> text(video, R.id.playCount).equals("400"));
            assertEquals("手工折纸", text(video, R.id.courseTitle));
            // With no release time the date view is left empty.
            assertEquals("", text(video, R.id.sendDate));
        } finally {
            synchronized (server.state) {
                v4.addProperty("releaseTime", 1530014400000L);
            }
        }
    }

    @Test
    public void paidCourseShowsItsPriceAndBuysOrGoesToTheCart() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        synchronized (server.state) {
            // Earlier cart lines for c2 are removed so the count after one add is exactly 1.
            server.state.cartLines.removeIf(line -> line.get("goodsId").getAsString().equals("c2"));
        }
        VideoPlayerActivity player = paid(1, R.id.gridTitle, "趣味数学思维直播课");
        TextView title = player.findViewById(R.id.courseTitlePay);
        waitUntil("the paid detail", () -> title.getText().length() > 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.linearPay).getVisibility());
        assertEquals("¥99", text(player, R.id.currentPrice));
        assertEquals("¥199", text(player, R.id.originalPrice));
        assertEquals("奖励积分10", text(player, R.id.integral));

        click(player, R.id.addToCart);
        waitForToast("添加成功");
        List<JsonObject> lines = cartLines("c2");
        assertEquals(1, lines.size());
        // A course added to the cart is stored with goodsType 3, its name and its current price of
        // 99.
        assertEquals(3, lines.get(0).get("goodsType").getAsInt());
        assertEquals("趣味数学思维直播课", lines.get(0).get("goodsName").getAsString());
        assertEquals("99", lines.get(0).get("goodsUnitPrice").getAsString());

        click(player, R.id.toBuy);
        Intent buy = started(player);
        assertEquals(MemberBuyActivity.class.getName(), buy.getComponent().getClassName());
        // Buying a course opens the member buy page with buyType 1 and the current price as money.
        assertEquals(1, buy.getIntExtra("buyType", -1));
        assertEquals("99", buy.getStringExtra("money"));

        click(player, R.id.courseShare);
        waitForToast("分享成功");
    }

    /** The collect box is a toggle at the server: two taps bring it back to the start. */
    @Test
    public void collectTwiceTogglesBackToTheStart() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        VideoPlayerActivity player = paid(3, R.id.showVideoTitle, "绘本故事");
        TextView title = player.findViewById(R.id.courseTitlePay);
        waitUntil("the paid detail", () -> title.getText().length() > 0);
        CheckBox collect = player.findViewById(R.id.courseCollect);
        // The count starts at 0, so the check after two taps shows the toggle returned to the
        // start.
        assertEquals(0, collections("v2"));

        collect.performClick();
        waitForToast("收藏成功");
        assertTrue(collect.isChecked());
        assertEquals(1, collections("v2"));

        collect.performClick();
        waitForToast("取消收藏成功");
        assertFalse(collect.isChecked());
        assertEquals(0, collections("v2"));
    }

    /** The player opened from the paid tab of "more" (openType 1 live, 3 recorded) for title. */
    private VideoPlayerActivity paid(int openType, int titleId, String title) {
        // The "more" screen is opened with the given openType, and its tab 1 is the paid tab.
        SchoolMoreActivity more = open(SchoolMoreActivity.class,
                new Intent(context, SchoolMoreActivity.class).putExtra("openType", openType));
        SchoolMoreActivityTest.tab(more, 1, titleId);
        itemWith(more.findViewById(R.id.schoolMoreViewPager), titleId, title).performClick();
        Intent intent = started(more);
        // Items from the paid tab start the player with needBuy 2, and that intent is then opened
        // directly.
        assertEquals(2, intent.getIntExtra("needBuy", -1));
        return open(VideoPlayerActivity.class, intent);
    }

    private List<JsonObject> cartLines(String id) {
        synchronized (server.state) {
            // Only lines of c2 with uuid "1" are kept, so another user's lines do not count.
            return server.state.cartLines.stream()
                    .filter(line -> line.get("goodsId").getAsString().equals(id) && line.get("uuid").getAsString().equals("1"))
                    .collect(Collectors.toList());
        }
    }

    private long collections(String id) {
        synchronized (server.state) {
            // Counts the collection records for the id with uuid "1"; 0 means not collected.
            return server.state.collections.stream()
                    .filter(record -> record.get("id").getAsString().equals(id) && record.get("uuid").getAsString().equals("1"))
                    .count();
        }
    }

    private static String time(long millis) {
        // Uses the JVM's default time zone, the same one the app's formatting runs in under the
        // test.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The texts added to the detail block. */
    private static List<String> details(VideoPlayerActivity player) {
        // Collects the text of every TextView inside the detail block, in view order.
        return findAll(player.findViewById(R.id.linearCourseDetail), TextView.class).stream()
                .map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    /** The address handed to the player stand-in. */
    private static String playing(VideoPlayerActivity player) {
        try {
            Object view = player.findViewById(R.id.videoView);
            // The address is not shown on screen, so it is read from the private localSource field
            // of the video view and then from that object's private source field.
            Field source = view.getClass().getDeclaredField("localSource");
            source.setAccessible(true);
            Object local = source.get(view);
            Field url = local.getClass().getDeclaredField("source");
            url.setAccessible(true);
            return (String) url.get(local);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test instead of returning no address.
            throw new AssertionError(e);
        }
    }
}
