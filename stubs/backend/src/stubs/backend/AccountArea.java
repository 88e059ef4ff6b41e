/*
 * Serves the account endpoints of the test backend. register takes the server's shared data,
 * sessions and outbox, and binds each path to a handler: login and the two-factor paths through
 * open, the rest through post. Login and the two-factor calls match a stored user by email and by
 * the Base64-decoded password. A user with two-factor gets a random code mailed through the
 * outbox, kept per user with an expiry and a random reference. That user gets a session token only
 * once verify matches the code.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in.
 * Users and their sessions (section "account": companies, users, terms, two-factor settings):
 * log in, two-factor codes, user data, terms acceptance, switch company, change password, push
 * token, log out. Passwords arrive Base64-encoded where the app sends them so (log in, two-factor)
 * and plain in the change-password request.
 */
final class AccountArea implements Area {

    /** A two-factor code waiting to be entered. */
    private static final class PendingCode {
        final String code;
        final String reference;
        final long expiresAt;

        PendingCode(String code, String reference, long expiresAt) {
            this.code = code;
            this.reference = reference;
            this.expiresAt = expiresAt;
        }
    }

    private static final String WRONG_LOGIN = "The email address or password is not correct.";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, PendingCode> pendingCodes = new HashMap<>();
    private DataStore data;
    private Sessions sessions;
    private Outbox outbox;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        sessions = server.sessions();
        outbox = server.outbox();
        server.open("Account/Login", this::login);
        server.open("Account/TwoFactor/Verify", this::verify);
        server.open("Account/TwoFactor/Resend", this::resend);
        server.post("Account/UserData", this::userData);
        server.post("Account/Policy", this::policy);
        server.post("Account/Terms", this::acceptTerms);
        server.post("Account/SwitchCompany", this::switchCompany);
        server.post("Account/ChangePassword", this::changePassword);
        server.post("Account/PushToken", this::pushToken);
        server.post("Account/Logout", this::logout);
    }

    /** The user of the session, for other areas. */
    static JsonObject user(DataStore data, Sessions.Session session) {
        return DataStore.find(data.array("account", "users"), "UserID", session.userId);
    }

    private Reply login(Request request) {
        JsonObject user = checkCredentials(request);
        if (user == null) {
            return Reply.error(401, WRONG_LOGIN);
        }
        JsonObject answer = userData(user, user.get("ActiveCompanyID").getAsLong());
        if (user.get("TwoFactor").getAsBoolean()) {
            answer.addProperty("RequiresTwoFactorAuthentication", true);
            answer.addProperty("EncryptedVerificationCode", issueCode(user).reference);
        } else {
            answer.addProperty("Token", startSession(user, user.get("ActiveCompanyID").getAsLong()));
        }
        return Reply.ok(answer);
    }

    private Reply verify(Request request) {
        JsonObject answer = new JsonObject();
        JsonObject user = checkCredentials(request);
        PendingCode pending = user == null ? null : pendingCodes.get(user.get("UserID").getAsLong());
        String code = request.string("VerificationCode", "").trim();
        String reference = request.string("EncryptedVerificationCode", null);
        if (user == null) {
            fail(answer, WRONG_LOGIN);
        } else if (pending == null || pending.expiresAt < System.currentTimeMillis()
                || (reference != null && !reference.equals(pending.reference))) {
            fail(answer, "The verification code has expired. Please ask for a new one.");
        } else if (!pending.code.equals(code)) {
            fail(answer, "The verification code is not correct.");
            answer.addProperty("EncryptedVerificationCode", pending.reference);
        } else {
            pendingCodes.remove(user.get("UserID").getAsLong());
            answer.addProperty("IsSuccess", true);
            answer.addProperty("Token", startSession(user, user.get("ActiveCompanyID").getAsLong()));
        }
        return Reply.ok(answer);
    }

    private Reply resend(Request request) {
        JsonObject answer = new JsonObject();
        JsonObject user = checkCredentials(request);
        if (user == null || !user.get("TwoFactor").getAsBoolean()) {
            fail(answer, WRONG_LOGIN);
        } else {
            answer.addProperty("IsSuccess", true);
            answer.addProperty("Message", "A new verification code has been sent to " + user.get("EmailAddress").getAsString() + ".");
            answer.addProperty("EncryptedVerificationCode", issueCode(user).reference);
        }
        return Reply.ok(answer);
    }

    private Reply userData(Request request) {
        return Reply.ok(userData(user(data, request.session), request.session.companyId));
    }

    private Reply policy(Request request) {
        JsonObject user = user(data, request.session);
        JsonObject terms = data.section("account").getAsJsonObject("terms");
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("IsTermsAccepted", terms.get("Version").getAsString().equals(string(user, "TermsAcceptedVersion")));
        answer.addProperty("IsDataPolicyAccepted", terms.get("DataPolicyVersion").getAsString().equals(string(user, "DataPolicyAcceptedVersion")));
        answer.addProperty("IsCookiePolicyAccepted", user.get("CookiePolicyAccepted").getAsBoolean());
        answer.addProperty("IsCookiesAccepted", user.get("CookiePolicyAccepted").getAsBoolean());
        answer.addProperty("TermsText", terms.get("Text").getAsString());
        answer.addProperty("DataPolicyText", terms.get("DataPolicyText").getAsString());
        return Reply.ok(answer);
    }

    /** Keeps the user's acceptance of the current terms. */
    private Reply acceptTerms(Request request) {
        if (!request.flag("IsTcAccepted", false)) {
            return Reply.result(false, "The terms of use were not accepted.");
        }
        JsonObject user = user(data, request.session);
        JsonObject terms = data.section("account").getAsJsonObject("terms");
        user.addProperty("TermsAcceptedVersion", terms.get("Version").getAsString());
        user.addProperty("TermsAcceptedDate", Instant.now().toString());
        return Reply.result(true, "The terms of use were accepted.");
    }

    /** Makes another of the user's companies the active one, with a new token for it. */
    private Reply switchCompany(Request request) {
        JsonObject user = user(data, request.session);
        long companyId = request.number("CompanyID", 0);
        if (!companyIds(user).contains(companyId)) {
            return Reply.error(403, "You have no access to this company.");
        }
        user.addProperty("ActiveCompanyID", companyId);
        sessions.end(request.session.token);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Token", startSession(user, companyId));
        return Reply.ok(answer);
    }

    private Reply changePassword(Request request) {
        JsonObject user = user(data, request.session);
        String current = request.string("OldPassword", "");
        String next = request.string("NewPassword", "");
        if (!current.equals(user.get("Password").getAsString())) {
            return Reply.result(false, "The current password is not correct.");
        }
        if (next.isEmpty() || !next.equals(request.string("NewPasswordConfirmation", ""))) {
            return Reply.result(false, "The new password and its confirmation do not match.");
        }
        user.addProperty("Password", next);
        return Reply.result(true, "The password was changed.");
    }

    /** Keeps the device's push token for the user (a user may have several devices). */
    private Reply pushToken(Request request) {
        JsonObject user = user(data, request.session);
        if (!user.has("PushTokens")) {
            user.add("PushTokens", new JsonArray());
        }
        JsonArray tokens = user.getAsJsonArray("PushTokens");
        String token = request.string("Token", "");
        boolean known = false;
        for (JsonElement each : tokens) {
            known |= each.getAsString().equals(token);
        }
        if (!token.isEmpty() && !known) {
            tokens.add(token);
        }
        return Reply.result(true, null);
    }

    private Reply logout(Request request) {
        sessions.end(request.session.token);
        return Reply.result(true, null);
    }

    /** The user whose email address and (Base64-encoded) password the request carries, or null. */
    private JsonObject checkCredentials(Request request) {
        JsonObject user = DataStore.find(data.array("account", "users"), "EmailAddress", request.string("EmailAddress", "").trim());
        String password;
        try {
            password = new String(Base64.getDecoder().decode(request.string("Password", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return user != null && user.get("Password").getAsString().equals(password) ? user : null;
    }

    /** Makes a new code for the user and mails it; the reference names it in the answers. */
    private PendingCode issueCode(JsonObject user) {
        JsonObject settings = data.section("account").getAsJsonObject("twoFactor");
        int length = settings.get("CodeLength").getAsInt();
        int minutes = settings.get("ValidMinutes").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        byte[] reference = new byte[16];
        random.nextBytes(reference);
        PendingCode pending = new PendingCode(code.toString(), Base64.getEncoder().encodeToString(reference),
                System.currentTimeMillis() + minutes * 60_000L);
        pendingCodes.put(user.get("UserID").getAsLong(), pending);
        outbox.send(user.get("EmailAddress").getAsString(), "Your verification code",
                "Hello " + user.get("FirstName").getAsString() + ",\n\nyour verification code is " + pending.code
                        + ". It is valid for " + minutes + " minutes.");
        return pending;
    }

    private String startSession(JsonObject user, long companyId) {
        JsonObject company = DataStore.find(data.array("account", "companies"), "CompanyID", companyId);
        return sessions.create(user.get("UserID").getAsLong(), companyId, user.get("EmailAddress").getAsString(),
                user.get("RoleName").getAsString(), company.getAsJsonArray("Modules"), user.getAsJsonArray("Permissions")).token;
    }

    /** The user's data as the app's GetUserDataResponseDTO, with the given company active. */
    private JsonObject userData(JsonObject user, long activeCompanyId) {
        JsonObject terms = data.section("account").getAsJsonObject("terms");
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        for (String name : new String[] {"UserID", "EmailAddress", "FirstName", "LastName", "Phone", "RoleName",
                "Culture", "CultureDescription", "TimeZone", "CountryCode", "CountryID", "CountryName", "PasscardCode",
                "CompanyID"}) {
            answer.add(name, user.get(name));
        }
        for (String choice : AccountProfileArea.PUSH_CHOICES) {
            answer.addProperty(choice, user.has(choice) && user.get(choice).getAsBoolean());
        }
        answer.addProperty("TCAcceptedVersionMobile", string(user, "TermsAcceptedVersion"));
        answer.addProperty("TCAcceptedDateMobile", string(user, "TermsAcceptedDate"));
        answer.addProperty("DataPolicyAcceptedVersion", string(user, "DataPolicyAcceptedVersion"));
        answer.addProperty("LatestTermsVersion", terms.get("Version").getAsString());
        answer.addProperty("OnlineCookiePolicyAccepted", user.get("CookiePolicyAccepted").getAsBoolean());
        answer.addProperty("RequiresTwoFactorAuthentication", false);
        JsonArray companies = new JsonArray();
        String activeName = null;
        for (long companyId : companyIds(user)) {
            JsonObject company = DataStore.find(data.array("account", "companies"), "CompanyID", companyId);
            companies.add(company.deepCopy());
            if (companyId == activeCompanyId) {
                activeName = company.get("CompanyName").getAsString();
            }
        }
        answer.addProperty("ActiveCompanyID", activeCompanyId);
        answer.addProperty("ActiveCompanyName", activeName);
        answer.add("Companies", companies);
        return answer;
    }

    private static List<Long> companyIds(JsonObject user) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("CompanyIDs")) {
            ids.add(id.getAsLong());
        }
        return ids;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void fail(JsonObject answer, String message) {
        answer.addProperty("IsSuccess", false);
        answer.addProperty("Message", message);
        answer.addProperty("ErrorDisplayMessage", message);
        answer.addProperty("ErrorCode", 400);
    }
}
