package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in.
 * The dashboard's figures, computed from the locations section: how many locations the company
 * has and how many the user follows, the monitored systems with their armed, disarmed and in-test
 * counts, and the active alarms (active incidents). Nothing is kept here.
 */
final class DashboardArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("Locations/Count", this::locationCount);
        server.post("Systems/MonitoredCount", this::monitoredSystems);
        server.post("Incidents/ActiveAlarms", this::activeAlarms);
    }

    private Reply locationCount(Request request) {
        List<JsonObject> all = CompanyScope.locations(data, request.session, false);
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", all.size());
        answer.addProperty("FollowedCount", CompanyScope.locations(data, request.session, true).size());
        return Reply.ok(answer);
    }

    /** The systems of the (followed) locations: all, armed, disarmed and in a running test. */
    private Reply monitoredSystems(Request request) {
        Set<Long> locations = CompanyScope.ids(CompanyScope.locations(data, request.session, request.flag("IsFollowed", false)));
        int monitored = 0, armed = 0, disarmed = 0, inTest = 0;
        for (JsonObject system : CompanyScope.systems(data, locations)) {
            monitored++;
            if (inTest(system.get("EquipmentID").getAsLong())) {
                inTest++;
            } else if ("Armed".equalsIgnoreCase(system.get("Status").getAsString())) {
                armed++;
            } else if ("Disarmed".equalsIgnoreCase(system.get("Status").getAsString())) {
                disarmed++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("MonitoredCount", monitored);
        answer.addProperty("ArmedCount", armed);
        answer.addProperty("DisarmedCount", disarmed);
        answer.addProperty("InTestCount", inTest);
        return Reply.ok(answer);
    }

    /** Whether a test of the system has started and not yet ended. */
    private boolean inTest(long equipmentId) {
        Instant now = Instant.now();
        for (JsonElement each : data.array("locations", "tests")) {
            JsonObject test = each.getAsJsonObject();
            if (test.get("EquipmentID").getAsLong() != equipmentId || !test.has("Start")) {
                continue;
            }
            Instant start = Instant.parse(test.get("Start").getAsString());
            if (!start.isAfter(now) && start.plus(test.get("LengthMinutes").getAsLong(), ChronoUnit.MINUTES).isAfter(now)) {
                return true;
            }
        }
        return false;
    }

    /** The number of active incidents of the (followed) locations' systems. */
    private Reply activeAlarms(Request request) {
        Set<Long> locations = CompanyScope.ids(CompanyScope.locations(data, request.session, request.flag("IsFollowed", false)));
        int active = 0;
        for (JsonObject incident : CompanyScope.incidents(CompanyScope.systems(data, locations))) {
            if (incident.has("IsActive") && incident.get("IsActive").getAsBoolean()) {
                active++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", active);
        return Reply.ok(answer);
    }
}
