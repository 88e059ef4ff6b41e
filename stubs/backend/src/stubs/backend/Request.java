package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in.
 * One request as the handlers see it: its route, its JSON body, the address it was sent to and,
 * for routes that need one, the session of the caller.
 */
public final class Request {

    public final String route;
    public final JsonElement body;
    /** Base address the request came in under, e.g. http://127.0.0.1:8080/NorthAmerica/V2/api/ */
    public final String baseUrl;
    /** Session of the bearer token, or null on routes open without one. */
    public final Sessions.Session session;

    Request(String route, JsonElement body, String baseUrl, Sessions.Session session) {
        this.route = route;
        this.body = body == null ? JsonNull.INSTANCE : body;
        this.baseUrl = baseUrl;
        this.session = session;
    }

    /** The body as an object; an empty object when the body is not one. */
    public JsonObject object() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A string member of the body, or the fallback when absent or null. */
    public String string(String name, String fallback) {
        JsonElement value = object().get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    /** A numeric member of the body, or the fallback when absent or null. */
    public long number(String name, long fallback) {
        JsonElement value = object().get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsLong();
    }

    /** A boolean member of the body, or the fallback when absent or null. */
    public boolean flag(String name, boolean fallback) {
        JsonElement value = object().get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }
}
