/*
 * Seeds three collection records for a new user, opens the collections screen and checks that each
 * of its three tabs lists the matching items. collect writes a record straight into server state,
 * and grid waits until a tab's fragment has a view before it returns that fragment's recycler.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/** My collections: the course, goods and video tabs. */
public class CollectActivityTest extends AppTest {

    @Test
    public void theTabsListWhatWasCollected() {
        JsonObject user = newUser("0");
        // The three records are added in one block under the state lock.
        synchronized (server.state) {
            collect(user, "course", "c2");
            // v1 is recorded with the kind course, and it shows in both the course tab and the
            // video tab.
            collect(user, "course", "v1");
            collect(user, "goods", "g1");
        }
        CollectActivity collect = open(CollectActivity.class);
        RecyclerView courses = grid(collect, CollectCourseFragment.class);
        waitUntil("the courses", () -> texts(courses, R.id.gridTitle).size() == 2);
        assertEquals(List.of("趣味数学思维直播课", "儿歌律动"), texts(courses, R.id.gridTitle));

        TabLayout tabs = collect.findViewById(R.id.collectTab);
        // grid then waits until the fragment of the selected tab has its view.
        tabs.getTabAt(1).select();
        RecyclerView goods = grid(collect, CollectGoodsFragment.class);
        waitUntil("the goods", () -> texts(goods, R.id.collectGoodsName).size() == 1);
        assertEquals("儿童绘本套装", texts(goods, R.id.collectGoodsName).get(0));
        assertEquals("￥98.00", texts(goods, R.id.collectGoodsPrice).get(0));

        tabs.getTabAt(2).select();
        RecyclerView videos = grid(collect, CollectShowFragment.class);
        waitUntil("the videos", () -> texts(videos, R.id.gridTitle).size() == 2);
        assertEquals(List.of("趣味数学思维直播课", "儿歌律动"), texts(videos, R.id.gridTitle));
    }

    /**
     * A record holds the user's uuid, the kind of item and its id; callers take the state lock
     * around it.
     */
    private void collect(JsonObject user, String kind, String id) {
        JsonObject record = new JsonObject();
        record.addProperty("uuid", user.get("uuid").getAsString());
        record.addProperty("kind", kind);
        record.addProperty("id", id);
        server.state.collections.add(record);
    }

    /** The grid of the tab's fragment, once the tab has made it. */
    private static RecyclerView grid(CollectActivity collect, Class<? extends Fragment> tab) {
        Fragment[] found = new Fragment[1];
        waitUntil("the tab " + tab.getSimpleName(), () -> {
            for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
                // Only a fragment of the given class that has a view counts; if several match, the
                // last one in the manager's list wins.
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        // Each tab's grid uses the same optRecycleView id inside its own fragment's view.
        return found[0].getView().findViewById(R.id.optRecycleView);
    }
}
