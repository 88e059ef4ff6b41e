package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the backend stand-in.
 * Signed-in sessions. Each has a token shaped like a JWT (header.claims.signature, Base64url)
 * whose claims carry the user, the active company with its modules, the role, the user's
 * permissions and the issue and expiry times; the app sends it back as
 * "Authorization: Bearer <token>".
 */
public final class Sessions {

    /** Lifetime of a token in seconds. */
    static final long LIFETIME = 3600;

    /** One signed-in user with the company the token was made for. */
    public static final class Session {
        public final String token;
        public final long userId;
        public final long companyId;
        final long expiresAt;

        Session(String token, long userId, long companyId, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.companyId = companyId;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();
    private final byte[] secret = new byte[32];

    Sessions() {
        new SecureRandom().nextBytes(secret);
    }

    /** Starts a session for the user and company and returns it with its token. */
    public Session create(long userId, long companyId, String email, String role, JsonArray modules, JsonArray permissions) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", email);
        claims.addProperty("UserID", userId);
        claims.addProperty("CompanyID", companyId);
        claims.addProperty("HQRole", role);
        claims.add("Modules", modules == null ? new JsonArray() : modules.deepCopy());
        // What the user may see and change (passcards, contacts' access and call lists, notes).
        claims.add("Permissions", permissions == null ? new JsonArray() : permissions.deepCopy());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + LIFETIME);
        claims.addProperty("jti", Long.toHexString(new SecureRandom().nextLong()));
        String unsigned = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
        String token = unsigned + "." + encode(sign(unsigned));
        Session session = new Session(token, userId, companyId, (now + LIFETIME) * 1000);
        sessions.put(token, session);
        return session;
    }

    /** The live session of the token, or null when unknown, ended or expired. */
    public Session find(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session != null && session.expiresAt <= System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return session;
    }

    /** Ends the session of the token. */
    public void end(String token) {
        sessions.remove(token);
    }

    /** Ends every session of the user (e.g. after a password change). */
    public void endAll(long userId) {
        sessions.values().removeIf(session -> session.userId == userId);
    }

    /** Lets every session run out, as if their time had passed. */
    public void expireAll() {
        sessions.clear();
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
