/*
 * A process-wide singleton over one private preference file named app_session, which
 * PreferenceEditor reads and writes. The token stored there is parsed again on each call that
 * lists claims. Nothing is cached from the token, so a changed stored token shows up on the next
 * read. The system list lives only in memory.
 */
package app.resources.session;

import android.content.Context;
import android.util.Base64;

import com.quarirex.presentation.core.di.StanleyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.resources.data.preferences.PreferenceEditor;

/**
 * The signed-in user's session: the stored preferences, the session token the server issued
 * (a JWT kept under DECODED_DATA) and the values read from it.
 */
public class AppSession {

    private static AppSession instance;
    private PreferenceEditor preferences;
    /**
     * Kept in memory only and never written to preferences; it is returned as is, so every caller
     * shares and modifies this one list.
     */
    private final List<Object> systemList = new ArrayList<>();

    /**
     * The user's own data kept for the session.
     */
    public static class UserInfo {
        public String passcard;
    }

    private AppSession() {
        // The preference store is bound inside the constructor, so getPreferences is set before
        // the singleton is handed out.
        initialize();
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Binds the session to the application's preference store.
     */
    public void initialize() {
        // Calling this again swaps in a new editor; a helper that took the earlier one, such as
        // KeystoreHelper, keeps using that one.
        preferences = new PreferenceEditor(StanleyApplication.getInstance()
                .getSharedPreferences("app_session", Context.MODE_PRIVATE));
    }

    public PreferenceEditor getPreferences() {
        return preferences;
    }

    public String getSessionToken() {
        // Null when no token is stored, which getClaimValues treats as having no claims.
        return preferences.getString("DECODED_DATA", null);
    }

    public UserInfo getUserInfo() {
        // Builds a new object on every call from the stored value, so changing it does not write
        // anything back.
        UserInfo userInfo = new UserInfo();
        userInfo.passcard = preferences.getString("PASSCARD", null);
        return userInfo;
    }

    public List<Object> getSystemList() {
        return systemList;
    }

    /**
     * The modules the user's company has enabled (the token's "Modules" claim).
     */
    public List<String> getEnabledModules() {
        return getClaimValues("Modules");
    }

    /**
     * The strings of one list claim of the session token; empty without a token or claim.
     */
    public List<String> getClaimValues(String claim) {
        List<String> values = new ArrayList<>();
        String token = getSessionToken();
        if (token == null) {
            return values;
        }
        // Splits on literal dots: a token "h.p.s" gives the parts h, p and s, and the payload is
        // the middle one.
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return values;
        }
        try {
            // JWT payloads use unpadded URL-safe Base64, which is why these flags are set.
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
            // optJSONArray returns null when the claim is missing or is not an array, and the list
            // then stays empty.
            JSONArray array = new JSONObject(payload).optJSONArray(claim);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.getString(i));
                }
            }
        } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return values;
    }
}
