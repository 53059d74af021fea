package com.fsn.growup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.show.VideoPlayerActivity;
import com.fsn.growup.entity.VideoEntity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The study tab: its lists, the player it opens, a pull to refresh and the live button. */
@Config(qualifiers = "h1200dp")
public class StudyFragmentTest extends AppTest {

    @Test
    public void listsOpenThePlayerWithTheirExtras() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        RecyclerView list = main.findViewById(R.id.schoolRecycle);
        waitUntil("the study lists", () -> texts(list, R.id.showVideoTitle).size() == 4);
        assertEquals(List.of("少儿英语启蒙直播课", "趣味数学思维直播课", "国学经典诵读直播课", "小小画家美术直播课"),
                texts(list, R.id.gridTitle));
        assertEquals(List.of("儿歌律动", "绘本故事", "科学小实验", "手工折纸"), texts(list, R.id.showVideoTitle));

        bannerPage(list, 1).performClick();
        Intent banner = started(main);
        assertEquals(VideoPlayerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(0, banner.getIntExtra("needBuy", -1));
        assertEquals(0, banner.getIntExtra("videoType", -1));
        assertEquals("c2", entity(banner).getId());

        itemWith(list, R.id.gridTitle, "国学经典诵读直播课").performClick();
        Intent live = started(main);
        assertEquals(VideoPlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(0, live.getIntExtra("videoType", -1));
        assertEquals("c3", entity(live).getId());
        assertEquals(server.url() + "/growthGood/static/live/c3.m3u8", entity(live).getVideoUrl());

        itemWith(list, R.id.showVideoTitle, "科学小实验").performClick();
        Intent video = started(main);
        assertEquals(1, video.getIntExtra("videoType", -1));
        assertEquals("v3", entity(video).getId());
        assertEquals(server.url() + "/growthGood/static/video/v3.mp4", entity(video).getVideoUrl());
    }

    /** A pull asks again and the answer replaces the lists instead of adding to them. */
    @Test
    public void pullToRefreshReplacesTheLists() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        RecyclerView list = main.findViewById(R.id.schoolRecycle);
        waitUntil("the study lists", () -> texts(list, R.id.showVideoTitle).size() == 4);
        RecyclerView.Adapter<?> first = list.getAdapter();
        int asked = server.requests();

        pull(main.findViewById(R.id.superSwipe));
        waitUntil("the refreshed lists", () -> list.getAdapter() != first);
        assertTrue(server.requests() > asked);
        waitUntil("the refreshed grids", () -> texts(list, R.id.showVideoTitle).size() == 4);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(4, texts(list, R.id.gridTitle).size());
    }

    @Test
    public void liveButtonShowsTheAddressOfANewLive() {
        MainFragmentActivity main = open(MainFragmentActivity.class);
        main.findViewById(R.id.startLive).performClick();
        Intent intent = started(main);
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());

        TextView first = open(LiveActivity.class, intent).findViewById(R.id.liveUrl);
        waitUntil("the live address", () -> first.getText().length() > 0);
        assertTrue(first.getText().toString().startsWith(server.url() + "/growthGood/static/live/"));
        TextView second = open(LiveActivity.class, intent).findViewById(R.id.liveUrl);
        waitUntil("the second live address", () -> second.getText().length() > 0);
        assertNotEquals("each start opens its own live", first.getText().toString(), second.getText().toString());
    }

    public static VideoEntity entity(Intent intent) {
        return (VideoEntity) intent.getSerializableExtra("entity");
    }

    /** The texts of the views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root)) {
            if (view.getId() == id) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The list row (a RecyclerView's child) that holds the view with this id and text. */
    public static View itemWith(View root, int id, String text) {
        for (View view : all(root)) {
            if (view.getId() == id && ((TextView) view).getText().toString().equals(text)) {
                View row = view;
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
        for (View view : all(root)) {
            if (view instanceof Banner) {
                ViewPager pager = (ViewPager) ((Banner) view).getChildAt(0);
                pager.setCurrentItem(page, false);
                waitUntil("the banner page", () -> !pager.isLayoutRequested());
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View child = pager.getChildAt(i);
                    if (child.getLeft() == pager.getScrollX()) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    public static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** Drags the layout down far beyond its header and lets go. */
    public static void pull(View layout) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 50, 800, 0));
    }
}
