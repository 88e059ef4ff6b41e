package stubs.backend;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in.
 * Service requests (section "services"): the reasons a service request can be made for
 * ("requestReasons").
 */
final class ServicesArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("Services/RequestReasons", this::reasons);
    }

    private Reply reasons(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Reasons", data.array("services", "requestReasons").deepCopy());
        return Reply.ok(answer);
    }
}
