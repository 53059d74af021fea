/*
 * Part of the stub server (see StubServer): the mine tab's daily tasks, punch-ins and partner area
 * (Fraction/*, Punch/*, Partner/*, User/subInvitCode) and the user's courses
 * (Course/getUserCourseListByUserId). Share tasks, invitation codes, rewards and the team's sales
 * are catalogue records; a team member is a user whose "inviter" is the uuid of the user who
 * invited them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TaskApi {

    static void register(StubServer server) {
        server.on("Fraction/signInToday", call -> {
            JsonObject user = call.user();
            if (!firstToday(call.state.signIns, user)) {
                throw new StubServer.Fail("今日已签到");
            }
            addGold(call, user, "signIn");
            return null;
        });
        server.on("Fraction/shareTaskList", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("tasks", call.state.list("shareTasks"));
            return data;
        });
        server.on("Fraction/doTodayTask", call -> {
            // Any share is accepted; only the first of the day earns the reward.
            JsonObject user = call.user();
            if (firstToday(call.state.shares, user)) {
                addGold(call, user, "share");
            }
            return null;
        });

        server.on("Punch/submitPunch", call -> {
            JsonObject punch = new JsonObject();
            punch.addProperty("uuid", State.uuid(call.user()));
            punch.addProperty("punchContent", call.need("punchContent", "请输入打卡内容"));
            punch.addProperty("createTime", System.currentTimeMillis());
            call.state.punches.add(punch);
            return null;
        });
        server.on("Punch/allPunchs", call -> {
            List<JsonObject> mine = call.state.owned(call.state.punches, call.user());
            JsonArray punchs = new JsonArray();
            boolean today = false;
            // newest first
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject punch = mine.get(i);
                punchs.add(ShopApi.pick(punch, "punchContent", "createTime"));
                long time = punch.get("createTime").getAsLong();
                today |= Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
            }
            JsonObject data = new JsonObject();
            data.add("punchs", punchs);
            data.addProperty("isPunchToday", today ? "1" : "0");
            return data;
        });

        server.on("User/subInvitCode", call -> {
            JsonObject user = call.user();
            String code = call.need("parentInvitationCode", "请输入邀请码");
            JsonElement owner = call.state.catalogue.getAsJsonObject("invitationCodes").get(code.trim());
            if (owner == null) {
                throw new StubServer.Fail("邀请码不存在");
            }
            if (owner.getAsString().equals(State.uuid(user))) {
                throw new StubServer.Fail("不能填写自己的邀请码");
            }
            if (user.has("inviter")) {
                throw new StubServer.Fail("您已填写过邀请码");
            }
            user.addProperty("inviter", owner.getAsString());
            return null;
        });
        server.on("Partner/partnerInfo", call -> {
            JsonObject user = call.user();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject sale : teamSales(call.state, user)) {
                total = total.add(new BigDecimal(sale.get("saleAmount").getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("proxyLevel", user.get("proxyLevel"));
            data.addProperty("teamCount", String.valueOf(team(call.state, user).size()));
            data.addProperty("saleAmount", total.toPlainString());
            return data;
        });
        server.on("Partner/myTeam", call -> {
            JsonObject user = call.user();
            // A partner sees the tiers up to their own level: diamond ("1") all three, gold ("2")
            // users and gold partners, anyone else users only.
            String level = user.get("proxyLevel").getAsString();
            int tiers = "1".equals(level) ? 3 : "2".equals(level) ? 2 : 1;
            String[] names = {"teamUser", "teamGold", "teamDiamond"};
            JsonObject teamMap = new JsonObject();
            teamMap.addProperty("teamAmount", String.valueOf(tiers));
            for (int tier = 0; tier < tiers; tier++) {
                JsonObject group = new JsonObject();
                group.add("list", new JsonArray());
                teamMap.add(names[tier], group);
            }
            for (JsonObject member : team(call.state, user)) {
                String memberLevel = member.get("proxyLevel").getAsString();
                int tier = "1".equals(memberLevel) ? 2 : "2".equals(memberLevel) ? 1 : 0;
                if (tier < tiers) {
                    JsonObject person = new JsonObject();
                    person.add("userPhone", member.get("userPhone"));
                    person.add("userName", member.get("userName"));
                    person.add("userAddress", member.get("userAddress"));
                    teamMap.getAsJsonObject(names[tier]).getAsJsonArray("list").add(person);
                }
            }
            JsonObject data = new JsonObject();
            data.add("teamMap", teamMap);
            return data;
        });
        server.on("Partner/partnerSaleDetail", call -> {
            JsonArray saleDetails = new JsonArray();
            for (JsonObject sale : teamSales(call.state, call.user())) {
                saleDetails.add(ShopApi.pick(sale, "goodsName", "saleTime", "commissionAmount", "saleAmount"));
            }
            JsonObject data = new JsonObject();
            data.add("saleDetails", saleDetails);
            return data;
        });

        server.on("Course/getUserCourseListByUserId", call -> {
            JsonArray userCourseList = new JsonArray();
            for (String id : call.state.paidCourseIds(call.user())) {
                JsonObject course = courseOf(call.state, id);
                if (course != null) {
                    userCourseList.add(course);
                }
            }
            JsonObject data = new JsonObject();
            data.add("userCourseList", userCourseList);
            return data;
        });
    }

    /** Records today as user's day in days; false when it was already recorded. */
    private static boolean firstToday(Map<String, String> days, JsonObject user) {
        String today = LocalDate.now().toString();
        return !today.equals(days.put(State.uuid(user), today));
    }

    /** Adds the catalogue's taskGold reward of task to the user's userGold. */
    private static void addGold(Call call, JsonObject user, String task) {
        int reward = call.state.catalogue.getAsJsonObject("taskGold").get(task).getAsInt();
        user.addProperty("userGold", String.valueOf(ShopApi.gold(user) + reward));
    }

    /** The users whose inviter is user. */
    private static List<JsonObject> team(State state, JsonObject user) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject member : state.users.values()) {
            JsonElement inviter = member.get("inviter");
            if (inviter != null && inviter.getAsString().equals(State.uuid(user))) {
                team.add(member);
            }
        }
        return team;
    }

    /** The catalogue's teamSales whose buyer is in user's team. */
    private static List<JsonObject> teamSales(State state, JsonObject user) {
        Set<String> buyers = new HashSet<>();
        for (JsonObject member : team(state, user)) {
            buyers.add(State.uuid(member));
        }
        List<JsonObject> sales = new ArrayList<>();
        for (JsonElement sale : state.list("teamSales")) {
            if (buyers.contains(sale.getAsJsonObject().get("buyer").getAsString())) {
                sales.add(sale.getAsJsonObject());
            }
        }
        return sales;
    }

    /** A bought course (or video) by id, with the keys the course progress list reads; or null. */
    private static JsonObject courseOf(State state, String id) {
        JsonObject item = state.courseOrVideo(id);
        if (item == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        if (item.has("courseTitle")) {
            row.add("courseTitle", item.get("courseTitle"));
            row.add("returnGold", item.get("returnGold"));
            row.add("courseInfo", item.get("courseInfo"));
            row.add("courseUnitPrice", item.get("courseUnitPrice"));
        } else {
            row.add("courseTitle", item.get("videoTitle"));
            row.add("returnGold", item.get("returnGold"));
            row.add("courseInfo", item.getAsJsonArray("courseDetail").get(0).getAsJsonObject().get("content"));
            row.add("courseUnitPrice", item.get("videoPrice"));
        }
        return row;
    }
}
