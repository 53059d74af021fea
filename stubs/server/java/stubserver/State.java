/*
 * Part of the stub server (see StubServer): everything it keeps in memory. Records are Gson
 * JsonObjects whose keys are the wire names the app reads, so they can be answered as they are.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    public static class Session {
        public final String uuid;
        public final String unixDate;

        Session(String uuid, String unixDate) {
            this.uuid = uuid;
            this.unixDate = unixDate;
        }
    }

    /** The seed data of catalogue.json. */
    public final JsonObject catalogue;
    /** Users by phone. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Sessions by token. */
    public final Map<String, Session> sessions = new HashMap<>();
    /** The last verification code issued per phone. */
    public final Map<String, String> codes = new HashMap<>();
    /*
     * Records of every user; each holds the "uuid" of its user. Their other keys are the wire names
     * the app reads:
     * addresses: id, receiverName, receiverPhone, receiverArea, receiverDetail, isDefaultAddress
     *   ("1" for the one default of a user, else "0");
     * cartLines: shoppingGoodsId, goodsType (1 goods, 3 course or video), goodsId, goodsName,
     *   goodsPicUrl, goodsUnitPrice, hidden (true for a buy-now line, which the cart list leaves
     *   out) and, for goods, goodsNumber, goodsColor, goodsSize (a course line counts as one);
     * orders: orderId, orderNum, orderType ("1" goods, "3" course), orderStatus ("0" to pay, "1" to
     *   ship, "2" to receive, "3" done, "4" after-sale, "5" cancelled), deleted, goodsLeases (lines:
     *   goodsId, goodsName, goodsPicUrl, goodsColor, goodsSize, goodsNumber, goodsUnitPrice); OrderApi
     *   also keeps orderPrice, payMethod, userLeaveMessage and, for goods, addressId, mergeId (the id
     *   several stores' orders are paid under) and reminders;
     * collections: kind ("course" for a course or video, "goods"), id (of the course, video or
     *   goods).
     */
    public final List<JsonObject> addresses = new ArrayList<>();
    public final List<JsonObject> cartLines = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> collections = new ArrayList<>();
    /** The day (yyyy-MM-dd) each user (by uuid) last signed in for the daily reward. */
    public final Map<String, String> signIns = new HashMap<>();
    /**
     * Membership payments: payId, uuid, channel ("alipay", "wxpay"), amount, paid (stays false: no
     * payment notice reaches this server).
     */
    public final List<JsonObject> payments = new ArrayList<>();
    /** The day (yyyy-MM-dd) each user (by uuid) last reported the daily share task. */
    public final Map<String, String> shares = new HashMap<>();
    /** Punch-in records: uuid, punchContent, createTime (epoch ms). */
    public final List<JsonObject> punches = new ArrayList<>();

    private int lastId = 1000;

    State(JsonObject catalogue) {
        this.catalogue = catalogue;
        for (JsonElement user : list("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(copy.get("userPhone").getAsString(), copy);
        }
    }

    /** A seed list of the catalogue (an empty one when it has none). */
    public JsonArray list(String name) {
        JsonArray list = catalogue.getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }

    /** The seed record of list name whose "id" is id, or null. */
    public JsonObject find(String name, String id) {
        for (JsonElement item : list(name)) {
            JsonElement itemId = item.getAsJsonObject().get("id");
            if (itemId != null && itemId.getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(++lastId);
    }

    /** The uuid of a user, or of the user a record belongs to. */
    public static String uuid(JsonObject record) {
        return record.get("uuid").getAsString();
    }

    public JsonObject userById(String uuid) {
        for (JsonObject user : users.values()) {
            if (uuid(user).equals(uuid)) {
                return user;
            }
        }
        return null;
    }

    /** The records of list that belong to user. */
    public List<JsonObject> owned(List<JsonObject> list, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : list) {
            if (uuid(record).equals(uuid(user))) {
                mine.add(record);
            }
        }
        return mine;
    }

    /** The catalogue course with this id, else the catalogue video with it, else null. */
    public JsonObject courseOrVideo(String id) {
        JsonObject course = find("courses", id);
        return course != null ? course : find("videos", id);
    }

    /** The user's collection record of this kind ("course" or "goods") and id, or null. */
    public JsonObject collection(JsonObject user, String kind, String id) {
        for (JsonObject record : owned(collections, user)) {
            if (kind.equals(record.get("kind").getAsString()) && record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** Collects the item of this kind and id for the user, or uncollects it when it is collected. */
    public void toggleCollection(JsonObject user, String kind, String id) {
        JsonObject record = collection(user, kind, id);
        if (record != null) {
            collections.remove(record);
            return;
        }
        record = new JsonObject();
        record.addProperty("uuid", uuid(user));
        record.addProperty("kind", kind);
        record.addProperty("id", id);
        collections.add(record);
    }

    /**
     * The ids of the courses and videos in the user's paid course orders (orderType "3", neither
     * to pay nor cancelled), each once, in the order they first appear.
     */
    public Set<String> paidCourseIds(JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject order : owned(orders, user)) {
            String status = order.get("orderStatus").getAsString();
            if (!"3".equals(order.get("orderType").getAsString()) || "0".equals(status) || "5".equals(status)) {
                continue;
            }
            for (JsonElement line : order.getAsJsonArray("goodsLeases")) {
                ids.add(line.getAsJsonObject().get("goodsId").getAsString());
            }
        }
        return ids;
    }
}
