/*
 * Part of the stub server (see StubServer): one request, its JSON body and its session headers.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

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
        JsonObject user = userOrNull();
        if (user == null) {
            throw new StubServer.Fail(StubServer.RELOGIN);
        }
        return user;
    }

    /** The signed-in user, or null for a request without a live session. */
    public JsonObject userOrNull() {
        String token = header("token");
        State.Session session = token == null ? null : state.sessions.get(token);
        if (session == null || !session.uuid.equals(headers.getFirst("uuid"))
                || !session.unixDate.equals(headers.getFirst("unixDate"))) {
            return null;
        }
        return state.userById(session.uuid);
    }
}
