package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in.
 * The activity of the company's locations and their incidents (section "activity"): the events
 * and exceptions ("items", their times kept as minutes ago) together with the incidents of the
 * systems (locations section), the event log of an event or incident ("eventLogs"), the zone of
 * each incident ("incidentZones") and the video records ("videos"). Serves the activity list with
 * its counts, incidents and exceptions, one activity's log and details, the videos, and the
 * incident list and details.
 */
final class ActivityArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        CompanyScope.resolveDates(data.array("activity", "items"), now);
        CompanyScope.resolveDates(data.array("activity", "eventLogs"), now);
        for (JsonElement system : data.array("locations", "systems")) {
            if (system.getAsJsonObject().has("Incidents")) {
                CompanyScope.resolveDates(system.getAsJsonObject().getAsJsonArray("Incidents"), now);
            }
        }
        server.post("Activity", this::activities);
        server.post("Activity/Count", this::count);
        server.post("Activity/Incidents", this::incidentList);
        server.post("Activity/Exceptions", this::exceptionList);
        server.post("Activity/Events", this::eventLog);
        server.post("Activity/IncidentEvents", this::incidentEventLog);
        server.post("Activity/IncidentDetail", this::incidentDetail);
        server.post("Activity/Videos", this::videos);
        server.post("Incidents", this::incidents);
        server.post("Incidents/Details", this::incidentDetails);
    }

    /** A page of the company's events, exceptions and incidents since the given time, newest first. */
    private Reply activities(Request request) {
        return Reply.ok(CompanyScope.itemsPage(request, activitiesOf(request), item -> item));
    }

    /** How many activities the company had since the given time, and how many were incidents and exceptions. */
    private Reply count(Request request) {
        List<JsonObject> found = activitiesOf(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("ActivityCount", found.size());
        answer.addProperty("IncidentCount", ofCode(found, "Incident").size() + ofCode(found, "Dispatched").size());
        answer.addProperty("ExceptionCount", ofCode(found, "Exception").size());
        return Reply.ok(answer);
    }

    private static List<JsonObject> ofCode(List<JsonObject> items, String code) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (code.equals(CompanyScope.text(item, "ActivityCode"))) {
                result.add(item);
            }
        }
        return result;
    }

    /** A page of the company's incidents since the given time, newest first. */
    private Reply incidentList(Request request) {
        Instant from = CompanyScope.parse(request.string("MinimumStartTime", null));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject incident : incidentsOf(request)) {
            Instant time = CompanyScope.instant(incident, "IncidentStartTime");
            if (from == null || time == null || !time.isBefore(from)) {
                found.add(incident);
            }
        }
        found.sort(Comparator.comparing((JsonObject incident) -> CompanyScope.text(incident, "IncidentStartTime")).reversed());
        return Reply.ok(CompanyScope.itemsPage(request, found, incident -> {
            long incidentId = CompanyScope.incidentId(incident);
            JsonObject item = new JsonObject();
            item.addProperty("IncidentID", incidentId);
            item.addProperty("IncidentNumber", incidentId);
            for (String member : new String[] {"IncidentStartTime", "IncidentDescription", "LocationName", "IsDispatched", "IsActive", "SystemName"}) {
                item.add(member, incident.get(member));
            }
            item.add("SystemID", incident.get("SystemNumber"));
            JsonObject zone = zoneOf(incident);
            item.addProperty("ZoneNumber", zone == null ? null : CompanyScope.text(zone, "ZoneNumber"));
            item.addProperty("ZoneArea", zone == null ? null : CompanyScope.text(zone, "ZoneArea"));
            item.addProperty("HasVideo", !records(incidentId).isEmpty());
            return item;
        }));
    }

    /** A page of the company's exceptions since the given time, newest first, as events. */
    private Reply exceptionList(Request request) {
        List<JsonObject> found = ofCode(activitiesOf(request), "Exception");
        return Reply.ok(CompanyScope.itemsPage(request, found, exception -> {
            JsonObject item = new JsonObject();
            item.addProperty("IncidentNumber", CompanyScope.text(exception, "ActivityID"));
            item.add("EventTitle", exception.get("ActivityTitle"));
            item.add("EventDescription", exception.get("ActivityDescription"));
            item.add("EventTime", exception.get("ActivityTime"));
            item.add("EventIcon", exception.get("ActivityIcon"));
            item.add("LocationName", exception.get("LocationName"));
            item.add("LocationAddress", exception.get("FormattedAddress"));
            item.add("SystemName", exception.get("SystemDescription"));
            item.add("SystemID", exception.get("SystemNumber"));
            item.add("Employee", exception.get("Employee"));
            item.add("Area", exception.get("AreaName"));
            return item;
        }));
    }

    /** The company's events, exceptions and incidents since the given time that match the search, newest first. */
    private List<JsonObject> activitiesOf(Request request) {
        List<JsonObject> locations = CompanyScope.locations(data, request.session, false);
        Set<Long> ids = CompanyScope.ids(locations);
        Instant from = CompanyScope.parse(request.string("MinimumStartTime", null));
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement each : data.array("activity", "items")) {
            JsonObject item = each.getAsJsonObject();
            if (ids.contains(item.get("LocationId").getAsLong())) {
                all.add(withSystem(item.deepCopy(), item.get("EquipmentID").getAsLong()));
            }
        }
        for (JsonObject incident : incidentsOf(request)) {
            all.add(incidentActivity(incident));
        }
        for (JsonObject item : all) {
            JsonObject location = CompanyScope.location(data, request.session, item.get("LocationId").getAsLong());
            item.addProperty("LocationName", CompanyScope.text(location, "LocationName"));
            item.addProperty("FormattedAddress", CompanyScope.text(location, "FormattedAddress"));
            item.addProperty("HasVideo", records(item.get("ActivityID").getAsLong()).size() > 0 ? 1 : 0);
            Instant time = CompanyScope.instant(item, "ActivityTime");
            if ((from == null || time == null || !time.isBefore(from))
                    && CompanyScope.matches(request.string("SearchString", ""), CompanyScope.text(item, "ActivityTitle"),
                    CompanyScope.text(item, "ActivityDescription"), CompanyScope.text(item, "LocationName"))) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> CompanyScope.text(item, "ActivityTime")).reversed());
        return found;
    }

    /** An incident as an activity: "Dispatched" when the police or fire department was sent. */
    private JsonObject incidentActivity(JsonObject incident) {
        String type = incident.get("IsDispatched").getAsBoolean() ? "Dispatched" : "Incident";
        JsonObject item = new JsonObject();
        item.addProperty("ActivityID", CompanyScope.incidentId(incident));
        item.addProperty("LocationId", incident.get("LocationID").getAsLong());
        item.addProperty("ActivityType", type);
        item.addProperty("ActivityCode", type);
        item.addProperty("ActivityTitle", "Alarm");
        item.addProperty("ActivityDescription", CompanyScope.text(incident, "IncidentDescription"));
        item.addProperty("Employee", "");
        item.addProperty("ActivityIcon", "Alarm");
        item.addProperty("ActivityTime", CompanyScope.text(incident, "IncidentStartTime"));
        JsonObject zone = zoneOf(incident);
        item.addProperty("AreaName", zone == null ? null : CompanyScope.text(zone, "ZoneArea"));
        return withSystem(item, incident.get("EquipmentID").getAsLong());
    }

    private JsonObject withSystem(JsonObject item, long equipmentId) {
        JsonObject system = CompanyScope.system(data, equipmentId);
        item.addProperty("SystemDescription", system == null ? null : CompanyScope.text(system, "SystemDescription"));
        item.addProperty("SystemNumber", system == null ? null : CompanyScope.text(system, "SystemNumber"));
        return item;
    }

    /** The log of one of the company's events (EventID) with its video records. */
    private Reply eventLog(Request request) {
        long eventId = request.number("EventID", 0);
        JsonObject event = DataStore.find(data.array("activity", "items"), "ActivityID", eventId);
        if (event == null || CompanyScope.location(data, request.session, event.get("LocationId").getAsLong()) == null) {
            return Reply.error(400, "The event was not found.");
        }
        JsonArray items = new JsonArray();
        for (JsonElement each : data.array("activity", "eventLogs")) {
            JsonObject entry = each.getAsJsonObject();
            if (entry.has("EventID") && entry.get("EventID").getAsLong() == eventId) {
                items.add(logEntry(entry, CompanyScope.text(entry, "EventTime")));
            }
        }
        return Reply.ok(log(items, eventId));
    }

    /** The log of one of the company's incidents (IncidentID), timed from its start. */
    private Reply incidentEventLog(Request request) {
        JsonObject incident = incident(request, request.number("IncidentID", 0));
        if (incident == null) {
            return Reply.error(400, "The incident was not found.");
        }
        return Reply.ok(log(incidentLog(incident), CompanyScope.incidentId(incident)));
    }

    private JsonArray incidentLog(JsonObject incident) {
        long incidentId = CompanyScope.incidentId(incident);
        Instant start = CompanyScope.instant(incident, "IncidentStartTime");
        JsonArray items = new JsonArray();
        for (JsonElement each : data.array("activity", "eventLogs")) {
            JsonObject entry = each.getAsJsonObject();
            if (entry.has("IncidentID") && entry.get("IncidentID").getAsLong() == incidentId) {
                items.add(logEntry(entry, start.plus(entry.get("MinutesAfterStart").getAsLong(), ChronoUnit.MINUTES).toString()));
            }
        }
        return items;
    }

    private static JsonObject logEntry(JsonObject entry, String time) {
        JsonObject item = new JsonObject();
        item.add("EventName", entry.get("EventName"));
        item.add("EventDescription", entry.get("EventDescription"));
        item.addProperty("EventTime", time);
        return item;
    }

    private JsonObject log(JsonArray items, long activityId) {
        JsonArray records = new JsonArray();
        for (String record : records(activityId)) {
            records.add(record);
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        answer.add("ImmixRecords", records);
        return answer;
    }

    /** One of the company's incidents (IncidentID) with its location and zone. */
    private Reply incidentDetail(Request request) {
        JsonObject incident = incident(request, request.number("IncidentID", 0));
        if (incident == null) {
            return Reply.error(400, "The incident was not found.");
        }
        JsonObject item = new JsonObject();
        for (String member : new String[] {"IncidentNumber", "LocationName", "IncidentDescription", "IncidentStartTime", "IsActive"}) {
            item.add(member, incident.get(member));
        }
        JsonObject zone = zoneOf(incident);
        item.addProperty("ZoneNumber", zone == null ? null : CompanyScope.text(zone, "ZoneNumber"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return Reply.ok(answer);
    }

    /** The videos of the given records. */
    private Reply videos(Request request) {
        Set<String> wanted = new HashSet<>();
        JsonElement records = request.object().get("ImmixRecords");
        if (records != null && records.isJsonArray()) {
            for (JsonElement record : records.getAsJsonArray()) {
                wanted.add(record.getAsString());
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonElement each : data.array("activity", "videos")) {
            JsonObject video = each.getAsJsonObject();
            if (wanted.contains(video.get("Record").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("Url", video.get("Url"));
                item.add("Title", video.get("Title"));
                answer.add(item);
            }
        }
        return Reply.ok(answer);
    }

    /** A page of the company's incidents, newest first; only dispatched ones when asked. */
    private Reply incidents(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject incident : incidentsOf(request)) {
            if ((!request.flag("DispatchedOnly", false) || incident.get("IsDispatched").getAsBoolean())
                    && CompanyScope.matches(request.string("SearchString", ""), CompanyScope.text(incident, "IncidentNumber"),
                    CompanyScope.text(incident, "IncidentDescription"), CompanyScope.text(incident, "LocationName"))) {
                found.add(incident);
            }
        }
        found.sort(Comparator.comparing((JsonObject incident) -> CompanyScope.text(incident, "IncidentStartTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject incident : CompanyScope.page(found, request.number("PageNumber", 1), request.number("PageSize", 10))) {
            JsonObject item = new JsonObject();
            for (String member : new String[] {"IncidentNumber", "IncidentStartTime", "IncidentDescription", "LocationName", "IsDispatched", "IsActive"}) {
                item.add(member, incident.get(member));
            }
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Count", found.size());
        answer.add("IncidentList", list);
        return Reply.ok(answer);
    }

    /** One of the company's incidents by number, with its zone and event log. */
    private Reply incidentDetails(Request request) {
        String number = request.string("IncidentNumber", "");
        JsonObject incident = null;
        for (JsonObject each : incidentsOf(request)) {
            if (each.get("IncidentNumber").getAsString().equalsIgnoreCase(number)) {
                incident = each;
            }
        }
        if (incident == null) {
            return Reply.error(400, "The incident was not found.");
        }
        JsonObject answer = new JsonObject();
        for (String member : new String[] {"IncidentNumber", "LocationName", "IncidentDescription", "IncidentStartTime", "IsActive", "IsDispatched"}) {
            answer.add(member, incident.get(member));
        }
        JsonObject zone = zoneOf(incident);
        answer.addProperty("ZoneNumber", zone == null ? null : CompanyScope.text(zone, "ZoneNumber"));
        answer.add("Events", incidentLog(incident));
        return Reply.ok(answer);
    }

    private List<JsonObject> incidentsOf(Request request) {
        return CompanyScope.incidents(CompanyScope.systems(data, CompanyScope.ids(CompanyScope.locations(data, request.session, false))));
    }

    private JsonObject incident(Request request, long incidentId) {
        for (JsonObject incident : incidentsOf(request)) {
            if (CompanyScope.incidentId(incident) == incidentId) {
                return incident;
            }
        }
        return null;
    }

    private JsonObject zoneOf(JsonObject incident) {
        return DataStore.find(data.array("activity", "incidentZones"), "IncidentNumber", incident.get("IncidentNumber").getAsString());
    }

    /** The video records of an event or incident. */
    private List<String> records(long activityId) {
        List<String> records = new ArrayList<>();
        for (JsonElement each : data.array("activity", "videos")) {
            JsonObject video = each.getAsJsonObject();
            if (video.get("ActivityID").getAsLong() == activityId) {
                records.add(video.get("Record").getAsString());
            }
        }
        return records;
    }
}
