/*
 * Part of the stub server (see StubServer): courses, videos, lives, study organisations, course
 * reviews and cloud files (Course/* but the user's bought courses, Video/*, Live/*,
 * LiveManager/createLive, courseEvalution/*, Cloud/*), collecting a course and putting it into the
 * course cart. Courses and videos are catalogue records; "placements" says which lists show them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class StudyApi {

    static void register(final StubServer server) {
        // The study tab: open to guests.
        server.on("Course/indexCourseAndVideo", call -> {
            JsonObject data = new JsonObject();
            data.add("bannerCourses", placed(call.state.list("courses"), "banner"));
            data.add("courseList", placed(call.state.list("courses"), "index"));
            data.add("videoList", placed(call.state.list("videos"), "index"));
            return data;
        });
        server.on("Course/indexCourseAndVideoOfCollege", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("bannerCourses", placed(call.state.list("courses"), "collegeBanner"));
            data.add("courseList", placed(call.state.list("courses"), "college"));
            data.add("videoList", placed(call.state.list("videos"), "college"));
            return data;
        });
        server.on("Course/banIndexCourseAndVideo", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("bannerCourses", placed(call.state.list("courses"), "banBanner"));
            data.add("courseList", placed(call.state.list("courses"), "ban"));
            return data;
        });
        server.on("Video/stageVideo", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("indexVideo", placed(call.state.list("videos"), "stageBanner"));
            data.add("list", placed(call.state.list("videos"), "stage"));
            return data;
        });
        // The subject and the organisation are not sent, so every organisation and every
        // organisation course is listed.
        server.on("Course/accompanyStudyMechanismList", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("mechanism", call.state.list("mechanism"));
            return data;
        });
        server.on("Course/accompanyStudyMechanismCourseList", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("list", placed(call.state.list("courses"), "mechanism"));
            return data;
        });
        // "More": the live courses (courseVideoType 1) or recorded videos (2) of one price class
        // (1 free, 2 paid, 3 VIP).
        server.on("Course/moreLiveCourse", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("list", priced(call.state.list("courses"), "1", "courseType", call.num("courseType", 0)));
            return data;
        });
        server.on("Video/moreVideo", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("list", priced(call.state.list("videos"), "2", "videoType", call.num("videoType", 0)));
            return data;
        });
        // Detail of a course: the player asks without a session, the organisation course screen
        // with one, which must be live.
        server.on("Course/getUserCourseById", call -> {
            if (call.header("token") != null) {
                call.user();
            }
            JsonObject course = call.state.find("courses", call.str("id"));
            if (course == null) {
                throw new StubServer.Fail("课程不存在");
            }
            return detail("course", course);
        });
        // Detail of a video (asked without a session, so without isCollection).
        server.on("Video/getVideoById", call -> {
            JsonObject video = call.state.find("videos", call.str("id"));
            if (video == null) {
                throw new StubServer.Fail("视频不存在");
            }
            return detail("video", video);
        });
        // A toggle: the same request collects and uncollects a course or video.
        server.on("Course/collectionCourse", call -> {
            JsonObject user = call.user();
            String id = call.str("courseId");
            if (call.state.courseOrVideo(id) == null) {
                throw new StubServer.Fail("课程不存在");
            }
            call.state.toggleCollection(user, "course", id);
            return null;
        });
        // A course or video becomes a goodsType 3 line of the user's cart, once.
        server.on("cart/addCourseToCart", call -> {
            JsonObject user = call.user();
            String id = call.str("courseId");
            JsonObject item = call.state.courseOrVideo(id);
            if (item == null) {
                throw new StubServer.Fail("课程不存在");
            }
            for (JsonObject line : call.state.owned(call.state.cartLines, user)) {
                if (line.get("goodsType").getAsInt() == 3 && line.get("goodsId").getAsString().equals(id)) {
                    throw new StubServer.Fail("该课程已在购物车中");
                }
            }
            boolean course = item.has("courseTitle");
            JsonObject line = new JsonObject();
            line.addProperty("uuid", State.uuid(user));
            line.addProperty("shoppingGoodsId", call.state.newId());
            line.addProperty("goodsType", 3);
            line.addProperty("goodsId", id);
            line.add("goodsName", item.get(course ? "courseTitle" : "videoTitle"));
            line.add("goodsPicUrl", item.get(course ? "coverPic" : "videoCoverUrl"));
            line.add("goodsUnitPrice", item.get(course ? "courseNowUnitPrice" : "videoNowPrice"));
            line.addProperty("hidden", false);
            call.state.cartLines.add(line);
            return null;
        });
        server.on("courseEvalution/getListByCourseId", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("userEvalutions", call.page(ShopApi.reviews(call.state, "courseReviews", "courseId", call.str("id"))));
            return data;
        });
        server.on("Cloud/allCloudDatas", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("cloudDatas", call.state.list("cloudDatas"));
            return data;
        });
        // Answered as the array variant: the lives shown on the home page.
        server.on("Live/indexLive", call -> {
            call.user();
            JsonArray lives = new JsonArray();
            for (JsonElement live : call.state.list("lives")) {
                if ("1".equals(live.getAsJsonObject().get("isIndex").getAsString())) {
                    lives.add(live);
                }
            }
            return lives;
        });
        // Opens a new live room (sent without a session) and answers its address.
        server.on("LiveManager/createLive", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("liveAuthenticationUrl", server.url() + "/growthGood/static/live/" + call.state.newId() + ".m3u8");
            return data;
        });
    }

    /** The records of list whose "placements" name placement, without their placements. */
    private static JsonArray placed(JsonArray list, String placement) {
        JsonArray placed = new JsonArray();
        for (JsonElement item : list) {
            JsonArray placements = item.getAsJsonObject().getAsJsonArray("placements");
            if (placements != null && placements.contains(new JsonPrimitive(placement))) {
                placed.add(shown(item.getAsJsonObject()));
            }
        }
        return placed;
    }

    /** The records of list whose courseVideoType is kind and whose price class key is type. */
    private static JsonArray priced(JsonArray list, String kind, String key, int type) {
        JsonArray priced = new JsonArray();
        for (JsonElement item : list) {
            JsonObject record = item.getAsJsonObject();
            if (record.has("courseVideoType") && record.get("courseVideoType").getAsString().equals(kind)
                    && record.get(key).getAsInt() == type) {
                priced.add(shown(record));
            }
        }
        return priced;
    }

    /** {name: the record without its detail rows, "courseDetail": its detail rows}. */
    private static JsonObject detail(String name, JsonObject record) {
        JsonObject item = shown(record);
        JsonElement rows = item.remove("courseDetail");
        JsonObject data = new JsonObject();
        data.add(name, item);
        data.add("courseDetail", rows == null ? new JsonArray() : rows);
        return data;
    }

    /** A copy of a catalogue record as the app sees it (without its placements). */
    private static JsonObject shown(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("placements");
        return copy;
    }
}
