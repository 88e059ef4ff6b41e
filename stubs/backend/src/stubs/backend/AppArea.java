package stubs.backend;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in.
 * The app itself: whether this version of the app may still be used (section "app",
 * "versionRules") and the list of analytics events it may send ("analyticsEvents").
 */
final class AppArea implements Area {

    private DataStore data;

    @Override
    public void register(BackendServer server) {
        data = server.data();
        server.open("Application/Version", this::version);
        server.open("Analytics/Events", this::events);
    }

    /**
     * Upgrade type 1 (must update) below the platform's minimum version, 2 (may update) below its
     * latest version, else 0. The answer also names this server's address as the one to use.
     */
    private Reply version(Request request) {
        String platform = request.string("Platform", "Android");
        String version = request.string("AppVersion", null);
        JsonObject rule = DataStore.find(data.array("app", "versionRules"), "Platform", platform);
        int upgradeType = 0;
        if (rule != null && version != null) {
            if (compare(version, rule.get("MinimumVersion").getAsString()) < 0) {
                upgradeType = 1;
            } else if (compare(version, rule.get("LatestVersion").getAsString()) < 0) {
                upgradeType = 2;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("UpgradeType", upgradeType);
        answer.addProperty("AlternateWebServiceURL", request.baseUrl);
        if (rule != null) {
            answer.addProperty("LatestVersion", rule.get("LatestVersion").getAsString());
        }
        return Reply.ok(answer);
    }

    private Reply events(Request request) {
        JsonObject answer = new JsonObject();
        answer.add("events", data.array("app", "analyticsEvents").deepCopy());
        return Reply.ok(answer);
    }

    /** Compares dotted version numbers part by part ("1.10.0" is above "1.9"). */
    static int compare(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
