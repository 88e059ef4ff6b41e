package stubs.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the backend stand-in.
 * The account screen's side of the user (section "accountProfile": the "languages" and
 * "timeZones" a user can choose): saving the user's name, phone, time zone, language and push
 * choices into the account section, and changing the user's passcard, which the user confirms
 * by entering it again (sent Base64-encoded).
 */
final class AccountProfileArea implements Area {

    static final String[] PUSH_CHOICES = {"PushNotificationSRCreated", "PushNotificationSRScheduled",
            "PushNotificationSRTechEnRoute", "PushNotificationSRTechOnSite", "PushNotificationSRClosed"};

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.post("Account/Languages", request -> Reply.ok(data.array("accountProfile", "languages").deepCopy()));
        server.post("Account/TimeZones", request -> Reply.ok(data.array("accountProfile", "timeZones").deepCopy()));
        server.post("Account/Update", this::update);
        server.post("Account/Passcard", this::passcard);
    }

    private Reply update(Request request) {
        JsonObject user = DataStore.find(data.array("account", "users"), "UserID", request.session.userId);
        String firstName = request.string("FirstName", "").trim();
        String lastName = request.string("LastName", "").trim();
        if (firstName.isEmpty() || lastName.isEmpty()) {
            return Reply.error(400, "Please enter your first and last name.");
        }
        user.addProperty("FirstName", firstName);
        user.addProperty("LastName", lastName);
        user.addProperty("Phone", request.string("Phone", CompanyScope.text(user, "Phone")));
        user.addProperty("TimeZone", request.string("TimeZone", CompanyScope.text(user, "TimeZone")));
        JsonObject language = DataStore.find(data.array("accountProfile", "languages"), "Code", request.string("Culture", ""));
        if (language != null) {
            user.addProperty("Culture", language.get("Code").getAsString());
            user.addProperty("CultureDescription", language.get("Description").getAsString());
        }
        for (String choice : PUSH_CHOICES) {
            user.addProperty(choice, request.flag(choice, false));
        }
        return Reply.result(true, null);
    }

    /**
     * The new passcard (PasscardCode) is kept when the passcard entered again to confirm it
     * (EncodedPasscard) is the same.
     */
    private Reply passcard(Request request) {
        JsonObject user = DataStore.find(data.array("account", "users"), "UserID", request.session.userId);
        String confirmation;
        try {
            confirmation = new String(Base64.getDecoder().decode(request.string("EncodedPasscard", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            confirmation = "";
        }
        String passcard = request.string("PasscardCode", "").trim();
        boolean success = confirmation.equals(passcard) && passcard.length() >= 3;
        if (success) {
            user.addProperty("PasscardCode", passcard);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        return Reply.ok(answer);
    }
}
