/*
 * Part of the stub server (see StubServer): one request, its JSON body and its session headers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.List;

public class Call {

    public final State state;
    public final JsonObject body;
    private final Headers headers;

    Call(State state, Headers headers, JsonObject body) {
        this.state = state;
        this.headers = headers;
        this.body = body;
    }

    /** A request header, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A body field as text; null when it is missing or JSON null. */
    public String str(String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A body field that must be non-empty, else the request fails with message. */
    public String need(String name, String message) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.Fail(message);
        }
        return value;
    }

    /** A body field as a number; fallback when it is missing or not a number. */
    public int num(String name, int fallback) {
        try {
            String value = str(name);
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The signed-in user named by the token, uuid and unixDate headers; a request without a live
     * session fails with the re-login message.
     */
    public JsonObject user() {
        State.Session session = state.sessions.get(header("token"));
        if (session == null || !session.uuid.equals(header("uuid")) || !session.unixDate.equals(header("unixDate"))) {
            throw new StubServer.Fail(StubServer.RELOGIN);
        }
        return state.userById(session.uuid);
    }

    /** The page of items the body's currentPageNo and pageSize ask for (else page 1 of 20). */
    public JsonArray page(List<JsonObject> items) {
        int size = Math.max(num("pageSize", 20), 1);
        int from = (Math.max(num("currentPageNo", 1), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < items.size() && i < from + size; i++) {
            list.add(items.get(i));
        }
        return list;
    }
}
