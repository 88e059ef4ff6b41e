/*
 * Answers the location, system, passcard and test routes from the "locations" section of the
 * shared data store, mostly limited to the locations of the session's company. On registration,
 * each test's "StartMinutesFromNow" offset from the data file becomes an absolute start time.
 * Creating, changing or stopping a test edits the in-memory test list. A system's status and
 * in-test flags are worked out on each request by comparing a test's start and length with the
 * current clock.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Part of the backend stand-in.
 * Locations, their systems and system tests (section "locations"): the locations of each company
 * ("items", with their equipment types), the locations each user follows ("followed"), the
 * systems of each location with their areas, zones, equipment, panel instructions and incidents
 * ("systems"), the running and scheduled tests ("tests"; those in the data file are kept as
 * minutes from now and a length), the passcards with their authority level per company
 * ("passcards") and the test lengths offered ("durations").
 */
final class LocationsArea implements Area {

    /** Passcard authority level needed to put a system in test or take it out. */
    private static final long TEST_AUTHORITY_LEVEL = 2;
    /** Start times offered for a scheduled test: this many, half an hour apart. */
    private static final int SCHEDULE_SLOTS = 8;

    private static final DateTimeFormatter DISPLAY_TIME = DateTimeFormatter.ofPattern("EEE, MMM d h:mm a", Locale.US);

    private DataStore data;
    private long nextSequence = 5000;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        // The tests of the data file start relative to now.
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement each : data.array("locations", "tests")) {
            JsonObject test = each.getAsJsonObject();
            if (test.has("StartMinutesFromNow")) {
                Instant start = now.plus(test.remove("StartMinutesFromNow").getAsLong(), ChronoUnit.MINUTES);
                test.addProperty("Start", start.toString());
            }
        }
        server.post("Locations", this::locations);
        server.post("Locations/Equipment", this::locationEquipment);
        server.post("Locations/Follow", this::follow);
        server.post("Locations/Systems", this::locationSystems);
        server.post("Locations/EquipmentTypes", this::equipmentTypes);
        server.post("Passcards/Validate", this::validatePasscard);
        server.post("Systems/Passcard", this::validateSystemPasscard);
        server.post("Systems/Details", this::systemDetails);
        server.post("Systems/Areas", this::systemAreas);
        server.post("Systems/Equipment", this::systemEquipment);
        server.post("Systems/PanelInstructions", this::panelInstructions);
        server.post("Tests/Durations", this::durations);
        server.post("Tests/Intervals", this::intervals);
        server.post("Tests/Create", request -> saveTest(request, false));
        server.post("Tests/Update", request -> saveTest(request, true));
        server.post("Tests/Stop", this::stopTests);
    }

    // ---- locations

    /**
     * A page of the company's locations, by search text, one location or the followed ones. With
     * a MinimumStartTime, their alarms and dispatched alarms are those of their systems since then.
     */
    private Reply locations(Request request) {
        Instant from = CompanyScope.parse(request.string("MinimumStartTime", null));
        JsonArray matches = new JsonArray();
        for (JsonObject location : companyLocations(request)) {
            if (request.object().has("LocationID") && !request.object().get("LocationID").isJsonNull()
                    && location.get("LocationID").getAsLong() != request.number("LocationID", 0)) {
                continue;
            }
            if (request.flag("IsFollowed", false) && !isFollowed(request, location)) {
                continue;
            }
            if (matchesSearch(location, request.string("SearchString", ""))) {
                matches.add(locationItem(location, from));
            }
        }
        return Reply.ok(page(matches, request));
    }

    /** A page of the company's locations, each with its systems and their state. */
    private Reply locationEquipment(Request request) {
        JsonArray matches = new JsonArray();
        for (JsonObject location : companyLocations(request)) {
            if (request.object().has("LocationID") && !request.object().get("LocationID").isJsonNull()
                    && location.get("LocationID").getAsLong() != request.number("LocationID", 0)) {
                continue;
            }
            if (!matchesSearch(location, request.string("SearchString", ""))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String name : new String[] {"LocationID", "LocationName", "Address", "City", "State", "Zip", "FormattedAddress"}) {
                item.add(name, location.get(name));
            }
            JsonArray systems = new JsonArray();
            for (JsonObject system : systemsOf(location.get("LocationID").getAsLong())) {
                JsonObject entry = new JsonObject();
                for (String name : new String[] {"EquipmentID", "SystemNumber", "SystemDescription", "TestScope", "PoliceDispatched", "ActiveAlarm", "CIDList"}) {
                    entry.add(name, system.get(name));
                }
                JsonObject test = currentTest(system);
                entry.addProperty("InTest", test != null && isRunning(test));
                entry.addProperty("Status", status(system));
                systems.add(entry);
            }
            item.add("Systems", systems);
            matches.add(item);
        }
        return Reply.ok(page(matches, request));
    }

    /** Follows or unfollows the named locations for the user; the answer repeats the new state. */
    private Reply follow(Request request) {
        boolean follow = request.flag("Follow", false);
        JsonArray followed = data.array("locations", "followed");
        JsonElement ids = request.object().get("LocationIDs");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject location = DataStore.find(data.array("locations", "items"), "LocationID", id.getAsLong());
                if (location == null || location.get("CompanyID").getAsLong() != request.session.companyId) {
                    return Reply.error(403, "This location is not one of your company's locations.");
                }
                JsonObject entry = followEntry(request.session.userId, id.getAsLong());
                if (follow && entry == null) {
                    JsonObject added = new JsonObject();
                    added.addProperty("UserID", request.session.userId);
                    added.addProperty("LocationID", id.getAsLong());
                    followed.add(added);
                } else if (!follow && entry != null) {
                    followed.remove(entry);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsFollowed", follow);
        return Reply.ok(answer);
    }

    /** The systems of one location, each with the location's phone and the user's follow state. */
    private Reply locationSystems(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        JsonArray items = new JsonArray();
        if (location != null) {
            for (JsonObject system : systemsOf(location.get("LocationID").getAsLong())) {
                JsonObject item = new JsonObject();
                for (String name : new String[] {"LocationID", "LocationName", "FormattedAddress", "PhoneNumber", "SourceSystemKey"}) {
                    item.add(name, location.get(name));
                }
                item.add("IsServiceOnly", system.get("IsServiceOnly"));
                item.addProperty("IsFollowed", isFollowed(request, location));
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return Reply.ok(answer);
    }

    private Reply equipmentTypes(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        return Reply.ok(location == null ? new JsonArray() : location.getAsJsonArray("EquipmentTypes").deepCopy());
    }

    // ---- passcards

    /**
     * Whether the passcard may act at the location (named by its id or by one of its systems'
     * number) with at least the minimum authority level.
     */
    private Reply validatePasscard(Request request) {
        JsonObject location;
        String installation = request.string("InstallationNumber", null);
        if (installation != null) {
            JsonObject system = DataStore.find(data.array("locations", "systems"), "SystemNumber", installation);
            location = system == null ? null : companyLocation(request, system.get("LocationID").getAsLong());
        } else {
            // A site's call list names its location as the site (SiteID is the location's id).
            location = companyLocation(request, request.number("LocationID", request.number("SiteID", 0)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", location != null && passcardLevel(request.string("PasscardNumber", ""), location)
                >= request.number("MinimumAuthorityLevel", 0));
        return Reply.ok(answer);
    }

    /** Whether the passcard may take the installation's system out of test. */
    private Reply validateSystemPasscard(Request request) {
        JsonObject system = companySystem(request, request.string("InstallationNumber", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("IsValid", system != null && passcardLevel(request.string("Passcard", ""), locationOf(system)) >= TEST_AUTHORITY_LEVEL);
        return Reply.ok(answer);
    }

    // ---- systems

    /** A system (by equipment id or number) with its state, areas, tests and incidents. */
    private Reply systemDetails(Request request) {
        JsonObject system = request.object().has("EquipmentID") && !request.object().get("EquipmentID").isJsonNull()
                ? companySystem(request, request.number("EquipmentID", 0))
                : companySystem(request, request.string("SystemNumber", ""));
        if (system == null) {
            return Reply.error(403, "There is no data for this system.");
        }
        JsonObject location = locationOf(system);
        JsonObject summary = new JsonObject();
        for (String name : new String[] {"EquipmentID", "SystemDescription", "SystemNumber", "LocationName", "LocationID", "FormattedAddress", "PhoneNumber"}) {
            summary.add(name, system.has(name) ? system.get(name) : location.get(name));
        }
        JsonObject answer = new JsonObject();
        answer.add("System", summary);
        answer.addProperty("Status", status(system));
        JsonObject test = currentTest(system);
        answer.addProperty("StatusDate", test != null ? test.get("Start").getAsString() : system.get("StatusDate").getAsString());
        answer.addProperty("InTest", test != null && isRunning(test));
        answer.add("ActiveAlarm", system.get("ActiveAlarm"));
        JsonArray areas = new JsonArray();
        for (JsonElement each : system.getAsJsonArray("Areas")) {
            JsonObject area = each.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String name : new String[] {"Name", "SystemStatus", "SystemStatusDate", "ActiveAlarm"}) {
                item.add(name, area.get(name));
            }
            item.addProperty("InTest", test != null && isRunning(test) && inTest(test, area));
            JsonArray zones = new JsonArray();
            for (JsonElement zone : area.getAsJsonArray("Zones")) {
                JsonObject entry = new JsonObject();
                entry.add("ZoneNumber", zone.getAsJsonObject().get("ZoneNumber"));
                entry.add("ZoneName", zone.getAsJsonObject().get("ZoneName"));
                zones.add(entry);
            }
            item.add("Zones", zones);
            areas.add(item);
        }
        answer.add("Areas", areas);
        JsonArray tests = new JsonArray();
        if (test != null) {
            tests.add(testItem(system, test));
            JsonObject details = new JsonObject();
            details.add("TestStart", test.get("Start"));
            details.addProperty("TestExpiration", end(test).toString());
            details.add("Zone", test.get("Zones"));
            answer.add("TestDetails", details);
        }
        answer.add("Tests", tests);
        answer.add("Incidents", system.getAsJsonArray("Incidents").deepCopy());
        return Reply.ok(answer);
    }

    /** The areas of a system with their zones, for choosing the zones of a test. */
    private Reply systemAreas(Request request) {
        JsonObject system = companySystem(request, request.number("EquipmentID", 0));
        JsonArray items = new JsonArray();
        if (system != null) {
            for (JsonElement each : system.getAsJsonArray("Areas")) {
                JsonObject area = each.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("AreaName", area.get("Name"));
                item.add("LocationID", area.get("AreaID"));
                item.add("ZoneStatus", area.getAsJsonArray("Zones").deepCopy());
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return Reply.ok(answer);
    }

    private Reply systemEquipment(Request request) {
        JsonObject system = companySystem(request, request.number("EquipmentID", 0));
        if (system == null) {
            return Reply.error(403, "There is no data for this system.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Items", system.getAsJsonArray("Equipment").deepCopy());
        return Reply.ok(answer);
    }

    private Reply panelInstructions(Request request) {
        JsonObject system = companySystem(request, request.number("EquipmentID", 0));
        if (system == null) {
            return Reply.error(403, "There is no data for this system.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("PanelInstructions", system.get("PanelInstructions"));
        return Reply.ok(answer);
    }

    // ---- tests

    private Reply durations(Request request) {
        return Reply.ok(data.array("locations", "durations").deepCopy());
    }

    /** The next start times a test at the location may be scheduled at, shown in its time zone. */
    private Reply intervals(Request request) {
        JsonObject location = companyLocation(request, request.number("LocationID", 0));
        JsonArray slots = new JsonArray();
        if (location != null) {
            ZoneId zone = ZoneId.of(location.get("TimeZoneId").getAsString());
            Instant now = Instant.now();
            Instant slot = now.truncatedTo(ChronoUnit.HOURS).plus(now.atZone(zone).getMinute() < 30 ? 60 : 90, ChronoUnit.MINUTES);
            for (int i = 0; i < SCHEDULE_SLOTS; i++, slot = slot.plus(30, ChronoUnit.MINUTES)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("DisplayTime", DISPLAY_TIME.format(slot.atZone(zone)));
                entry.addProperty("UTCTime", slot.toString());
                slots.add(entry);
            }
        }
        return Reply.ok(slots);
    }

    /**
     * Puts the system in test now or at the given time, for the given length and zones (all when
     * none are named), or changes its scheduled test. Refused with code 2004 when the passcard may
     * not test the system and with 2005 when it already has a test (or, for a change, has none).
     */
    private Reply saveTest(Request request, boolean update) {
        JsonObject system = companySystem(request, request.string("SystemNumber", ""));
        if (system == null) {
            return Reply.error(403, "There is no data for this system.");
        }
        if (passcardLevel(request.string("Passcard", ""), locationOf(system)) < TEST_AUTHORITY_LEVEL) {
            return refused(2004, "The passcard is not correct for this system.");
        }
        JsonObject existing = currentTest(system);
        if (!update && existing != null) {
            return refused(2005, "A test of this system is already running or scheduled.");
        }
        if (update && existing == null) {
            return refused(2005, "This system has no scheduled test to change.");
        }
        Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        if (!request.flag("Immediate", false)) {
            try {
                start = Instant.parse(request.string("EffectiveDate", ""));
            } catch (DateTimeParseException e) {
                return Reply.error(400, "The start time of the test is not valid.");
            }
        }
        long minutes = request.number("DurationInMinutes", 0);
        if (minutes <= 0) {
            return Reply.error(400, "The length of the test is not valid.");
        }
        StringBuilder zones = new StringBuilder();
        JsonElement zoneIds = request.object().get("ZoneIDs");
        if (zoneIds != null && zoneIds.isJsonArray() && zoneIds.getAsJsonArray().size() > 0) {
            for (JsonElement id : zoneIds.getAsJsonArray()) {
                zones.append(zones.length() == 0 ? "" : ",").append(id.getAsString());
            }
        } else {
            zones.append("All Zones");
        }
        JsonObject test = existing != null ? existing : new JsonObject();
        if (existing == null) {
            test.add("EquipmentID", system.get("EquipmentID"));
            test.addProperty("TestSequenceNumber", "T-" + (nextSequence++));
            data.array("locations", "tests").add(test);
        }
        test.addProperty("Start", start.toString());
        test.addProperty("LengthMinutes", minutes);
        test.addProperty("Zones", zones.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Message", update ? "The test was changed." : "The test was created.");
        return Reply.ok(answer);
    }

    /** Ends the named tests of the installation's system, when the passcard may do so. */
    private Reply stopTests(Request request) {
        JsonObject system = companySystem(request, request.string("InstallationNumber", ""));
        if (system == null) {
            return Reply.error(403, "There is no data for this system.");
        }
        if (passcardLevel(request.string("Passcard", ""), locationOf(system)) < TEST_AUTHORITY_LEVEL) {
            return refused(2004, "The passcard is not correct for this system.");
        }
        JsonArray tests = data.array("locations", "tests");
        boolean stopped = false;
        JsonElement sequences = request.object().get("TestSequenceList");
        if (sequences != null && sequences.isJsonArray()) {
            for (JsonElement each : sequences.getAsJsonArray()) {
                String number = each.getAsJsonObject().get("TestSequenceNumber").getAsString();
                for (JsonElement test : tests) {
                    if (test.getAsJsonObject().get("EquipmentID").getAsLong() == system.get("EquipmentID").getAsLong()
                            && test.getAsJsonObject().get("TestSequenceNumber").getAsString().equals(number)) {
                        tests.remove(test);
                        stopped = true;
                        break;
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", stopped);
        answer.addProperty("Message", stopped ? "The test was stopped." : "There is no such test.");
        return Reply.ok(answer);
    }

    // ---- helpers

    private static Reply refused(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", false);
        answer.addProperty("ErrorCode", code);
        answer.addProperty("Message", message);
        answer.addProperty("ErrorDisplayMessage", message);
        return Reply.ok(answer);
    }

    /** The company's locations, in the order of the data file. */
    private java.util.List<JsonObject> companyLocations(Request request) {
        java.util.List<JsonObject> result = new java.util.ArrayList<>();
        for (JsonElement each : data.array("locations", "items")) {
            if (each.getAsJsonObject().get("CompanyID").getAsLong() == request.session.companyId) {
                result.add(each.getAsJsonObject());
            }
        }
        return result;
    }

    private JsonObject companyLocation(Request request, long locationId) {
        JsonObject location = DataStore.find(data.array("locations", "items"), "LocationID", locationId);
        return location != null && location.get("CompanyID").getAsLong() == request.session.companyId ? location : null;
    }

    private JsonObject companySystem(Request request, long equipmentId) {
        JsonObject system = DataStore.find(data.array("locations", "systems"), "EquipmentID", equipmentId);
        return system != null && companyLocation(request, system.get("LocationID").getAsLong()) != null ? system : null;
    }

    private JsonObject companySystem(Request request, String systemNumber) {
        JsonObject system = DataStore.find(data.array("locations", "systems"), "SystemNumber", systemNumber);
        return system != null && companyLocation(request, system.get("LocationID").getAsLong()) != null ? system : null;
    }

    private JsonObject locationOf(JsonObject system) {
        return DataStore.find(data.array("locations", "items"), "LocationID", system.get("LocationID").getAsLong());
    }

    private java.util.List<JsonObject> systemsOf(long locationId) {
        java.util.List<JsonObject> result = new java.util.ArrayList<>();
        for (JsonElement each : data.array("locations", "systems")) {
            if (each.getAsJsonObject().get("LocationID").getAsLong() == locationId) {
                result.add(each.getAsJsonObject());
            }
        }
        return result;
    }

    private JsonObject followEntry(long userId, long locationId) {
        for (JsonElement each : data.array("locations", "followed")) {
            JsonObject entry = each.getAsJsonObject();
            if (entry.get("UserID").getAsLong() == userId && entry.get("LocationID").getAsLong() == locationId) {
                return entry;
            }
        }
        return null;
    }

    private boolean isFollowed(Request request, JsonObject location) {
        return followEntry(request.session.userId, location.get("LocationID").getAsLong()) != null;
    }

    private static boolean matchesSearch(JsonObject location, String search) {
        String text = search == null ? "" : search.trim().toLowerCase(Locale.US);
        return text.isEmpty()
                || location.get("LocationName").getAsString().toLowerCase(Locale.US).contains(text)
                || location.get("FormattedAddress").getAsString().toLowerCase(Locale.US).contains(text);
    }

    private JsonObject locationItem(JsonObject location, Instant from) {
        JsonObject item = new JsonObject();
        for (String name : new String[] {"LocationID", "LocationName", "FormattedAddress", "PhoneNumber", "SourceSystemKey",
                "CustomerID", "Alarms", "DispatchedAlarms", "Exceptions", "ByPasses"}) {
            item.add(name, location.get(name));
        }
        if (from != null) {
            int alarms = 0, dispatched = 0;
            for (JsonObject incident : CompanyScope.incidents(systemsOf(location.get("LocationID").getAsLong()))) {
                Instant start = CompanyScope.instant(incident, "IncidentStartTime");
                if (start != null && !start.isBefore(from)) {
                    alarms++;
                    dispatched += incident.has("IsDispatched") && incident.get("IsDispatched").getAsBoolean() ? 1 : 0;
                }
            }
            item.addProperty("Alarms", alarms);
            item.addProperty("DispatchedAlarms", dispatched);
        }
        return item;
    }

    /** The page the request asks for (1-based; all items when it names no page size). */
    private static JsonObject page(JsonArray items, Request request) {
        long size = request.number("PageSize", 0);
        long number = Math.max(1, request.number("PageNumber", 1));
        long pages = size <= 0 ? 1 : Math.max(1, (items.size() + size - 1) / size);
        JsonArray page = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (size <= 0 || (i >= (number - 1) * size && i < number * size)) {
                page.add(items.get(i));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("CurrentPage", number);
        answer.addProperty("TotalCount", items.size());
        answer.addProperty("PageSize", size);
        answer.addProperty("TotalPages", pages);
        answer.addProperty("HasPreviousPage", number > 1);
        answer.addProperty("HasNextPage", number < pages);
        answer.addProperty("IsSuccess", true);
        answer.add("Items", page);
        return answer;
    }

    /** The highest authority level the passcard has at the location's company; 0 when none. */
    private long passcardLevel(String passcard, JsonObject location) {
        long level = 0;
        for (JsonElement each : data.array("locations", "passcards")) {
            JsonObject entry = each.getAsJsonObject();
            if (entry.get("PasscardNumber").getAsString().equals(passcard)
                    && entry.get("CompanyID").getAsLong() == location.get("CompanyID").getAsLong()) {
                level = Math.max(level, entry.get("AuthorityLevel").getAsLong());
            }
        }
        return level;
    }

    /** The system's test that has not ended yet (running or scheduled), or null. */
    private JsonObject currentTest(JsonObject system) {
        Instant now = Instant.now();
        for (JsonElement each : data.array("locations", "tests")) {
            JsonObject test = each.getAsJsonObject();
            if (test.get("EquipmentID").getAsLong() == system.get("EquipmentID").getAsLong() && end(test).isAfter(now)) {
                return test;
            }
        }
        return null;
    }

    private static Instant end(JsonObject test) {
        return Instant.parse(test.get("Start").getAsString()).plus(test.get("LengthMinutes").getAsLong(), ChronoUnit.MINUTES);
    }

    private static boolean isRunning(JsonObject test) {
        return !Instant.parse(test.get("Start").getAsString()).isAfter(Instant.now());
    }

    /** Whether the test covers any zone of the area. */
    private static boolean inTest(JsonObject test, JsonObject area) {
        String zones = test.get("Zones").getAsString();
        if (zones.equalsIgnoreCase("All Zones")) {
            return true;
        }
        for (JsonElement zone : area.getAsJsonArray("Zones")) {
            for (String id : zones.split(",")) {
                if (id.equals(zone.getAsJsonObject().get("MasZoneID").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "In test" or "Test scheduled" while the system has a test, else its own status. */
    private String status(JsonObject system) {
        JsonObject test = currentTest(system);
        if (test == null) {
            return system.get("Status").getAsString();
        }
        return isRunning(test) ? "In test" : "Test scheduled";
    }

    private static JsonObject testItem(JsonObject system, JsonObject test) {
        JsonObject item = new JsonObject();
        item.add("CentralStationNumber", system.getAsJsonArray("CIDList").get(0));
        item.add("TestSequenceNumber", test.get("TestSequenceNumber"));
        item.add("InstallationNumber", system.get("SystemNumber"));
        item.addProperty("InTest", isRunning(test));
        item.add("StartDate", test.get("Start"));
        item.addProperty("EndDate", end(test).toString());
        item.add("TestZones", test.get("Zones"));
        return item;
    }
}
