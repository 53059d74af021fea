package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/** Purchased videos: the videos and courses of the user's paid course orders. */
public class DownLoadActivityTest extends AppTest {

    @Test
    public void listsOnlyWhatPaidCourseOrdersHold() {
        signIn(CollectActivityTest.PHONE, "123456");
        synchronized (server.state) {
            JsonObject user = server.state.users.get(CollectActivityTest.PHONE);
            server.state.orders.removeAll(server.state.owned(server.state.orders, user));
            order(user, "3", "1", "v2");
            order(user, "3", "3", "c2");
            order(user, "3", "0", "v1");
            order(user, "3", "5", "c1");
            order(user, "1", "1", "v3");
        }
        DownLoadActivity download = open(DownLoadActivity.class);
        RecyclerView grid = download.findViewById(R.id.optRecycleView);
        waitUntil("the videos", () -> grid.getChildCount() > 0);
        assertEquals(List.of("绘本故事", "趣味数学思维直播课"), CollectActivityTest.titles(grid, R.id.gridTitle));
    }

    /** An order of the user with one line holding the course or video id. */
    private void order(JsonObject user, String type, String status, String id) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", id);
        line.addProperty("goodsNumber", "1");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("uuid", user.get("uuid").getAsString());
        order.addProperty("orderId", server.state.newId());
        order.addProperty("orderType", type);
        order.addProperty("orderStatus", status);
        order.addProperty("deleted", false);
        order.add("goodsLeases", lines);
        server.state.orders.add(order);
    }
}
