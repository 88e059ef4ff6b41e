package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in.
 * The users' notification preferences (section "notificationSettings"): the notification events
 * ("events"), the channels the users may choose ("channels", e.g. "Email, Push(Mobile)") and each
 * user's choice per event ("subscriptions"; an event without one is off).
 */
final class NotificationSettingsArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("Notifications/Settings", request -> Reply.ok(settings(request.session.userId)));
        server.post("Notifications/Settings/Update", this::update);
    }

    /** Keeps the user's choice for each event sent; the answer is the settings as now kept. */
    private Reply update(Request request) {
        JsonElement sent = request.object().get("SubscriptionRequest");
        if (sent == null || !sent.isJsonArray()) {
            return Reply.error(400, "No notification settings were sent.");
        }
        JsonArray subscriptions = data.array("notificationSettings", "subscriptions");
        for (JsonElement each : sent.getAsJsonArray()) {
            JsonObject setting = each.getAsJsonObject();
            long eventId = setting.get("NotificationEventID").getAsLong();
            JsonObject kept = subscription(request.session.userId, eventId);
            if (kept == null) {
                kept = new JsonObject();
                kept.addProperty("UserID", request.session.userId);
                kept.addProperty("NotificationEventID", eventId);
                subscriptions.add(kept);
            }
            kept.addProperty("IsSubscribed_Email", request.flag("HasAccessEmail", false) && setting.get("IsSubscribed_Email").getAsBoolean());
            kept.addProperty("IsSubscribed_MobilePush", request.flag("HasAccessPushMobile", false) && setting.get("IsSubscribed_MobilePush").getAsBoolean());
        }
        return Reply.ok(settings(request.session.userId));
    }

    private JsonObject settings(long userId) {
        JsonArray items = new JsonArray();
        for (JsonElement each : data.array("notificationSettings", "events")) {
            JsonObject event = each.getAsJsonObject();
            JsonObject kept = subscription(userId, event.get("NotificationEventID").getAsLong());
            JsonObject item = event.deepCopy();
            item.addProperty("IsSubscribed_Email", kept != null && kept.get("IsSubscribed_Email").getAsBoolean());
            item.addProperty("IsSubscribed_MobilePush", kept != null && kept.get("IsSubscribed_MobilePush").getAsBoolean());
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Message", data.section("notificationSettings").get("channels"));
        answer.add("Items", items);
        return answer;
    }

    private JsonObject subscription(long userId, long eventId) {
        for (JsonElement each : data.array("notificationSettings", "subscriptions")) {
            JsonObject kept = each.getAsJsonObject();
            if (kept.get("UserID").getAsLong() == userId && kept.get("NotificationEventID").getAsLong() == eventId) {
                return kept;
            }
        }
        return null;
    }
}
