/*
 * Checks the order list: its tabs by status and what each order's buttons do at the server. A new
 * user is given one order of the same goods in each status from 0 to 5, and the list is opened
 * once the first tab shows all six. The button table gives each status its expected label and
 * buttons and is indexed by status. Button presses go through press and act, which wait for the
 * order's row, tap and, for act, check the toast and the new status in the server state. Rows are
 * read from the ListView's child views, and the tall screen qualifier gives room for all six rows
 * and the header.
 */
package com.fsn.growup.activity.shop;

import static com.fsn.growup.activity.shop.ConfirmOrderActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.mine.MemberBuyActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders: the tabs by status and what each order's buttons do at the server. */
@Config(qualifiers = "h2000dp")
public class OrderListActivityTest extends AppTest {

    /** Status label, left and right button per status ("" for a hidden button). */
    private static final String[][] BUTTONS = {
            {"待付款", "取消订单", "去付款"}, {"待发货", "申请退款", "提醒发货"}, {"待收货", "查看物流", "确认收货"},
            {"待评价", "申请售后", "评价"}, {"售后中", "查看进度", "取消申请"}, {"已取消", "", "删除订单"}};

    @Test
    public void eachTabListsTheOrdersOfItsStatusWithTheirButtons() {
        List<JsonObject> made = new ArrayList<>();
        OrderListActivity orders = openWithAnOrderOfEachStatus(made);
        ListView all = tab(orders, 0);
        // Tab 0 lists every order, so each status row is checked there by its order number.
        for (int status = 0; status < 6; status++) {
            View row = row(all, number(made.get(status)));
            assertEquals(BUTTONS[status][0], label(row, R.id.orderStatus));
            assertEquals(BUTTONS[status][1], label(row, R.id.orderLeftBtn));
            assertEquals(BUTTONS[status][2], label(row, R.id.orderRightBtn));
            assertEquals("优选", label(row, R.id.orderType));
        }
        for (int status = 0; status < 6; status++) {
            // Tab status + 1 holds only the orders of that status, so each of tabs 1 to 6 must
            // list exactly one order, the one made with that status.
            ListView list = tab(orders, status + 1);
            String number = number(made.get(status));
            waitUntil("the order of status " + status,
                    () -> orderRows(list).size() == 1 && rows(list, "订单编号：" + number).size() == 1);
            assertEquals(BUTTONS[status][0], label(row(list, number), R.id.orderStatus));
        }
    }

    @Test
    public void theButtonsMoveTheOrderOnTheServer() {
        List<JsonObject> made = new ArrayList<>();
        OrderListActivity orders = openWithAnOrderOfEachStatus(made);
        ListView all = tab(orders, 0);

        press(all, made.get(0), R.id.orderRightBtn);
        Intent pay = started(orders);
        assertEquals(MemberBuyActivity.class.getName(), pay.getComponent().getClassName());
        // Paying an order opens the member buy page with buyType 3, the order's money and the
        // goods name as its info.
        assertEquals(3, pay.getIntExtra("buyType", 0));
        assertEquals("49.00", pay.getStringExtra("money"));
        assertEquals("儿童水彩笔套装", pay.getStringExtra("orderInfo"));
        press(all, made.get(3), R.id.orderRightBtn);
        assertEquals(GoodsEvaluateActivity.class.getName(), started(orders).getComponent().getClassName());

        // Each step is checked by its new server status: cancelling 0 gives 5, reminding 1 stays 1
        // and counts a reminder, confirming 2 gives 3, applying on 3 gives 4, withdrawing on 4
        // returns to 3, and deleting 5 stays 5 but sets deleted.
        act(all, made.get(0), R.id.orderLeftBtn, "取消成功", "5");
        act(all, made.get(1), R.id.orderRightBtn, "操作成功", "1");
        assertEquals(1, made.get(1).get("reminders").getAsInt());
        act(all, made.get(2), R.id.orderRightBtn, "操作成功", "3");
        act(all, made.get(3), R.id.orderLeftBtn, "申请成功", "4");
        act(all, made.get(4), R.id.orderRightBtn, "取消成功", "3");
        act(all, made.get(5), R.id.orderRightBtn, "操作成功", "5");
        assertTrue(made.get(5).get("deleted").getAsBoolean());
        // The deleted order leaves the all tab, so its row count drops from 6 to 5.
        waitUntil("the deleted order gone", () -> orderRows(all).size() == 5);

        // A step the order's status does not allow is refused.
        ListView cancelled = tab(orders, 6);
        waitUntil("the cancelled order", () -> rows(cancelled, "订单编号：" + number(made.get(0))).size() == 1);
        synchronized (server.state) {
            // The server's status is changed under the state's lock while the row still shows the
            // cancelled buttons, so the delete tap is sent for a status that does not allow it.
            made.get(0).addProperty("orderStatus", "2");
        }
        ShadowToast.reset();
        press(cancelled, made.get(0), R.id.orderRightBtn);
        waitForToast("删除失败");
        // The refused delete leaves the order undeleted.
        assertFalse(made.get(0).get("deleted").getAsBoolean());
    }

    /**
     * Opens the order list of a new user who has an order of 儿童水彩笔套装 in each status from 0 to 5
     * (added to made in that order), once its first tab lists them all.
     */
    private static OrderListActivity openWithAnOrderOfEachStatus(List<JsonObject> made) {
        JsonObject user = newUser("20");
        for (int status = 0; status < 6; status++) {
            // The orders are all for g4 and added in status order, so made.get(status) is the
            // order of that status.
            made.add(order(user, "1", String.valueOf(status), "g4"));
        }
        OrderListActivity orders = open(OrderListActivity.class);
        ListView all = tab(orders, 0);
        waitUntil("all orders", () -> orderRows(all).size() == 6);
        return orders;
    }

    /** Shows the tab at this position and returns its list. */
    private static ListView tab(OrderListActivity orders, int position) {
        return pageList(orders, R.id.orderViewPager, position);
    }

    private static String number(JsonObject order) {
        return order.get("orderNum").getAsString();
    }

    /** Taps a button of the order's row, waits for the toast and for the order's new status. */
    private void act(ListView list, JsonObject order, int button, String toast, String status) {
        // The toast is reset first because several steps end in the same toast text, and an old
        // one would satisfy the wait.
        ShadowToast.reset();
        press(list, order, button);
        waitForToast(toast);
        // The order object is the server's own record, so it is read under the state's lock.
        synchronized (server.state) {
            assertEquals(status, order.get("orderStatus").getAsString());
        }
    }

    private static void press(ListView list, JsonObject order, int button) {
        String number = number(order);
        // The list fills in from the server, so the row is awaited before tapping.
        waitUntil("the order " + number, () -> rows(list, "订单编号：" + number).size() == 1);
        row(list, number).findViewById(button).performClick();
    }

    /** The order rows of a list, below its pull header. */
    private static List<View> orderRows(ListView list) {
        // Only children holding an order number count, which leaves out the pull header and any
        // other non-order child.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.orderNumber) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static View row(ListView list, String number) {
        return rows(list, "订单编号：" + number).get(0);
    }

    private static String label(View row, int id) {
        TextView view = row.findViewById(id);
        // A button that is not visible reads as "", matching the empty entries in the button
        // table; other views return their text as is.
        return view instanceof Button && view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }
}
