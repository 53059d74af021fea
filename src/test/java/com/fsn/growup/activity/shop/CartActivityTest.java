/*
 * Drives the cart screen, whose view pager holds a goods list at position 0 and a course list at
 * position 1, against the stub server's cart lines and orders. Goods lines are added through
 * GoodsManager.addToCart, and course lines are written straight into server state by courseLine.
 * Goods checkout goes to ConfirmOrderActivity and becomes one order per store sharing a mergeId;
 * course checkout goes to ConfirmCourseActivity. The tall h2000dp screen keeps every line laid out
 * for the rows helper, and one test uses a short screen so rows scroll off. price, page and the
 * helpers imported from ConfirmOrderActivityTest read back the results.
 */
package com.fsn.growup.activity.shop;

import static com.fsn.growup.activity.shop.ConfirmOrderActivityTest.lines;
import static com.fsn.growup.activity.shop.ConfirmOrderActivityTest.orders;
import static com.fsn.growup.activity.shop.ConfirmOrderActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fsn.growup.Answer;
import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.manager.GoodsManager;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The cart: its goods and course tabs, deleting and selecting lines, and checking out. */
@Config(qualifiers = "h2000dp")
public class CartActivityTest extends AppTest {

    @Test
    public void listsBothCartsDeletesSelectsAndChecksOutGoods() {
        JsonObject user = newUser("20");
        address(user, "张妈妈", true);
        addToCart("g1", 1, "经典版", "6册");
        addToCart("g2", 2, "红色", "小号");
        addToCart("g4", 1, "24色", "盒装");
        courseLine(user, "c2");
        CartActivity cart = open(CartActivity.class);
        ListView goods = page(cart, 0);
        // rows(goods, "删除") matches each line by its delete label, so this counts goods lines and
        // leaves out the header.
        waitUntil("three goods lines", () -> rows(goods, "删除").size() == 3);
        View book = rows(goods, "儿童绘本套装").get(0);
        // A goods row shows colour and size joined by two spaces, the count and the unit price.
        // All three texts must appear in the 儿童绘本套装 row.
        assertEquals(3, findAll(book, android.widget.TextView.class).stream().filter(view -> view.getText().toString()
                .matches("经典版  6册|数量：1件|￥98.00")).count());
        ListView courses = page(cart, 1);
        waitUntil("the course line", () -> rows(courses, "趣味数学思维直播课").size() == 1);
        // Switching back to tab 0 puts the goods list on screen for the clicks below.
        page(cart, 0);

        // A deleted line is gone from the next list.
        rows(goods, "儿童水彩笔套装").get(0).findViewById(R.id.deleteBtn).performClick();
        waitUntil("two goods lines", () -> rows(goods, "删除").size() == 2);
        assertTrue(rows(goods, "儿童水彩笔套装").isEmpty());
        // Three lines remain at the server, two goods and the course line, which shows the delete
        // reached the server.
        assertEquals(3, lines(user).size());

        rows(goods, "儿童绘本套装").get(0).findViewById(R.id.cartLeftCb).performClick();
        // Only the 98 book is ticked, so the total is that single line.
        assertEquals("合计：¥98.0", text(cart, R.id.cartTotalPrice));
        CheckBox all = cart.findViewById(R.id.cartSelectAll);
        all.performClick();
        // 98 and 2 x 159.
        waitUntil("the total of all", () -> text(cart, R.id.cartTotalPrice).equals("合计：¥416.0"));
        // Select-all ticks every goods line, so the total becomes 98 + 2 × 159 = 416, and the box
        // stays checked.
        assertTrue(all.isChecked());

        click(cart, R.id.cartBalance);
        Intent intent = started(cart);
        // ConfirmOrderActivity is opened from this exact intent, so its preview is built from what
        // the cart passed.
        assertEquals(1, intent.getIntExtra("openType", 0));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, intent);
        // 98 and 2 x 159, with the delivery fees of the stores' first methods, 10 and 15.
        waitUntil("the preview", () -> text(confirm, R.id.goodsMoneyTotal).equals("合计：441.0"));
        // Exactly one row names this store, which shows the lines are grouped under store rows.
        assertEquals(1, rows(confirm.findViewById(R.id.goodsListLinear), "童趣玩具店").size());
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        payClock();
        click(confirm, R.id.commitOrder);
        waitForToast(UNPAID);
        // One order per store, paid together; the course line stays in the cart.
        List<JsonObject> orders = orders(user);
        assertEquals(2, orders.size());
        // Orders are newest first. 333 is 2 × 159 + 15, and 88 is 98 + 10 less the user's 20 gold,
        // so the two orders add up to the previewed 441 less 20.
        assertEquals("333.00", orders.get(0).get("orderPrice").getAsString());
        assertEquals("88.00", orders.get(1).get("orderPrice").getAsString());
        // The shared mergeId ties both per-store orders to one payment.
        assertEquals(orders.get(0).get("mergeId"), orders.get(1).get("mergeId"));
        assertEquals("0", orders.get(0).get("orderStatus").getAsString());
        // Only the course line is left, because the goods checkout removes just the goods lines.
        assertEquals(1, lines(user).size());
    }

    @Test
    public void checksOutCoursesThroughConfirmCourse() {
        JsonObject user = newUser("20");
        courseLine(user, "c2");
        courseLine(user, "c3");
        CartActivity cart = open(CartActivity.class);
        ListView courses = page(cart, 1);
        waitUntil("two course lines", () -> rows(courses, "删除").size() == 2);
        rows(courses, "趣味数学思维直播课").get(0).findViewById(R.id.cartLeftCb).performClick();
        assertEquals("合计：¥99.0", text(cart, R.id.cartTotalPrice));
        click(cart, R.id.cartBalance);
        Intent intent = started(cart);
        // The course checkout passes the chosen GoodsInfo list as a serializable extra; one entry
        // means only the ticked course travels.
        assertEquals(1, ((List<GoodsInfo>) intent.getSerializableExtra("dataList")).size());

        ConfirmCourseActivity confirm = open(ConfirmCourseActivity.class, intent);
        assertEquals("合计：99.0", text(confirm, R.id.goodsMoneyTotal));
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        payClock();
        click(confirm, R.id.commitOrder);
        waitForToast(UNPAID);
        JsonObject order = orders(user).get(0);
        // orderType 3 is stored for the course order, while goods orders elsewhere carry 1.
        assertEquals("3", order.get("orderType").getAsString());
        assertEquals("0", order.get("orderStatus").getAsString());
        // The price is the full 99.00 even though the user has 20 gold, unlike the goods checkout
        // above.
        assertEquals("99.00", order.get("orderPrice").getAsString());
        List<JsonObject> left = lines(user);
        assertEquals(1, left.size());
        // Only the course that was checked out leaves the cart; c3 stays.
        assertEquals("c3", left.get(0).get("goodsId").getAsString());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aTickedLineStaysTickedWhenScrolledAwayAndBack() {
        // The short h470dp screen makes the list overflow, so the first line's view scrolls off
        // and is rebuilt. The test checks that the tick and the total survive this.
        newUser("20");
        addToCart("g1", 1, "经典版", "6册");
        addToCart("g2", 2, "红色", "小号");
        addToCart("g3", 1, "白色", "标准版");
        addToCart("g4", 1, "24色", "盒装");
        // Adding g4 again with another colour makes a separate line, five lines in all.
        addToCart("g4", 1, "36色", "盒装");
        CartActivity cart = open(CartActivity.class);
        ListView goods = page(cart, 0);
        // Five lines after the list's pull-to-refresh header.
        waitUntil("the goods lines", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 6);
        // rows only sees laid-out children, so index 0 is the topmost visible line, the first
        // goods line.
        rows(goods, "删除").get(0).findViewById(R.id.cartLeftCb).performClick();
        String total = text(cart, R.id.cartTotalPrice);
        // Selecting position 5 scrolls to the last line. Waiting for the first visible position to
        // pass 1 confirms the first line has left the screen.
        goods.setSelection(5);
        waitUntil("the last line", () -> goods.getFirstVisiblePosition() > 1);
        // Position 1 is the first line after the header.
        goods.setSelection(1);
        waitUntil("the first line", () -> goods.getFirstVisiblePosition() == 1);
        assertTrue(((CheckBox) rows(goods, "删除").get(0).findViewById(R.id.cartLeftCb)).isChecked());
        // An unchanged total shows that scrolling neither dropped nor re-added the ticked line.
        assertEquals(total, text(cart, R.id.cartTotalPrice));
    }

    @Test
    public void eachStoreKeepsItsDeliveryMethodInTheTotalAndTheOrder() {
        // With newUser("0") no gold is taken, so each order is its goods plus its fee.
        JsonObject user = newUser("0");
        address(user, "张妈妈", true);
        addToCart("g1", 2, "经典版", "6册");
        addToCart("g4", 1, "24色", "盒装");
        CartActivity cart = open(CartActivity.class);
        ListView goods = page(cart, 0);
        waitUntil("two goods lines", () -> rows(goods, "删除").size() == 2);
        rows(goods, "儿童绘本套装").get(0).findViewById(R.id.cartLeftCb).performClick();
        rows(goods, "儿童水彩笔套装").get(0).findViewById(R.id.cartLeftCb).performClick();
        click(cart, R.id.cartBalance);
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, started(cart));
        // 2 x 98 and 49, with 快递 10 and 顺丰速运 15.
        waitUntil("the preview", () -> text(confirm, R.id.goodsMoneyTotal).equals("合计：270.0"));
        // The delivery row of the first store is found by its tag 0, and clicking it opens the
        // dialog of methods.
        confirm.findViewById(R.id.goodsListLinear).findViewWithTag(0).performClick();
        ListView methods = dialog(confirm, "0").findViewById(R.id.expressListView);
        // Item 1 is the store's second method. Picking it takes its 10 fee off the total: 270 − 10
        // = 260.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        assertEquals("合计：260.0", text(confirm, R.id.goodsMoneyTotal));

        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        payClock();
        click(confirm, R.id.commitOrder);
        waitForToast(UNPAID);
        List<JsonObject> orders = orders(user);
        assertEquals(2, orders.size());
        // 门店自提 for the first store, 顺丰速运 for the second.
        assertEquals(List.of("196.00", "64.00"), List.of(price(orders, "g1"), price(orders, "g4")));
    }

    @Test
    public void aDeletedLastLineCannotBeCheckedOut() {
        JsonObject user = newUser("20");
        addToCart("g4", 1, "24色", "盒装");
        courseLine(user, "c2");
        CartActivity cart = open(CartActivity.class);
        // Both tabs get the same check: tick the only line, delete it, and the checkout must then
        // refuse without starting anything.
        for (int tab = 0; tab < 2; tab++) {
            ListView list = page(cart, tab);
            waitUntil("one line", () -> rows(list, "删除").size() == 1);
            rows(list, "删除").get(0).findViewById(R.id.cartLeftCb).performClick();
            rows(list, "删除").get(0).findViewById(R.id.deleteBtn).performClick();
            // The list is hidden once it has no lines, which marks the deletion as applied.
            waitUntil("the empty cart", () -> list.getVisibility() == View.GONE);
            // Resetting makes sure the asserted toast comes from this tab's checkout click.
            ShadowToast.reset();
            click(cart, R.id.cartBalance);
            assertEquals(null, started(cart));
            assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        }
        // Both deletions reached the server, so no cart line remains.
        assertTrue(lines(user).isEmpty());
    }

    @Test
    public void aFailedPayRequestIsShownAndTheCourseOrderStaysOpen() {
        JsonObject user = newUser("20");
        courseLine(user, "c2");
        CartActivity cart = open(CartActivity.class);
        ListView courses = page(cart, 1);
        waitUntil("the course line", () -> rows(courses, "删除").size() == 1);
        rows(courses, "删除").get(0).findViewById(R.id.cartLeftCb).performClick();
        click(cart, R.id.cartBalance);
        ConfirmCourseActivity confirm = open(ConfirmCourseActivity.class, started(cart));
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        // The commit is clicked online so the order is created; only the wait that follows runs
        // inside offline, where the pay request fails.
        click(confirm, R.id.commitOrder);
        // The order is placed; the pay request made on its answer cannot get through.
        offline(() -> waitForToast(NO_CONNECTION));
        // One order exists at the server and the screen stays open after the failure.
        assertEquals(1, orders(user).size());
        assertFalse(confirm.isFinishing());
    }

    /** The price of the order of this goods. */
    private static String price(List<JsonObject> orders, String goodsId) {
        // Only the first lease of each order is checked, which is enough here because each order
        // holds one goods.
        for (JsonObject order : orders) {
            if (order.getAsJsonArray("goodsLeases").get(0).getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return order.get("orderPrice").getAsString();
            }
        }
        // Throwing fails the test with the missing goodsId instead of returning null.
        throw new AssertionError("no order of " + goodsId);
    }

    /** Adds goods to the signed-in user's cart as GoodsDetailActivity does. */
    private void addToCart(String goodsId, int count, String color, String size) {
        Answer<JSONObject> added = new Answer<>();
        // The test waits on the Answer so the line exists at the server before the cart opens; a
        // non-null error fails the test.
        GoodsManager.addToCart(context, goodsId, 1, "0", count, color, size, added);
        assertEquals(null, added.await().error);
    }

    /** A course line in the user's cart, as cart/addCourseToCart writes it. */
    private void courseLine(JsonObject user, String courseId) {
        // The line is built under the state lock and copies the name, cover and current unit price
        // from the course record. The cart therefore shows it like any other course line.
        synchronized (server.state) {
            JsonObject course = server.state.find("courses", courseId);
            JsonObject line = new JsonObject();
            line.addProperty("uuid", user.get("uuid").getAsString());
            line.addProperty("shoppingGoodsId", server.state.newId());
            line.addProperty("goodsType", 3);
            line.addProperty("goodsId", courseId);
            line.addProperty("goodsName", course.get("courseTitle").getAsString());
            line.addProperty("goodsPicUrl", course.get("coverPic").getAsString());
            line.addProperty("goodsUnitPrice", course.get("courseNowUnitPrice").getAsString());
            line.addProperty("hidden", false);
            server.state.cartLines.add(line);
        }
    }

    /** Shows the cart tab at this position and returns its list. */
    private static ListView page(CartActivity cart, int position) {
        // pageList moves the pager to this page and returns that page's ListView.
        return pageList(cart, R.id.cartViewPager, position);
    }
}
