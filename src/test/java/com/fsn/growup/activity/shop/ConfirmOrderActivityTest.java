/*
 * Tests ConfirmOrderActivity on the buy-now path, where the goods detail screen's buy dialog picks
 * colour, size and count and starts the confirm screen. One test changes the address through
 * SelectAddressActivity's result and the delivery method through the store's dialog, then checks
 * the stored order. Another proves the address and payment checks run before any request. A third
 * opens the screen offline, so the preview fails and commit finds nothing to order. The static
 * helpers buyNow, orders, lines and rows are shared with CartActivityTest and read the shared
 * StubServer's state.
 */
package com.fsn.growup.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.address.SelectAddressActivity;
import com.fsn.growup.entity.AddressInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Buying one goods at once, and the checks before an order. */
public class ConfirmOrderActivityTest extends AppTest {

    @Test
    public void buyNowPlacesAnUnpaidOrderAndPays() {
        JsonObject user = newUser("20");
        address(user, "王妈妈", true);
        JsonObject office = address(user, "王经理", false);

        GoodsDetailActivity detail = GoodsDetailActivityTest.detail("g1");
        click(detail, R.id.toBuy);
        View norm = dialog(detail, "2");
        GoodsDetailActivityTest.choose(norm, R.id.normColorGroup, "精装版");
        GoodsDetailActivityTest.choose(norm, R.id.normSizeGroup, "12册");
        // normPlus raises the count from 1 to 2, which gives the 2 × 98 in the totals below.
        norm.findViewById(R.id.normPlus).performClick();
        norm.findViewById(R.id.normConfirm).performClick();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, started(detail));
        // 2 x 98 and the fee of the first delivery method.
        waitUntil("the preview", () -> text(confirm, R.id.goodsMoneyTotal).equals("合计：206.0"));
        assertEquals("收货人：王妈妈", text(confirm, R.id.userNameTv));
        // The gold row shows the user's 20, and the stored price is later reduced by that amount.
        assertEquals("20", text(confirm, R.id.useGoldTv));
        // Tag 0 marks the first store's delivery row, and its second child is the method text;
        // both are kept to see them change later.
        ViewGroup delivery = confirm.findViewById(R.id.goodsListLinear).findViewWithTag(0);
        TextView method = (TextView) delivery.getChildAt(1);
        assertEquals("快递¥10.00", method.getText().toString());

        // Another address from the address list.
        click(confirm, R.id.addressRelative);
        // The address row starts SelectAddressActivity for a result. Its intent is used both to
        // build that screen and to route the result back.
        ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
        SelectAddressActivity select = open(SelectAddressActivity.class, forResult.intent);
        ListView addresses = select.findViewById(R.id.selectAddressListView);
        waitUntil("the addresses", () -> rows(addresses, "收件人：王经理").size() == 1);
        View row = rows(addresses, "收件人：王经理").get(0);
        // getPositionForView turns the row view into the adapter position that performItemClick
        // expects.
        addresses.performItemClick(row, addresses.getPositionForView(row), 0);
        // receiveResult hands the confirm screen the result intent the selection screen set, as
        // the system would when it finishes.
        shadowOf(confirm).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("收货人：王经理", text(confirm, R.id.userNameTv));

        // The delivery method changes the row and the total.
        delivery.performClick();
        ListView methods = dialog(confirm, "0").findViewById(R.id.expressListView);
        // Item 1 is the second method, whose fee is 0 instead of 10, so the total drops from 206
        // to 196.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        assertEquals("门店自提¥0.00", method.getText().toString());
        assertEquals("合计：196.0", text(confirm, R.id.goodsMoneyTotal));

        type(confirm, R.id.editLeaveMessage, "周末送货");
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        payClock();
        click(confirm, R.id.commitOrder);
        waitForToast(UNPAID);
        assertTrue(confirm.isFinishing());
        JsonObject order = orders(user).get(0);
        assertEquals("0", order.get("orderStatus").getAsString());
        assertEquals("1", order.get("orderType").getAsString());
        // The order must use the address picked from the list, not the default one shown first.
        assertEquals(office.get("id").getAsString(), order.get("addressId").getAsString());
        assertEquals("周末送货", order.get("userLeaveMessage").getAsString());
        // payMethod 1 is stored for the zfbCheckBox choice.
        assertEquals("1", order.get("payMethod").getAsString());
        JsonObject lease = order.getAsJsonArray("goodsLeases").get(0).getAsJsonObject();
        assertEquals("精装版", lease.get("goodsColor").getAsString());
        assertEquals(2, lease.get("goodsNumber").getAsInt());
        // 2 x 98 and the fee of the chosen 门店自提, less 20 gold.
        assertEquals("176.00", order.get("orderPrice").getAsString());
        assertTrue("the buy-now line is used up", lines(user).isEmpty());
    }

    @Test
    public void theChecksStopBeforeAnyRequest() {
        JsonObject user = newUser("20");
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, buyNow("g4"));
        // g4's first colour and size cost 49, plus the 15 fee. This user has no address, so the
        // noAddress prompt is visible.
        waitUntil("the preview", () -> text(confirm, R.id.goodsMoneyTotal).equals("合计：64.0"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.noAddress).getVisibility());
        // The address is created at the server, but it reaches the screen only as a result intent
        // carrying its id.
        AddressInfo picked = new AddressInfo();
        picked.setId(address(user, "李妈妈", false).get("id").getAsString());

        assertEquals("nothing was sent", 0, requestsOf(() -> {
            ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
            // First check: there is no address yet, so commit shows the select-address notice.
            click(confirm, R.id.commitOrder);
            assertEquals(confirm.getString(R.string.pleaseSelectAddress), notice());

            click(confirm, R.id.noAddress);
            shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putExtra("addressInfo", picked));
            ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(false);
            // With an address set but no payment box ticked, the payment-type check fires next.
            click(confirm, R.id.commitOrder);
            assertEquals(confirm.getString(R.string.selectPayType), notice());

            ((CheckBox) confirm.findViewById(R.id.wxCheckBox)).setChecked(true);
            // With the wx box ticked, the app stops at the missing client, still before any
            // request.
            click(confirm, R.id.commitOrder);
            waitForToast("请先安装微信客户端");
        }));
        assertTrue(orders(user).isEmpty());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aFailedPreviewIsShownAndOrdersNothing() {
        JsonObject user = newUser("20");
        Intent buy = buyNow("g4");
        List<ConfirmOrderActivity> opened = new ArrayList<>();
        // Only the opening runs offline, so the preview request fails. The list holds the activity
        // because a lambda cannot assign a local variable.
        offline(() -> opened.add(open(ConfirmOrderActivity.class, buy)));
        ConfirmOrderActivity confirm = opened.get(0);
        waitForToast(NO_CONNECTION);

        AddressInfo picked = new AddressInfo();
        picked.setId(address(user, "李妈妈", true).get("id").getAsString());
        // An address is supplied so the commit passes the address check and reaches the
        // empty-goods check.
        click(confirm, R.id.addressRelative);
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("addressInfo", picked));
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        click(confirm, R.id.commitOrder);
        // With no preview loaded, the screen has no goods to order and says so instead of sending.
        waitForToast("请选择要结算的商品");
        assertTrue(orders(user).isEmpty());
    }

    /** The intent GoodsDetailActivity's 立即购买 sends for one goods of its first colour and size. */
    static Intent buyNow(String goodsId) {
        // Clicking the first radio button of each group, whatever its label, lets this work for
        // any goods id.
        GoodsDetailActivity detail = GoodsDetailActivityTest.detail(goodsId);
        click(detail, R.id.toBuy);
        View norm = dialog(detail, "2");
        ((RadioButton) ((RadioGroup) norm.findViewById(R.id.normColorGroup)).getChildAt(0)).performClick();
        ((RadioButton) ((RadioGroup) norm.findViewById(R.id.normSizeGroup)).getChildAt(0)).performClick();
        norm.findViewById(R.id.normConfirm).performClick();
        return started(detail);
    }

    /** The user's orders at the server, newest first. */
    static List<JsonObject> orders(JsonObject user) {
        // StubServer.shared() is used instead of the server field because these helpers are
        // static.
        List<JsonObject> orders = owned(StubServer.shared().state.orders, user);
        // The reverse makes index 0 the most recent order, which callers read with get(0).
        Collections.reverse(orders);
        return orders;
    }

    /** The user's cart lines at the server. */
    static List<JsonObject> lines(JsonObject user) {
        return owned(StubServer.shared().state.cartLines, user);
    }

    /** The rows of a list that show this text somewhere. */
    static List<View> rows(ViewGroup list, String text) {
        List<View> rows = new ArrayList<>();
        // Each direct child of the list counts as a row. The break adds a row only once, even when
        // several of its texts match.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView view : findAll(list.getChildAt(i), TextView.class)) {
                // The test uses whole-text equality, not contains, so only a text that is exactly
                // this string matches.
                if (view.getText().toString().equals(text)) {
                    rows.add(list.getChildAt(i));
                    break;
                }
            }
        }
        return rows;
    }
}
