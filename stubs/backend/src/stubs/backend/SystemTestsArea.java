package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

/**
 * Part of the backend stand-in.
 * System tests (section "systemTests"): the time zone a location schedules its tests in
 * ("scheduleTimeZones", else the user's own) and the past tests of a system ("history"; each
 * test's times are kept as days before now and a length, so the history stays recent).
 */
final class SystemTestsArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("Systems/ScheduleTime", this::scheduleTime);
        server.post("Systems/TestHistory", this::history);
    }

    private Reply scheduleTime(Request request) {
        JsonObject site = DataStore.find(data.array("systemTests", "scheduleTimeZones"), "LocationID", request.number("LocationID", 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("TimeZone", site != null ? site.get("TimeZone").getAsString()
                : AccountArea.user(data, request.session).get("TimeZone").getAsString());
        return Reply.ok(answer);
    }

    /** The system's tests since the request's start date, in the order kept (newest first), at most a page. */
    private Reply history(Request request) {
        long equipmentId = request.number("EquipmentID", 0);
        String since = request.string("StartDate", null);
        long pageSize = request.number("PageSize", 0);
        Instant now = Instant.now();
        JsonArray tests = new JsonArray();
        for (JsonElement each : data.array("systemTests", "history")) {
            JsonObject test = each.getAsJsonObject();
            if (test.get("EquipmentID").getAsLong() != equipmentId) {
                continue;
            }
            Instant start = now.minus(test.get("StartDaysAgo").getAsLong(), ChronoUnit.DAYS).truncatedTo(ChronoUnit.MINUTES);
            Instant end = start.plus(test.get("LengthMinutes").getAsLong(), ChronoUnit.MINUTES);
            if (since != null && since.length() >= 19 && start.toString().substring(0, 19).compareTo(since.substring(0, 19)) < 0) {
                continue;
            }
            if (pageSize > 0 && tests.size() >= pageSize) {
                break;
            }
            JsonObject answer = new JsonObject();
            for (String name : new String[] {"CentralStationNumber", "TestSequenceNumber", "InstallationNumber", "TestZones"}) {
                answer.add(name, test.get(name));
            }
            answer.addProperty("InTest", end.isAfter(now));
            answer.addProperty("StartDate", start.toString());
            answer.addProperty("EndDate", end.toString());
            tests.add(answer);
        }
        JsonObject answer = new JsonObject();
        answer.add("TestHistory", tests);
        return Reply.ok(answer);
    }
}
