/*
 * Part of the stub server (see StubServer): the study tab's courses and videos (Course/*, Video/*).
 * Courses and videos are catalogue records; "placements" says which lists show them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StudyApi {

    static void register(StubServer server) {
        server.on("Course/indexCourseAndVideo", call -> {
            JsonObject data = new JsonObject();
            data.add("bannerCourses", placed(call.state.list("courses"), "banner"));
            data.add("courseList", placed(call.state.list("courses"), "index"));
            data.add("videoList", placed(call.state.list("videos"), "index"));
            return data;
        });
    }

    /** The records of list whose "placements" name placement. */
    static JsonArray placed(JsonArray list, String placement) {
        JsonArray placed = new JsonArray();
        for (JsonElement item : list) {
            JsonArray placements = item.getAsJsonObject().getAsJsonArray("placements");
            for (JsonElement name : placements) {
                if (name.getAsString().equals(placement)) {
                    placed.add(item);
                }
            }
        }
        return placed;
    }
}
