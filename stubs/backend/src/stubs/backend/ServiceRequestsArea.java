package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in.
 * The service requests of the locations (section "serviceRequests", "items"; the data file keeps
 * their dates as days ago): creating one, the details of one and its rating, the upcoming ones,
 * the list of a location or of all the company's locations by status and kind, and their counts by
 * kind ("Service", "Fire Inspection", "Preventative Maintenance").
 */
final class ServiceRequestsArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        CompanyScope.resolveDates(data.array("serviceRequests", "items"), Instant.now().truncatedTo(ChronoUnit.SECONDS));
        server.post("Services/Create", this::create);
        server.post("Services/Details", this::details);
        server.post("Services/Rate", this::rate);
        server.post("Services/Upcoming", this::upcoming);
        server.post("Services/List", this::list);
        server.post("Services/Count", this::count);
        server.post("Services/OpenCloseCount", this::openCloseCount);
    }

    /** A new open service request of the location, requested by the signed-in user. */
    private Reply create(Request request) {
        JsonObject location = CompanyScope.location(data, request.session, request.number("LocationID", 0));
        if (location == null) {
            return Reply.error(400, "Please select a location.");
        }
        JsonArray items = data.array("serviceRequests", "items");
        long id = 1;
        for (JsonElement each : items) {
            id = Math.max(id, each.getAsJsonObject().get("ServiceRequestID").getAsLong() + 1);
        }
        long equipmentId = request.number("EquipmentID", 0);
        JsonObject system = CompanyScope.system(data, equipmentId);
        JsonObject user = DataStore.find(data.array("account", "users"), "UserID", request.session.userId);
        String problem = problemDescription(request.string("ProblemCode", ""));
        JsonObject item = new JsonObject();
        item.addProperty("ServiceRequestID", id);
        item.addProperty("ServiceRequestNumber", String.valueOf(id));
        item.addProperty("LocationID", location.get("LocationID").getAsLong());
        item.addProperty("ServiceRequestType", "Service");
        item.addProperty("StatusType", "Open");
        item.addProperty("Problem", problem);
        item.addProperty("ReasonDescription", problem);
        item.addProperty("ServiceText", request.string("Description", ""));
        item.addProperty("EquipmentID", equipmentId);
        item.addProperty("SystemDescription", system == null ? null : CompanyScope.text(system, "SystemDescription"));
        item.addProperty("RequestedBy", user == null ? null : CompanyScope.text(user, "EmailAddress"));
        item.addProperty("OnSiteContactName", request.string("OnSiteContactName", null));
        item.addProperty("ContactPhone", request.string("ContactPhone", null));
        item.addProperty("PONumber", request.string("PONumber", null));
        item.addProperty("ImpactedDevice", request.string("ImpactedDevice", null));
        item.addProperty("Notes", request.string("SpecialInstructions", null));
        item.add("Recipients", request.object().has("Recipients") ? request.object().get("Recipients").deepCopy() : new JsonArray());
        item.addProperty("CreatedDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        items.add(item);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("ServiceRequestID", id);
        answer.addProperty("ServiceRequestNumber", String.valueOf(id));
        return Reply.ok(answer);
    }

    /** The text of the problem the picker's code names; the code itself when unknown. */
    private String problemDescription(String code) {
        for (JsonElement each : data.array("services", "requestReasons")) {
            JsonObject reason = each.getAsJsonObject();
            if (String.valueOf(reason.get("ReasonID").getAsLong()).equals(code)) {
                return reason.get("Description").getAsString();
            }
        }
        return code;
    }

    private Reply details(Request request) {
        JsonObject item = mine(request, request.number("ServiceRequestID", 0));
        if (item == null) {
            return Reply.error(400, "The service request was not found.");
        }
        JsonObject location = CompanyScope.location(data, request.session, item.get("LocationID").getAsLong());
        JsonObject answer = new JsonObject();
        answer.addProperty("ServiceRequestID", item.get("ServiceRequestID").getAsLong());
        answer.addProperty("LocationID", item.get("LocationID").getAsLong());
        answer.addProperty("SystemName", CompanyScope.text(item, "SystemDescription"));
        answer.addProperty("FormattedAddress", CompanyScope.text(location, "FormattedAddress"));
        for (String member : new String[] {"ScheduledDate", "CompletedDate", "Problem", "RequestedBy", "OnSiteContactName",
                "ContactPhone", "PONumber", "StatusType", "Resolution", "Notes"}) {
            answer.addProperty(member, CompanyScope.text(item, member));
        }
        answer.addProperty("Description", CompanyScope.text(item, "ServiceText"));
        return Reply.ok(answer);
    }

    private Reply rate(Request request) {
        JsonObject item = mine(request, request.number("ServiceRequestID", 0));
        if (item == null) {
            return Reply.error(400, "The service request was not found.");
        }
        item.addProperty("Rating", request.number("Rating", 0));
        item.addProperty("RatingComments", request.string("Comments", ""));
        return Reply.result(true, null);
    }

    /** Open and scheduled requests whose visit is at or after the given time, soonest first. */
    private Reply upcoming(Request request) {
        Instant from = CompanyScope.parse(request.string("MinimumStartTime", null));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : requests(request, CompanyScope.ids(CompanyScope.locations(data, request.session, request.flag("IsFollowed", false))))) {
            Instant scheduled = CompanyScope.instant(item, "ScheduledDate");
            if (hasStatus(item, "Open,Scheduled") && scheduled != null && (from == null || !scheduled.isBefore(from))
                    && CompanyScope.matches(request.string("SearchString", ""), searchTexts(item))) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing(item -> CompanyScope.instant(item, "ScheduledDate")));
        return Reply.ok(CompanyScope.itemsPage(request, found, item -> item));
    }

    /** The requests of one location (LocationID) or of all the company's (0) by status and kind. */
    private Reply list(Request request) {
        long locationId = request.number("LocationID", 0);
        Set<Long> locations = CompanyScope.ids(CompanyScope.locations(data, request.session, false));
        if (locationId != 0) {
            locations.retainAll(List.of(locationId));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : filtered(request, locations)) {
            if (CompanyScope.matches(request.string("SearchString", ""), searchTexts(item))) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> CompanyScope.instant(item, "CreatedDate")).reversed());
        return Reply.ok(CompanyScope.itemsPage(request, found, item -> item));
    }

    /** Counts by kind of the (followed) locations' requests of the given statuses and age. */
    private Reply count(Request request) {
        return Reply.ok(counts(filtered(request, CompanyScope.ids(CompanyScope.locations(data, request.session, request.flag("IsFollowed", false))))));
    }

    /** Counts by kind of one location's requests of the given statuses and age. */
    private Reply openCloseCount(Request request) {
        Set<Long> locations = CompanyScope.ids(CompanyScope.locations(data, request.session, false));
        locations.retainAll(List.of(request.number("LocationID", 0)));
        return Reply.ok(counts(filtered(request, locations)));
    }

    /** The requests of the locations with the request's StatusType, ServiceRequestType and MinimumStartTime. */
    private List<JsonObject> filtered(Request request, Set<Long> locations) {
        Instant from = CompanyScope.parse(request.string("MinimumStartTime", null));
        String kind = request.string("ServiceRequestType", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : requests(request, locations)) {
            Instant created = CompanyScope.instant(item, "CreatedDate");
            if (hasStatus(item, request.string("StatusType", "")) && (from == null || !created.isBefore(from))
                    && (kind == null || kind.trim().isEmpty() || kind.trim().equalsIgnoreCase(item.get("ServiceRequestType").getAsString()))) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject counts(List<JsonObject> items) {
        long service = 0, fire = 0, maintenance = 0;
        for (JsonObject item : items) {
            String kind = item.get("ServiceRequestType").getAsString();
            if ("Fire Inspection".equals(kind)) {
                fire++;
            } else if ("Preventative Maintenance".equals(kind)) {
                maintenance++;
            } else {
                service++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ServiceRequest", service);
        answer.addProperty("FireInspection", fire);
        answer.addProperty("PreventativeMaintenance", maintenance);
        return answer;
    }

    /** The requests of the locations, each a copy with its location's name and source key. */
    private List<JsonObject> requests(Request request, Set<Long> locations) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement each : data.array("serviceRequests", "items")) {
            JsonObject item = each.getAsJsonObject();
            if (locations.contains(item.get("LocationID").getAsLong())) {
                JsonObject copy = item.deepCopy();
                JsonObject location = CompanyScope.location(data, request.session, item.get("LocationID").getAsLong());
                copy.addProperty("LocationName", CompanyScope.text(location, "LocationName"));
                // The app's DTO reads this key in camel case and keeps "" when it is absent.
                if (CompanyScope.text(location, "SourceSystemKey") != null) {
                    copy.addProperty("sourceSystemKey", CompanyScope.text(location, "SourceSystemKey"));
                }
                found.add(copy);
            }
        }
        return found;
    }

    /** The request with the id when it belongs to one of the company's locations. */
    private JsonObject mine(Request request, long id) {
        JsonObject item = DataStore.find(data.array("serviceRequests", "items"), "ServiceRequestID", id);
        return item != null && CompanyScope.location(data, request.session, item.get("LocationID").getAsLong()) != null ? item : null;
    }

    /** Whether the status is one of the comma-separated ones; a blank list takes every status. */
    private static boolean hasStatus(JsonObject item, String statuses) {
        return statuses == null || statuses.trim().isEmpty()
                || Arrays.asList(statuses.replace(" ", "").split(",")).contains(item.get("StatusType").getAsString());
    }

    private static String[] searchTexts(JsonObject item) {
        return new String[] {CompanyScope.text(item, "ServiceRequestNumber"), CompanyScope.text(item, "Problem"),
                CompanyScope.text(item, "LocationName"), CompanyScope.text(item, "ServiceText")};
    }
}
