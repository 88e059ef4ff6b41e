package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Part of the backend stand-in.
 * The backend's state: the data file read once at start and then kept and changed in memory only.
 * The file holds one top-level section per area.
 */
public final class DataStore {

    private final JsonObject root;

    DataStore(Path file) throws IOException {
        root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The section of one area; an empty one is added when the file has none. */
    public JsonObject section(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** An array member of a section; an empty one is added when absent. */
    public JsonArray array(String section, String name) {
        JsonObject owner = section(section);
        if (!owner.has(name)) {
            owner.add(name, new JsonArray());
        }
        return owner.getAsJsonArray(name);
    }

    /** The first object of the array whose member has the given numeric value, or null. */
    public static JsonObject find(JsonArray items, String member, long value) {
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(member) && !object.get(member).isJsonNull() && object.get(member).getAsLong() == value) {
                return object;
            }
        }
        return null;
    }

    /** The first object of the array whose string member equals the value, ignoring case, or null. */
    public static JsonObject find(JsonArray items, String member, String value) {
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(member) && !object.get(member).isJsonNull() && object.get(member).getAsString().equalsIgnoreCase(value)) {
                return object;
            }
        }
        return null;
    }
}
