/*
 * Part of the stub server (see StubServer): orders and their payment. Placing an order from goods or
 * course cart lines (cart/submitCommodityOrder, cart/submitCourseOrder), the order lists and the
 * steps an order may take (Order/*, AfterSaleOrder/*), and the pay requests (wxPay/wxPrePay,
 * Pay/alipay/createOrder). Paying is not rebuilt: nothing here marks an order paid or shipped.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The merchant ids the pay requests are made out for. */
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_PARTNER_ID = "1000000001";
    private static final String ALIPAY_APP_ID = "2000000000000001";

    static void register(StubServer server) {
        // One order per store (status 0, to pay) with the delivery method of methodIds that the
        // store offers (else its first) and the gold spread over the stores; several stores are
        // paid together under a merged id. The lines leave the cart.
        server.on("cart/submitCommodityOrder", call -> {
            JsonObject user = call.user();
            List<String> ids = ShopApi.texts(call, "ids");
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject line : ShopApi.goodsLines(call.state, user)) {
                if (ids.contains(line.get("shoppingGoodsId").getAsString())) {
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) {
                throw new StubServer.Fail("请选择要结算的商品");
            }
            JsonObject address = UserApi.address(call, user, "请选择收货地址");
            String payMethod = payMethod(call);
            List<String> methodIds = ShopApi.texts(call, "methodIds");
            int gold = Math.max(0, Math.min(call.num("goldPrice", 0), ShopApi.gold(user)));
            Map<String, List<JsonObject>> stores = ShopApi.byStore(call.state, lines);
            String mergeId = stores.size() > 1 ? call.state.newId() : null;
            String orderId = null;
            for (Map.Entry<String, List<JsonObject>> store : stores.entrySet()) {
                JsonObject method = method(call.state.find("goodsStores", store.getKey()), methodIds);
                BigDecimal goodsTotal = ShopApi.total(store.getValue());
                int used = Math.min(gold, goodsTotal.intValue());
                gold -= used;
                BigDecimal fee = method == null ? BigDecimal.ZERO : method.get("logisticFee").getAsBigDecimal();
                BigDecimal price = goodsTotal.add(fee).subtract(BigDecimal.valueOf(used));
                JsonObject order = newOrder(call, user, "1", store.getValue(), price, payMethod);
                order.addProperty("addressId", address.get("id").getAsString());
                order.addProperty("mergeId", mergeId);
                orderId = order.get("orderId").getAsString();
            }
            call.state.cartLines.removeAll(lines);
            return placed(mergeId != null ? mergeId : orderId, mergeId != null);
        });
        server.on("cart/submitCourseOrder", call -> {
            JsonObject user = call.user();
            List<String> ids = ShopApi.texts(call, "ids");
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject line : call.state.owned(call.state.cartLines, user)) {
                if (line.get("goodsType").getAsString().equals("3") && ids.contains(line.get("shoppingGoodsId").getAsString())) {
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) {
                throw new StubServer.Fail("请选择要结算的课程");
            }
            JsonObject order = newOrder(call, user, "3", lines, ShopApi.total(lines), payMethod(call));
            call.state.cartLines.removeAll(lines);
            return placed(order.get("orderId").getAsString(), false);
        });
        list(server, "Order/allOrders", null);
        list(server, "Order/pendingPayOrders", "0");
        list(server, "Order/tobeDeliverOrders", "1");
        list(server, "Order/toReceiveOrders", "2");
        list(server, "Order/boughtOrders", "3");
        list(server, "Order/aftersaleOrders", "4");
        list(server, "Order/cancledOrders", "5");
        server.on("Order/cancleOrder", call -> move(order(call), "0", "5", "该订单不能取消"));
        server.on("Order/noticeShipment", call -> {
            JsonObject order = order(call);
            move(order, "1", "1", "该订单不是待发货订单");
            JsonElement reminders = order.get("reminders");
            order.addProperty("reminders", reminders == null ? 1 : reminders.getAsInt() + 1);
            return null;
        });
        server.on("Order/confirmReceive", call -> move(order(call), "2", "3", "该订单不是待收货订单"));
        server.on("AfterSaleOrder/submitAftersaleApply", call -> move(order(call), "3", "4", "该订单不能申请售后"));
        server.on("AfterSaleOrder/cancleApplyAftersale", call -> move(order(call), "4", "3", "该订单没有售后申请"));
        server.on("Order/deleteOrder", call -> {
            JsonObject order = order(call);
            move(order, "5", "5", "只能删除已取消的订单");
            order.addProperty("deleted", true);
            return null;
        });
        server.on("wxPay/wxPrePay", call -> {
            List<JsonObject> orders = unpaid(call);
            return wxPrepay("wx" + orders.get(0).get("orderNum").getAsString() + call.state.newId());
        });
        server.on("Pay/alipay/createOrder", call -> {
            List<JsonObject> orders = unpaid(call);
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonObject order : orders) {
                amount = amount.add(order.get("orderPrice").getAsBigDecimal());
            }
            JsonObject first = orders.get(0).getAsJsonArray("goodsLeases").get(0).getAsJsonObject();
            return alipayOrder(call.str("orderId"), amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    first.get("goodsName").getAsString());
        });
    }

    /** The WeChat pay parameters of a prepay id, with a stand-in sign (MD5 of the fields). */
    static JsonObject wxPrepay(String prepayId) {
        JsonObject data = new JsonObject();
        data.addProperty("partnerid", WX_PARTNER_ID);
        data.addProperty("prepayid", prepayId);
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", LoginApi.md5(String.valueOf(RANDOM.nextLong())));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay's MD5 sign hashes the sorted fields followed by &key= and the merchant's API
        // key; this one hashes the fields without any key.
        data.addProperty("sign", LoginApi.md5("appid=" + WX_APP_ID + "&noncestr=" + data.get("noncestr").getAsString()
                + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID + "&prepayid=" + prepayId
                + "&timestamp=" + data.get("timestamp").getAsString()).toUpperCase());
        return data;
    }

    /** The Alipay order string of a trade (answered as data), with a stand-in sign (MD5 of it). */
    static String alipayOrder(String tradeNo, String amount, String subject) {
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", tradeNo);
        content.addProperty("total_amount", amount);
        content.addProperty("subject", subject);
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String text = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(content.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        // With sign_type RSA2, Alipay expects a Base64 SHA256withRSA signature over the unencoded
        // fields made with the app's private key; this sign is the hex MD5 of the already
        // URL-encoded text instead.
        return text + "&sign=" + encode(LoginApi.md5(text));
    }

    private static String payMethod(Call call) {
        int method = call.num("payMethod", 0);
        if (method != 1 && method != 2) {
            throw new StubServer.Fail("请选择支付方式");
        }
        return String.valueOf(method);
    }

    /** The store's delivery method named in ids, else its first; null for a store without any. */
    private static JsonObject method(JsonObject store, List<String> ids) {
        JsonArray methods = store.getAsJsonArray("methodList");
        if (methods == null || methods.size() == 0) {
            return null;
        }
        for (JsonElement method : methods) {
            if (ids.contains(method.getAsJsonObject().get("id").getAsString())) {
                return method.getAsJsonObject();
            }
        }
        return methods.get(0).getAsJsonObject();
    }

    /** A new order (status 0, to pay) of the lines, at price. */
    private static JsonObject newOrder(Call call, JsonObject user, String type, List<JsonObject> lines, BigDecimal price,
            String payMethod) {
        JsonObject order = new JsonObject();
        String id = call.state.newId();
        order.addProperty("uuid", State.uuid(user));
        order.addProperty("orderId", id);
        order.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("orderType", type);
        order.addProperty("orderStatus", "0");
        order.addProperty("deleted", false);
        JsonArray leases = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject lease = new JsonObject();
            lease.addProperty("goodsId", ShopApi.text(line, "goodsId"));
            lease.addProperty("goodsName", ShopApi.text(line, "goodsName"));
            lease.addProperty("goodsPicUrl", ShopApi.text(line, "goodsPicUrl"));
            lease.addProperty("goodsColor", ShopApi.text(line, "goodsColor"));
            lease.addProperty("goodsSize", ShopApi.text(line, "goodsSize"));
            lease.addProperty("goodsNumber", ShopApi.count(line));
            lease.addProperty("goodsUnitPrice", ShopApi.text(line, "goodsUnitPrice"));
            leases.add(lease);
        }
        order.add("goodsLeases", leases);
        order.addProperty("orderPrice", price.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("payMethod", payMethod);
        order.addProperty("userLeaveMessage", call.str("userLeaveMessage"));
        call.state.orders.add(order);
        return order;
    }

    private static JsonObject placed(String orderId, boolean merged) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("isMergeOrder", merged ? 1 : 0);
        return data;
    }

    /** A list endpoint: the user's orders (newest first) of this status, null for any. */
    private static void list(StubServer server, String path, final String status) {
        server.on(path, call -> {
            List<JsonObject> mine = call.state.owned(call.state.orders, call.user());
            Collections.reverse(mine);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : mine) {
                if (!order.get("deleted").getAsBoolean()
                        && (status == null || status.equals(order.get("orderStatus").getAsString()))) {
                    orders.add(ShopApi.pick(order, "orderId", "orderNum", "orderStatus", "orderType", "goodsLeases"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", call.page(orders));
            return data;
        });
    }

    /** The user's order named by orderId and orderType, or the request fails. */
    private static JsonObject order(Call call) {
        for (JsonObject order : call.state.owned(call.state.orders, call.user())) {
            if (!order.get("deleted").getAsBoolean() && order.get("orderId").getAsString().equals(call.str("orderId"))
                    && order.get("orderType").getAsString().equals(call.str("orderType"))) {
                return order;
            }
        }
        throw new StubServer.Fail("订单不存在");
    }

    /** Moves an order in status from to status to, or fails with message. */
    private static Object move(JsonObject order, String from, String to, String message) {
        if (!order.get("orderStatus").getAsString().equals(from)) {
            throw new StubServer.Fail(message);
        }
        order.addProperty("orderStatus", to);
        return null;
    }

    /**
     * The user's orders a pay request names, all of which must still be to pay: the order orderId,
     * or with isMergeOrder 1 the orders paid together under that id; of orderType.
     */
    private static List<JsonObject> unpaid(Call call) {
        boolean merged = call.num("isMergeOrder", 0) == 1;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : call.state.owned(call.state.orders, call.user())) {
            String id = merged ? ShopApi.text(order, "mergeId") : order.get("orderId").getAsString();
            if (!order.get("deleted").getAsBoolean() && id.equals(call.str("orderId"))
                    && order.get("orderType").getAsString().equals(call.str("orderType"))) {
                orders.add(order);
            }
        }
        if (orders.isEmpty()) {
            throw new StubServer.Fail("订单不存在");
        }
        for (JsonObject order : orders) {
            if (!order.get("orderStatus").getAsString().equals("0")) {
                throw new StubServer.Fail("该订单不是待付款订单");
            }
        }
        return orders;
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
