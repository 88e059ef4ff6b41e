package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in.
 * Contact data of customer service by country and language (section "contactUs", "contacts").
 */
final class ContactUsArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("ContactUs", this::contacts);
    }

    /**
     * The entries of the country in the asked language; when the language has none, every entry
     * of the country.
     */
    private Reply contacts(Request request) {
        String country = request.string("CountryCode", "");
        String culture = request.string("Culture", "");
        JsonArray inCountry = new JsonArray();
        JsonArray inCulture = new JsonArray();
        for (JsonElement each : data.array("contactUs", "contacts")) {
            JsonObject contact = each.getAsJsonObject();
            if (contact.get("CountryCode").getAsString().equalsIgnoreCase(country)) {
                inCountry.add(contact.deepCopy());
                if (contact.get("Culture").getAsString().equalsIgnoreCase(culture)) {
                    inCulture.add(contact.deepCopy());
                }
            }
        }
        return Reply.ok(inCulture.size() > 0 ? inCulture : inCountry);
    }
}
