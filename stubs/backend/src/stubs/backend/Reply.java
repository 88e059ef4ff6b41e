package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One answer of the backend stand-in: an HTTP status and a JSON body.
 */
public final class Reply {

    final int status;
    final JsonElement body;

    private Reply(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    /** 200 with the given body. */
    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** An error status with the body the app reads as ErrorMessageDTO ({"Message": ...}). */
    public static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        return new Reply(status, body);
    }

    /** 200 with {"IsSuccess": success, "Message": message}, the app's BaseResponseDTO. */
    public static Reply result(boolean success, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("IsSuccess", success);
        body.addProperty("Message", message);
        return new Reply(200, body);
    }
}
