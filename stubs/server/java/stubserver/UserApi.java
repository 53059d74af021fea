/*
 * Part of the stub server (see StubServer): the User/* endpoints (profile, delivery addresses,
 * collections, purchased videos, membership payments) except User/subInvitCode.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class UserApi {

    /** The profile fields User/userInfo answers. */
    private static final String[] PROFILE = {"userName", "userPhone", "userGender", "userAge", "userHeight",
            "userWeight", "userAddress", "parentPhone", "userSpecialty", "userAvatarUrl", "userRole", "proxyLevel",
            "userGold"};
    /** The fields of an address the app sends and reads. */
    private static final String[] ADDRESS = {"receiverName", "receiverPhone", "receiverArea", "receiverDetail"};

    static void register(StubServer server) {
        server.on("User/userInfo", call -> {
            JsonObject user = call.user();
            JsonObject data = new JsonObject();
            String today = LocalDate.now().toString();
            data.addProperty("isSignInToday", today.equals(call.state.signIns.get(State.uuid(user))) ? "1" : "0");
            data.add("user", ShopApi.pick(user, PROFILE));
            return data;
        });
        server.on("User/saveMyInfo", call -> {
            JsonObject user = call.user();
            String name = call.need("userName", "姓名不能为空");
            String phone = call.str("userPhone");
            String oldPhone = user.get("userPhone").getAsString();
            if (phone != null && !phone.equals(oldPhone)) {
                if (call.state.users.containsKey(phone)) {
                    throw new StubServer.Fail("该手机号已注册");
                }
                // Users are kept by their phone, which is also the login name.
                call.state.users.remove(oldPhone);
                call.state.users.put(phone, user);
                user.addProperty("userPhone", phone);
            }
            user.addProperty("userName", name);
            user.addProperty("userGender", String.valueOf(call.num("userGender", 0)));
            for (String key : new String[]{"userAge", "userHeight", "userWeight", "userAddress", "parentPhone", "userSpecialty"}) {
                // Fields the app leaves out keep their values.
                String value = call.str(key);
                if (value != null) {
                    user.addProperty(key, value);
                }
            }
            return null;
        });

        server.on("User/userAddress", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject address : call.state.owned(call.state.addresses, call.user())) {
                JsonObject shown = address.deepCopy();
                shown.remove("uuid");
                list.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("rAddresses", list);
            return data;
        });
        server.on("User/addShipAddress", call -> {
            JsonObject user = call.user();
            JsonObject address = new JsonObject();
            address.addProperty("id", call.state.newId());
            address.addProperty("uuid", State.uuid(user));
            fill(address, call);
            address.addProperty("isDefaultAddress", "0");
            boolean first = call.state.owned(call.state.addresses, user).isEmpty();
            call.state.addresses.add(address);
            if (first || call.num("isDefaultAddress", 0) == 1) {
                makeDefault(call.state, user, address);
            }
            return null;
        });
        server.on("User/saveShipAddress", call -> {
            JsonObject user = call.user();
            JsonObject address = address(call, user, "地址不存在");
            fill(address, call);
            if (call.num("isDefaultAddress", 0) == 1) {
                makeDefault(call.state, user, address);
            } else if (isDefault(address)) {
                // The default is moved to another address, if there is one.
                for (JsonObject other : call.state.owned(call.state.addresses, user)) {
                    if (other != address) {
                        makeDefault(call.state, user, other);
                        break;
                    }
                }
            }
            return null;
        });
        server.on("User/deleteShipAddress", call -> {
            JsonObject user = call.user();
            JsonObject address = address(call, user, "地址不存在");
            call.state.addresses.remove(address);
            List<JsonObject> rest = call.state.owned(call.state.addresses, user);
            if (isDefault(address) && !rest.isEmpty()) {
                makeDefault(call.state, user, rest.get(0));
            }
            return null;
        });
        server.on("User/setDefaultAddress", call -> {
            JsonObject user = call.user();
            makeDefault(call.state, user, address(call, user, "地址不存在"));
            return null;
        });

        server.on("User/getCollectionCourse", call -> {
            // The course and the video tab both ask here, so each item carries the course keys and
            // the video keys.
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject collection : collections(call, "course")) {
                String id = collection.get("id").getAsString();
                JsonObject item = listItem(call.state, id);
                if (item != null) {
                    items.add(item);
                }
            }
            return list(call, items);
        });
        server.on("User/getCollectionGoods", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject collection : collections(call, "goods")) {
                JsonObject goods = call.state.find("goods", collection.get("id").getAsString());
                if (goods != null) {
                    JsonObject item = new JsonObject();
                    item.add("goodsName", goods.get("commodityName"));
                    item.add("goodsUnitPrice", goods.get("packageUnitPrice"));
                    item.add("goodsPicUrl", goods.get("commodityCoverUrl"));
                    items.add(item);
                }
            }
            return list(call, items);
        });
        server.on("User/getHasBuyVideo", call -> {
            // The videos and courses of the user's paid course orders (not to pay, not cancelled).
            List<JsonObject> items = new ArrayList<>();
            for (String id : call.state.paidCourseIds(call.user())) {
                JsonObject item = listItem(call.state, id);
                if (item != null) {
                    items.add(item);
                }
            }
            return list(call, items);
        });

        // Membership: each request opens a pending payment; only the payment provider's notice
        // (which never comes here) would mark it paid and the user a member.
        server.on("User/alipay/toBeVip", call -> {
            JsonObject payment = membershipPayment(call, "alipay");
            return OrderApi.alipayOrder(payment.get("payId").getAsString(), payment.get("amount").getAsString(), "会员购买");
        });
        server.on("User/wxpay/handDeposit", call -> OrderApi.wxPrepay("wx" + membershipPayment(call, "wxpay").get("payId").getAsString()));
    }

    /** Copies the address fields of the request; the name, phone, region and detail are required. */
    private static void fill(JsonObject address, Call call) {
        call.need("receiverName", "请输入收货人姓名");
        call.need("receiverPhone", "请输入收货人电话");
        call.need("receiverArea", "请选择所在地区");
        call.need("receiverDetail", "请输入详细地址");
        for (String key : ADDRESS) {
            address.addProperty(key, call.str(key));
        }
    }

    /** The user's address named by the request's addressId, else the request fails with message. */
    static JsonObject address(Call call, JsonObject user, String message) {
        String id = call.str("addressId");
        for (JsonObject address : call.state.owned(call.state.addresses, user)) {
            if (address.get("id").getAsString().equals(id)) {
                return address;
            }
        }
        throw new StubServer.Fail(message);
    }

    static boolean isDefault(JsonObject address) {
        return "1".equals(address.get("isDefaultAddress").getAsString());
    }

    /** Makes address the user's one default address. */
    private static void makeDefault(State state, JsonObject user, JsonObject address) {
        for (JsonObject other : state.owned(state.addresses, user)) {
            other.addProperty("isDefaultAddress", other == address ? "1" : "0");
        }
    }

    /** The signed-in user's collection records of this kind, in the order they were made. */
    private static List<JsonObject> collections(Call call, String kind) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject collection : call.state.owned(call.state.collections, call.user())) {
            if (kind.equals(collection.get("kind").getAsString())) {
                mine.add(collection);
            }
        }
        return mine;
    }

    /**
     * The catalogue course or video with this id, with both the course keys (courseTitle, coverPic,
     * liveAuthenticationUrl) and the video keys (videoTitle, videoCoverUrl, videoUrl); null when
     * there is none.
     */
    private static JsonObject listItem(State state, String id) {
        JsonObject record = state.courseOrVideo(id);
        if (record == null) {
            return null;
        }
        boolean course = record.has("courseTitle");
        JsonElement title = record.get(course ? "courseTitle" : "videoTitle");
        JsonElement cover = record.get(course ? "coverPic" : "videoCoverUrl");
        JsonElement url = record.get(course ? "liveAuthenticationUrl" : "videoUrl");
        JsonObject item = new JsonObject();
        item.add("courseTitle", title);
        item.add("coverPic", cover);
        item.add("liveAuthenticationUrl", url);
        item.add("videoTitle", title);
        item.add("videoCoverUrl", cover);
        item.add("videoUrl", url);
        item.add("courseVideoType", record.get("courseVideoType"));
        if (!course) {
            item.add("collectionAmount", record.get("collectionAmount"));
            item.add("voteAmount", record.get("voteAmount"));
        }
        return item;
    }

    /** {"list": the page of items the request asks for}. */
    private static JsonObject list(Call call, List<JsonObject> items) {
        JsonObject data = new JsonObject();
        data.add("list", call.page(items));
        return data;
    }

    /** A new unpaid membership payment of the signed-in user, at the catalogue's price. */
    private static JsonObject membershipPayment(Call call, String channel) {
        JsonObject user = call.user();
        JsonObject payment = new JsonObject();
        payment.addProperty("payId", call.state.newId());
        payment.addProperty("uuid", State.uuid(user));
        payment.addProperty("channel", channel);
        payment.addProperty("amount", call.state.catalogue.getAsJsonObject("membership").get("price").getAsString());
        payment.addProperty("paid", false);
        call.state.payments.add(payment);
        return payment;
    }
}
