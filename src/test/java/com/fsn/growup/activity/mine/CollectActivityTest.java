package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** My collections: the course, goods and video tabs. */
public class CollectActivityTest extends AppTest {

    static final String PHONE = "13800000704";

    @Test
    public void theTabsListWhatWasCollected() {
        signIn(PHONE, "123456");
        synchronized (server.state) {
            JsonObject user = server.state.users.get(PHONE);
            server.state.collections.removeAll(server.state.owned(server.state.collections, user));
            collect(user, "course", "c2");
            collect(user, "course", "v1");
            collect(user, "goods", "g1");
        }
        CollectActivity collect = open(CollectActivity.class);
        RecyclerView courses = grid(collect, CollectCourseFragment.class);
        waitUntil("the courses", () -> titles(courses, R.id.gridTitle).size() == 2);
        assertEquals(List.of("趣味数学思维直播课", "儿歌律动"), titles(courses, R.id.gridTitle));

        TabLayout tabs = collect.findViewById(R.id.collectTab);
        tabs.getTabAt(1).select();
        RecyclerView goods = grid(collect, CollectGoodsFragment.class);
        waitUntil("the goods", () -> titles(goods, R.id.collectGoodsName).size() == 1);
        assertEquals("儿童绘本套装", titles(goods, R.id.collectGoodsName).get(0));
        assertEquals("￥98.00", titles(goods, R.id.collectGoodsPrice).get(0));

        tabs.getTabAt(2).select();
        RecyclerView videos = grid(collect, CollectShowFragment.class);
        waitUntil("the videos", () -> titles(videos, R.id.gridTitle).size() == 2);
        assertEquals(List.of("趣味数学思维直播课", "儿歌律动"), titles(videos, R.id.gridTitle));
    }

    private void collect(JsonObject user, String kind, String id) {
        JsonObject record = new JsonObject();
        record.addProperty("uuid", user.get("uuid").getAsString());
        record.addProperty("kind", kind);
        record.addProperty("id", id);
        if (kind.equals("goods")) {
            record.addProperty("goodsType", "1");
        }
        server.state.collections.add(record);
    }

    /** The grid of the tab's fragment, once the tab has made it. */
    private static RecyclerView grid(CollectActivity collect, Class<? extends Fragment> tab) {
        Fragment[] found = new Fragment[1];
        waitUntil("the tab " + tab.getSimpleName(), () -> {
            for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.optRecycleView);
    }

    /** The texts of the views with this id in the grid's items, in order. */
    static List<String> titles(RecyclerView grid, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return titles;
    }
}
