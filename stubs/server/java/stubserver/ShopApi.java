/*
 * Part of the stub server (see StubServer): the goods shop (Shop/*, Goods/*) and the cart (cart/*
 * but cart/addCourseToCart and the two order submissions). Goods, stores with their delivery
 * methods, filter categories, hot words and reviews are catalogue records ("goods", "goodsStores",
 * "goodsCategories", "goodsHotWords", "goodsReviews"); cart lines and collections are State records.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

    static void register(StubServer server) {
        // Keyword (content), filter options (param: all must apply) and price range on the price
        // the list answers and the mall shows (commodityUnitPrice); an empty body lists every goods.
        server.on("Shop/goodsList", call -> {
            call.user();
            String content = call.str("content");
            List<String> options = texts(call, "param");
            JsonArray list = new JsonArray();
            for (JsonElement item : call.state.list("goods")) {
                JsonObject goods = item.getAsJsonObject();
                BigDecimal price = goods.get("commodityUnitPrice").getAsBigDecimal();
                if (content != null && !goods.get("commodityName").getAsString().contains(content.trim())
                        || !texts(goods.getAsJsonArray("options")).containsAll(options)
                        || call.str("lowPrice") != null && price.compareTo(BigDecimal.valueOf(call.num("lowPrice", 0))) < 0
                        || call.str("highPrice") != null && price.compareTo(BigDecimal.valueOf(call.num("highPrice", 0))) > 0) {
                    continue;
                }
                list.add(pick(goods, "id", "commodityName", "commodityCoverUrl", "commodityUnitPrice"));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.on("Goods/goodsCategory", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("list", call.state.list("goodsCategories"));
            return data;
        });
        server.on("Goods/popularWord", call -> {
            call.user();
            JsonArray words = new JsonArray();
            for (JsonElement word : call.state.list("goodsHotWords")) {
                JsonObject item = new JsonObject();
                item.add("value", word);
                words.add(item);
            }
            return words;
        });
        // The detail with its first two reviews.
        server.on("Shop/getGoodsById", call -> {
            JsonObject user = call.user();
            JsonObject goods = goods(call.state, call.str("id"));
            JsonObject commodity = pick(goods, "commodityName", "packageUnitPrice", "commodityUnitPrice", "monthSale",
                    "goodsInstock", "goodsPicUrls", "commodityCoverUrl", "colorList", "sizeList");
            commodity.addProperty("isCollection", call.state.collection(user, "goods", goods.get("id").getAsString()) != null ? "1" : "0");
            JsonObject data = new JsonObject();
            data.add("commodity", commodity);
            List<JsonObject> reviews = reviews(call.state, "goodsReviews", "goodsId", goods.get("id").getAsString());
            JsonArray firstTwo = new JsonArray();
            reviews.subList(0, Math.min(2, reviews.size())).forEach(firstTwo::add);
            data.add("userEvalutions", firstTwo);
            return data;
        });
        server.on("Shop/moreGoodsEvalution", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("userEvalutions", call.page(reviews(call.state, "goodsReviews", "goodsId", call.str("goodsId"))));
            return data;
        });
        // One request collects, the next one uncollects.
        server.on("Shop/collectionGoods", call -> {
            JsonObject user = call.user();
            call.state.toggleCollection(user, "goods", goods(call.state, call.str("goodsId")).get("id").getAsString());
            return null;
        });
        // A line of the request's goodsType (the goods cart lists type 1) at the server's own
        // price, not goodUnitPrice; the same goods, colour and size raise the count of the line
        // already in the cart.
        server.on("cart/addCommodityToCart", call -> {
            JsonObject user = call.user();
            JsonObject goods = goods(call.state, call.str("id"));
            int count = call.num("buyCount", 1);
            int type = call.num("goodsType", 1);
            for (JsonObject line : call.state.owned(call.state.cartLines, user)) {
                if (!isHidden(line) && line.get("goodsType").getAsInt() == type
                        && line.get("goodsId").getAsString().equals(goods.get("id").getAsString())
                        && text(line, "goodsColor").equals(text(call.body, "color"))
                        && text(line, "goodsSize").equals(text(call.body, "size"))) {
                    int total = line.get("goodsNumber").getAsInt() + count;
                    checkStock(goods, total);
                    line.addProperty("goodsNumber", total);
                    return null;
                }
            }
            call.state.cartLines.add(newLine(call, user, goods, type, count, call.str("color"), call.str("size"), false));
            return null;
        });
        server.on("cart/userCartList", call -> {
            JsonObject user = call.user();
            String type = String.valueOf(call.num("goodsType", 1));
            JsonArray list = new JsonArray();
            for (JsonObject line : call.state.owned(call.state.cartLines, user)) {
                if (isHidden(line) || !line.get("goodsType").getAsString().equals(type)) {
                    continue;
                }
                if (type.equals("1")) {
                    JsonObject item = lineView(line);
                    JsonObject goods = goods(call.state, line.get("goodsId").getAsString());
                    item.add("colorList", goods.get("colorList"));
                    item.add("sizeList", goods.get("sizeList"));
                    list.add(item);
                } else {
                    list.add(pick(line, "shoppingGoodsId", "goodsId", "goodsName", "goodsPicUrl", "goodsUnitPrice"));
                }
            }
            return list;
        });
        server.on("cart/deleteShoppingGoodsBySelect", call -> {
            JsonObject user = call.user();
            String type = String.valueOf(call.num("goodsType", 1));
            List<String> ids = texts(call, "ids");
            boolean removed = false;
            for (JsonObject line : call.state.owned(call.state.cartLines, user)) {
                if (line.get("goodsType").getAsString().equals(type) && ids.contains(line.get("shoppingGoodsId").getAsString())) {
                    removed |= call.state.cartLines.remove(line);
                }
            }
            if (!removed) {
                throw new StubServer.Fail("购物车中没有该商品");
            }
            return null;
        });
        // Preview of the chosen goods lines of the cart.
        server.on("cart/addCommoditySettlement", call -> {
            JsonObject user = call.user();
            List<String> ids = texts(call, "ids");
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject line : goodsLines(call.state, user)) {
                if (!isHidden(line) && ids.contains(line.get("shoppingGoodsId").getAsString())) {
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) {
                throw new StubServer.Fail("请选择要结算的商品");
            }
            return preview(call.state, user, lines);
        });
        // Buying one goods at once: a hidden line (left out of the cart list) of the request's
        // goodsType for it, and its preview; the user's earlier buy-now line goes.
        server.on("cart/buyNow", call -> {
            JsonObject user = call.user();
            JsonObject line = newLine(call, user, goods(call.state, call.str("goodsId")), call.num("goodsType", 1),
                    call.num("goodsNumber", 1), call.str("goodsColor"), call.str("goodsSize"), true);
            for (JsonObject earlier : call.state.owned(call.state.cartLines, user)) {
                if (isHidden(earlier)) {
                    call.state.cartLines.remove(earlier);
                }
            }
            call.state.cartLines.add(line);
            List<JsonObject> lines = new ArrayList<>();
            lines.add(line);
            return preview(call.state, user, lines);
        });
    }

    /** The goods with this id, or the request fails. */
    static JsonObject goods(State state, String id) {
        JsonObject goods = state.find("goods", id);
        if (goods == null) {
            throw new StubServer.Fail("商品不存在");
        }
        return goods;
    }

    /** The user's goods lines (goodsType 1), hidden ones included. */
    static List<JsonObject> goodsLines(State state, JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : state.owned(state.cartLines, user)) {
            if (line.get("goodsType").getAsString().equals("1")) {
                lines.add(line);
            }
        }
        return lines;
    }

    static boolean isHidden(JsonObject line) {
        return line.get("hidden").getAsBoolean();
    }

    private static JsonObject newLine(Call call, JsonObject user, JsonObject goods, int type, int count, String color, String size,
            boolean hidden) {
        checkStock(goods, count);
        checkChoice(goods, "colorList", color, "请选择颜色");
        checkChoice(goods, "sizeList", size, "请选择尺寸");
        JsonObject line = new JsonObject();
        line.addProperty("uuid", State.uuid(user));
        line.addProperty("shoppingGoodsId", call.state.newId());
        line.addProperty("goodsType", type);
        line.addProperty("goodsId", goods.get("id").getAsString());
        line.addProperty("goodsName", goods.get("commodityName").getAsString());
        line.addProperty("goodsPicUrl", goods.get("commodityCoverUrl").getAsString());
        line.addProperty("goodsNumber", count);
        line.addProperty("goodsColor", color);
        line.addProperty("goodsSize", size);
        line.addProperty("goodsUnitPrice", goods.get("packageUnitPrice").getAsString());
        line.addProperty("hidden", hidden);
        return line;
    }

    private static void checkStock(JsonObject goods, int count) {
        if (count < 1 || count > goods.get("goodsInstock").getAsInt()) {
            throw new StubServer.Fail("库存不足");
        }
    }

    /** A goods with options of this kind needs one of them. */
    private static void checkChoice(JsonObject goods, String kind, String choice, String message) {
        List<String> options = texts(goods.getAsJsonArray(kind));
        if (!options.isEmpty() && !options.contains(choice)) {
            throw new StubServer.Fail(message);
        }
    }

    /**
     * A checkout preview of goods lines: one entry per store with its lines, delivery methods and
     * the gold the user may spend on it (the gold, at most the store's goods total), and the
     * user's default address.
     */
    private static JsonObject preview(State state, JsonObject user, List<JsonObject> lines) {
        JsonArray stores = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : byStore(state, lines).entrySet()) {
            JsonObject store = state.find("goodsStores", group.getKey());
            JsonObject item = new JsonObject();
            item.add("storeName", store.get("storeName"));
            JsonArray goodsList = new JsonArray();
            for (JsonObject line : group.getValue()) {
                goodsList.add(lineView(line));
            }
            item.add("goodsList", goodsList);
            item.add("methodList", store.get("methodList"));
            item.addProperty("userGoldNumber", Math.min(gold(user), total(group.getValue()).intValue()));
            stores.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("storeList", stores);
        for (JsonObject address : state.owned(state.addresses, user)) {
            if (UserApi.isDefault(address)) {
                data.add("defaultAddress", pick(address, "id", "receiverName", "receiverPhone", "receiverArea", "receiverDetail"));
            }
        }
        return data;
    }

    /** Goods lines by the id of their goods' store, in the order the stores first appear. */
    static Map<String, List<JsonObject>> byStore(State state, List<JsonObject> lines) {
        Map<String, List<JsonObject>> stores = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            String storeId = goods(state, line.get("goodsId").getAsString()).get("storeId").getAsString();
            stores.computeIfAbsent(storeId, id -> new ArrayList<>()).add(line);
        }
        return stores;
    }

    /** Unit price times count, summed over the lines. */
    static BigDecimal total(List<JsonObject> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            total = total.add(line.get("goodsUnitPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(count(line))));
        }
        return total;
    }

    /** The goodsNumber of a line; a course line has none and counts as one. */
    static int count(JsonObject line) {
        return line.has("goodsNumber") ? line.get("goodsNumber").getAsInt() : 1;
    }

    /** The user's points (userGold). */
    static int gold(JsonObject user) {
        return user.get("userGold").getAsInt();
    }

    /** A goods line as the cart and the previews show it. */
    static JsonObject lineView(JsonObject line) {
        return pick(line, "shoppingGoodsId", "goodsId", "goodsName", "goodsColor", "goodsSize", "goodsNumber",
                "goodsUnitPrice", "goodsPicUrl");
    }

    /**
     * The reviews of the catalogue list (goodsReviews, courseReviews) whose key names id, in
     * catalogue order, with the keys the review lists read.
     */
    static List<JsonObject> reviews(State state, String list, String key, String id) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement item : state.list(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(id)) {
                reviews.add(pick(item.getAsJsonObject(), "evaluationContent", "createTime", "userAvatarUrl", "userName"));
            }
        }
        return reviews;
    }

    /** A copy of the named keys the record has. */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (record.has(key)) {
                copy.add(key, record.get(key).deepCopy());
            }
        }
        return copy;
    }

    /** A key's text; "" when it is missing or null. */
    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The texts of a body field that holds a JSON array as text, e.g. "[\"5\",\"6\"]". */
    static List<String> texts(Call call, String name) {
        String value = call.str(name);
        if (value == null || value.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return texts(new JsonParser().parse(value).getAsJsonArray());
        } catch (RuntimeException e) {
            throw new StubServer.Fail("参数错误");
        }
    }

    static List<String> texts(JsonArray array) {
        List<String> texts = new ArrayList<>();
        if (array != null) {
            for (JsonElement item : array) {
                texts.add(item.getAsString());
            }
        }
        return texts;
    }
}
