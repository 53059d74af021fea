package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Course progress lists the courses of the user's paid course orders. */
public class CourseProgressActivityTest extends AppTest {

    @Test
    public void listsTheCoursesOfPaidCourseOrdersOnly() {
        String phone = EveryDayTaskActivityTest.newUser(server, "0");
        signIn(phone, EveryDayTaskActivityTest.PASSWORD);
        synchronized (server.state) {
            String uuid = server.state.users.get(phone).get("uuid").getAsString();
            server.state.orders.add(order(uuid, "3", "1", "c2"));
            server.state.orders.add(order(uuid, "3", "0", "c3"));
            server.state.orders.add(order(uuid, "3", "5", "c4"));
            server.state.orders.add(order(uuid, "1", "3", "c1"));
        }
        CourseProgressActivity progress = open(CourseProgressActivity.class);
        RecyclerView list = progress.findViewById(R.id.courseProRecycle);
        waitUntil("the courses", () -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("趣味数学思维直播课", ((TextView) row.findViewById(R.id.courseTitle)).getText().toString());
        assertEquals("购买即返10金币", ((TextView) row.findViewById(R.id.courseMoney)).getText().toString());
    }

    /** An order of the user in State's shape, with one line of goodsId. */
    private JsonObject order(String uuid, String type, String status, String goodsId) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goodsId);
        line.addProperty("goodsName", goodsId);
        line.addProperty("goodsNumber", 1);
        line.addProperty("goodsUnitPrice", "99");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("uuid", uuid);
        order.addProperty("orderId", server.state.newId());
        order.addProperty("orderNum", "2018070100" + goodsId);
        order.addProperty("orderType", type);
        order.addProperty("orderStatus", status);
        order.addProperty("deleted", false);
        order.add("goodsLeases", lines);
        return order;
    }
}
