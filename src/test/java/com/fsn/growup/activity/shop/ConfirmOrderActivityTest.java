package com.fsn.growup.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fsn.growup.Answer;
import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.address.SelectAddressActivity;
import com.fsn.growup.entity.AddressInfo;
import com.fsn.growup.manager.PayManager;
import com.fsn.growup.network.util.HttpRequestManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Buying one goods at once, the checks before an order, and the pay requests. */
public class ConfirmOrderActivityTest extends AppTest {

    /** What the Alipay SDK answers here, where it cannot pay. */
    static final String UNPAID = "系统繁忙，请稍后再试";

    @Test
    public void buyNowPlacesAnUnpaidOrderAndPays() {
        String phone = newShopper(server);
        signIn(phone, "123456");
        JsonObject user = server.state.users.get(phone);
        address(server, user, "王妈妈", true);
        JsonObject office = address(server, user, "王经理", false);

        GoodsDetailActivity detail = GoodsDetailActivityTest.detail("g1");
        click(detail, R.id.toBuy);
        View norm = GoodsDetailActivityTest.norm(detail, "2");
        GoodsDetailActivityTest.choose(norm, R.id.normColorGroup, "精装版");
        GoodsDetailActivityTest.choose(norm, R.id.normSizeGroup, "12册");
        norm.findViewById(R.id.normPlus).performClick();
        norm.findViewById(R.id.normConfirm).performClick();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, started(detail));
        waitUntil("the preview", () -> text(confirm, R.id.goodsMoneyTotal).equals("合计：98.0"));
        assertEquals("收货人：王妈妈", text(confirm, R.id.userNameTv));
        assertEquals("20", text(confirm, R.id.useGoldTv));
        ViewGroup delivery = confirm.findViewById(R.id.goodsListLinear).findViewWithTag(0);
        TextView method = (TextView) delivery.getChildAt(1);
        assertEquals("快递¥10.00", method.getText().toString());

        // Another address from the address list.
        click(confirm, R.id.addressRelative);
        ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
        SelectAddressActivity select = open(SelectAddressActivity.class, forResult.intent);
        ListView addresses = select.findViewById(R.id.selectAddressListView);
        waitUntil("the addresses", () -> rows(addresses, "收件人：王经理").size() == 1);
        View row = rows(addresses, "收件人：王经理").get(0);
        addresses.performItemClick(row, addresses.getPositionForView(row), 0);
        shadowOf(confirm).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("收货人：王经理", text(confirm, R.id.userNameTv));

        // The delivery method changes the row and the total.
        delivery.performClick();
        ListView methods = dialog(confirm, "0").findViewById(R.id.expressListView);
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        assertEquals("门店自提¥0.00", method.getText().toString());
        assertEquals("合计：98.0", text(confirm, R.id.goodsMoneyTotal));

        type(confirm, R.id.editLeaveMessage, "周末送货");
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        payClock();
        click(confirm, R.id.commitOrder);
        waitForToast(UNPAID);
        assertTrue(confirm.isFinishing());
        JsonObject order = orders(server, user).get(0);
        assertEquals("0", order.get("orderStatus").getAsString());
        assertEquals("1", order.get("orderType").getAsString());
        assertEquals(office.get("id").getAsString(), order.get("addressId").getAsString());
        assertEquals("周末送货", order.get("userLeaveMessage").getAsString());
        assertEquals("1", order.get("payMethod").getAsString());
        JsonObject lease = order.getAsJsonArray("goodsLeases").get(0).getAsJsonObject();
        assertEquals("精装版", lease.get("goodsColor").getAsString());
        assertEquals(2, lease.get("goodsNumber").getAsInt());
        // 2 x 98 and the delivery fee, less 20 gold. The app sends every method id of the store,
        // so the server takes the first one.
        assertEquals("186.00", order.get("orderPrice").getAsString());
        assertTrue("the buy-now line is used up", lines(server, user).isEmpty());
    }

    @Test
    public void theChecksStopBeforeAnyRequest() {
        String phone = newShopper(server);
        signIn(phone, "123456");
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, buyNow("g4"));
        waitUntil("the preview", () -> text(confirm, R.id.goodsMoneyTotal).equals("合计：49.0"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.noAddress).getVisibility());
        int asked = queued();

        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(true);
        click(confirm, R.id.commitOrder);
        assertEquals(confirm.getString(R.string.pleaseSelectAddress), notice());

        JsonObject home = address(server, server.state.users.get(phone), "李妈妈", false);
        AddressInfo picked = new AddressInfo();
        picked.setId(home.get("id").getAsString());
        click(confirm, R.id.noAddress);
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", picked));
        ((CheckBox) confirm.findViewById(R.id.zfbCheckBox)).setChecked(false);
        click(confirm, R.id.commitOrder);
        assertEquals(confirm.getString(R.string.selectPayType), notice());

        ((CheckBox) confirm.findViewById(R.id.wxCheckBox)).setChecked(true);
        click(confirm, R.id.commitOrder);
        waitForToast("请先安装微信客户端");
        assertEquals("nothing was sent", asked + 1, queued());
        assertTrue(orders(server, server.state.users.get(phone)).isEmpty());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void payRequestsAreMadeOutForUnpaidOrdersOnly() {
        String phone = newShopper(server);
        signIn(phone, "123456");
        JsonObject order = OrderListActivityTest.order(server, server.state.users.get(phone), "0", "g4");
        String id = order.get("orderId").getAsString();

        Answer<JSONObject> weChat = new Answer<>();
        PayManager.WeXinPay(context, 1, id, 0, weChat);
        assertEquals("Sign=WXPay", weChat.await().success.optString("package"));
        assertFalse(weChat.success.optString("prepayid").isEmpty());
        assertEquals(32, weChat.success.optString("sign").length());
        Answer<JSONObject> alipay = new Answer<>();
        PayManager.ZhiFuBaoPay(context, 1, id, 0, alipay);
        assertTrue(alipay.await().success.optString("data").contains("%22total_amount%22%3A%2249.00%22"));
        // A course order is not paid as a goods order.
        Answer<JSONObject> wrongType = new Answer<>();
        PayManager.ZhiFuBaoPay(context, 3, id, 0, wrongType);
        assertEquals("订单不存在", wrongType.await().error);

        synchronized (server.state) {
            order.addProperty("orderStatus", "1");
        }
        Answer<JSONObject> paid = new Answer<>();
        PayManager.WeXinPay(context, 1, id, 0, paid);
        assertEquals("该订单不是待付款订单", paid.await().error);
    }

    /** The intent GoodsDetailActivity's 立即购买 sends for one goods of its first colour and size. */
    static Intent buyNow(String goodsId) {
        GoodsDetailActivity detail = GoodsDetailActivityTest.detail(goodsId);
        click(detail, R.id.toBuy);
        View norm = GoodsDetailActivityTest.norm(detail, "2");
        ((RadioButton) ((RadioGroup) norm.findViewById(R.id.normColorGroup)).getChildAt(0)).performClick();
        ((RadioButton) ((RadioGroup) norm.findViewById(R.id.normSizeGroup)).getChildAt(0)).performClick();
        norm.findViewById(R.id.normConfirm).performClick();
        return started(detail);
    }

    /** A new user (password 123456) whose role is 3 and who has 20 gold; returns the phone. */
    static String newShopper(StubServer server) {
        synchronized (server.state) {
            JsonObject user = server.state.catalogue.getAsJsonObject("newUser").deepCopy();
            String uuid = server.state.newId();
            String phone = String.format("139%08d", Integer.parseInt(uuid));
            user.addProperty("uuid", uuid);
            user.addProperty("userPhone", phone);
            user.addProperty("userPassword", "e10adc3949ba59abbe56e057f20f883e");
            user.addProperty("userName", "买家" + uuid);
            user.addProperty("userRole", "3");
            user.addProperty("userGold", "20");
            server.state.users.put(phone, user);
            return phone;
        }
    }

    static JsonObject address(StubServer server, JsonObject user, String name, boolean isDefault) {
        synchronized (server.state) {
            JsonObject address = new JsonObject();
            address.addProperty("id", server.state.newId());
            address.addProperty("uuid", user.get("uuid").getAsString());
            address.addProperty("receiverName", name);
            address.addProperty("receiverPhone", "13912345678");
            address.addProperty("receiverArea", "北京市北京市海淀区");
            address.addProperty("receiverStreet", "学院路1号");
            address.addProperty("receiverDetail", "学院路1号");
            address.addProperty("isDefaultAddress", isDefault ? "1" : "0");
            server.state.addresses.add(address);
            return address;
        }
    }

    /** The user's orders at the server, newest first. */
    static List<JsonObject> orders(StubServer server, JsonObject user) {
        synchronized (server.state) {
            List<JsonObject> orders = server.state.owned(server.state.orders, user);
            java.util.Collections.reverse(orders);
            return orders;
        }
    }

    /** The user's cart lines at the server. */
    static List<JsonObject> lines(StubServer server, JsonObject user) {
        synchronized (server.state) {
            return server.state.owned(server.state.cartLines, user);
        }
    }

    /** Volley's sequence number, which counts the app's requests (and this call). */
    private static int queued() {
        return HttpRequestManager.sRequestQueue.getSequenceNumber();
    }

    /** The content of the dialog fragment shown under this tag. */
    static View dialog(FragmentActivity activity, String tag) {
        waitUntil("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    /** The message of the notice dialog shown last, which is then closed. */
    private static String notice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a list that show this text somewhere. */
    static List<View> rows(ViewGroup list, String text) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView view : findAll(list.getChildAt(i), TextView.class)) {
                if (view.getText().toString().equals(text)) {
                    rows.add(list.getChildAt(i));
                    break;
                }
            }
        }
        return rows;
    }
}
