package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in.
 * The users' notifications with their read state (section "notifications", "items"; each item
 * names its user in "RequestedUserID"): a page of them with the unread count, marking them read,
 * and adding one when an event happens for a user (BackendServer.addNotification).
 */
final class NotificationsArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("Notifications", this::page);
        server.post("Notifications/MarkRead", this::markRead);
    }

    /** The user's notifications, newest first, one page of them (pages count from 1). */
    private Reply page(Request request) {
        List<JsonObject> mine = notificationsOf(request.session.userId);
        mine.sort(Comparator.comparing((JsonObject item) -> item.get("CreatedDate").getAsString()).reversed());
        int unread = 0;
        for (JsonObject item : mine) {
            if (!item.get("IsRead").getAsBoolean()) {
                unread++;
            }
        }
        long size = Math.max(1, request.number("PageSize", 15));
        long first = request.flag("IncludeAllPages", false) ? 0 : (Math.max(1, request.number("PageNumber", 1)) - 1) * size;
        long last = request.flag("IncludeAllPages", false) ? mine.size() : Math.min(mine.size(), first + size);
        JsonArray items = new JsonArray();
        for (long i = first; i < last; i++) {
            items.add(mine.get((int) i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        answer.addProperty("TotalCount", mine.size());
        answer.addProperty("UnreadCount", unread);
        return Reply.ok(answer);
    }

    private Reply markRead(Request request) {
        for (JsonObject item : notificationsOf(request.session.userId)) {
            item.addProperty("IsRead", true);
        }
        return Reply.result(true, null);
    }

    /** Adds an unread notification for the user, dated now. */
    static void add(DataStore data, long userId, String type, long relatedObjectId, String message) {
        JsonArray items = data.array("notifications", "items");
        long id = 0;
        for (JsonElement each : items) {
            id = Math.max(id, each.getAsJsonObject().get("NotificationID").getAsLong());
        }
        JsonObject item = new JsonObject();
        item.addProperty("NotificationID", id + 1);
        item.addProperty("RequestedUserID", userId);
        item.addProperty("NotificationEventType", type);
        item.addProperty("RelatedObjectID", relatedObjectId);
        item.addProperty("Message", message);
        item.addProperty("CreatedDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        item.addProperty("IsRead", false);
        items.add(item);
    }

    private List<JsonObject> notificationsOf(long userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement each : data.array("notifications", "items")) {
            if (each.getAsJsonObject().get("RequestedUserID").getAsLong() == userId) {
                mine.add(each.getAsJsonObject());
            }
        }
        return mine;
    }
}
