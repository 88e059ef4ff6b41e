package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Part of the backend stand-in.
 * What the signed-in user may see, read from the locations section: the locations of the
 * session's company (all of them, or only those the user follows), their systems and the
 * incidents of those systems. Also the handling of the dates of the data file, which are kept
 * relative to now. Used by the service request, dashboard and activity areas.
 */
final class CompanyScope {

    private CompanyScope() {
    }

    /** The locations of the session's company; only the followed ones when followedOnly is set. */
    static List<JsonObject> locations(DataStore data, Sessions.Session session, boolean followedOnly) {
        Set<Long> followed = followedIds(data, session);
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement each : data.array("locations", "items")) {
            JsonObject location = each.getAsJsonObject();
            if (location.get("CompanyID").getAsLong() == session.companyId
                    && (!followedOnly || followed.contains(location.get("LocationID").getAsLong()))) {
                result.add(location);
            }
        }
        return result;
    }

    /** The ids of the locations the user follows. */
    static Set<Long> followedIds(DataStore data, Sessions.Session session) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement each : data.array("locations", "followed")) {
            JsonObject entry = each.getAsJsonObject();
            if (entry.get("UserID").getAsLong() == session.userId) {
                ids.add(entry.get("LocationID").getAsLong());
            }
        }
        return ids;
    }

    /** The location with the id when it belongs to the session's company, else null. */
    static JsonObject location(DataStore data, Sessions.Session session, long locationId) {
        for (JsonObject location : locations(data, session, false)) {
            if (location.get("LocationID").getAsLong() == locationId) {
                return location;
            }
        }
        return null;
    }

    static Set<Long> ids(List<JsonObject> locations) {
        Set<Long> ids = new HashSet<>();
        for (JsonObject location : locations) {
            ids.add(location.get("LocationID").getAsLong());
        }
        return ids;
    }

    /** The systems of the given locations. */
    static List<JsonObject> systems(DataStore data, Set<Long> locationIds) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement each : data.array("locations", "systems")) {
            JsonObject system = each.getAsJsonObject();
            if (locationIds.contains(system.get("LocationID").getAsLong())) {
                result.add(system);
            }
        }
        return result;
    }

    /** The system with the equipment id, or null. */
    static JsonObject system(DataStore data, long equipmentId) {
        return DataStore.find(data.array("locations", "systems"), "EquipmentID", equipmentId);
    }

    /** The incidents of the given systems, each a copy with its system's ids added. */
    static List<JsonObject> incidents(List<JsonObject> systems) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject system : systems) {
            if (!system.has("Incidents")) {
                continue;
            }
            for (JsonElement each : system.getAsJsonArray("Incidents")) {
                JsonObject incident = each.getAsJsonObject().deepCopy();
                incident.addProperty("EquipmentID", system.get("EquipmentID").getAsLong());
                incident.addProperty("LocationID", system.get("LocationID").getAsLong());
                incident.addProperty("SystemName", system.get("SystemDescription").getAsString());
                incident.addProperty("SystemNumber", system.get("SystemNumber").getAsString());
                result.add(incident);
            }
        }
        return result;
    }

    /** The numeric id of an incident: the digits of its number ("INC-20931" is 20931). */
    static long incidentId(JsonObject incident) {
        String digits = incident.get("IncidentNumber").getAsString().replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Turns the relative dates of the items into dates: a member "XDaysAgo" becomes "XDate" and a
     * member "XMinutesAgo" becomes "X", counted back from now (negative: ahead).
     */
    static void resolveDates(JsonArray items, Instant now) {
        for (JsonElement each : items) {
            JsonObject item = each.getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : new ArrayList<>(item.entrySet())) {
                String name = member.getKey();
                if (name.endsWith("DaysAgo")) {
                    item.remove(name);
                    item.addProperty(name.substring(0, name.length() - "DaysAgo".length()) + "Date",
                            now.minus(member.getValue().getAsLong(), ChronoUnit.DAYS).toString());
                } else if (name.endsWith("MinutesAgo")) {
                    item.remove(name);
                    item.addProperty(name.substring(0, name.length() - "MinutesAgo".length()),
                            now.minus(member.getValue().getAsLong(), ChronoUnit.MINUTES).toString());
                }
            }
        }
    }

    /** The date member as an instant; null when absent or not a date. */
    static Instant instant(JsonObject item, String member) {
        if (!item.has(member) || item.get(member).isJsonNull()) {
            return null;
        }
        return parse(item.get(member).getAsString());
    }

    /** A date as the app sends it (with or without fractions and zone); null when not one. */
    static Instant parse(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        try {
            return Instant.parse(date.trim());
        } catch (DateTimeParseException e) {
            try {
                return Instant.parse(date.trim() + "Z");
            } catch (DateTimeParseException again) {
                return null;
            }
        }
    }

    /** Whether the text contains the search text, ignoring case; a blank search matches all. */
    static boolean matches(String search, String... texts) {
        if (search == null || search.trim().isEmpty()) {
            return true;
        }
        String needle = search.trim().toLowerCase();
        for (String text : texts) {
            if (text != null && text.toLowerCase().contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** A string member, or null when absent or null. */
    static String text(JsonObject item, String member) {
        return item.has(member) && !item.get(member).isJsonNull() ? item.get(member).getAsString() : null;
    }

    /** One page (from 1) of the items. */
    static <T> List<T> page(List<T> items, long pageNumber, long pageSize) {
        if (pageSize <= 0) {
            return items;
        }
        int first = (int) Math.min(items.size(), (Math.max(1, pageNumber) - 1) * pageSize);
        int last = (int) Math.min(items.size(), first + pageSize);
        return items.subList(first, last);
    }

    /**
     * The page of found that the request asks for (PageNumber from 1, PageSize 10 unless given),
     * each item as row makes it, under "Items" with the "TotalCount" of all found.
     */
    static JsonObject itemsPage(Request request, List<JsonObject> found, Function<JsonObject, JsonObject> row) {
        JsonArray items = new JsonArray();
        for (JsonObject item : page(found, request.number("PageNumber", 1), request.number("PageSize", 10))) {
            items.add(row.apply(item));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", found.size());
        answer.add("Items", items);
        return answer;
    }
}
