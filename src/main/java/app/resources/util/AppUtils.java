/*
 * Static helpers the screens share. Stored session values are read from AppSession's preferences
 * and decoded with Gson. Server date-times go through parseDate, which formatDate and
 * getTimeDifference build on. Keyboard helpers act on a given screen or, through releaseFocus, on
 * the screen that trackCurrentActivity recorded last, so the application must register those
 * lifecycle callbacks before any screen opens.
 */
package app.resources.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarirex.presentation.net.dto.authentication.CompanyList;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.system.VideoImmixResponse;
import com.quarirex.presentation.net.dto.system.VideoInfo;
import com.quarirex.presentation.ui.view.LoginActivity;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.resources.common.callbacks.ContextProvider;
import app.resources.session.AppSession;

/**
 * Helpers shared by the screens: the signed-in user's stored data, session expiry, formatting of
 * names, addresses, phones and dates, the keyboard, calls and mail. All members are static;
 * getInstance() is there for callers that keep an instance.
 */
public class AppUtils {

    /**
     * Server date-times: "2024-03-01T10:00:00", optionally followed by fractions and a zone,
     * always UTC.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Display pattern. hh is a 12-hour clock, so 14:05 shows as 02:05 PM; its formatter sets no
     * zone, so the device's zone applies.
     */
    private static final String DISPLAY_DATE = "MM/dd/yyyy hh:mm a";

    private static AppUtils instance;
    /** The screen created or brought to the front last; releaseFocus acts on it. */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Every click handler calls it first; nothing of the tap is kept.
     */
    public static void registerClick() {
    }

    /**
     * The focused view of the current screen gives up its focus and the keyboard closes.
     */
    public static void releaseFocus() {
        Activity activity = currentActivity.get();
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        hideKeyboard(activity);
    }

    /**
     * Keeps track of the current screen for releaseFocus; the application calls it once.
     */
    public static void trackCurrentActivity(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Recorded on both creation and resume, so the screen in front is current,
                // including one the user returns to from the back stack.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed screen is the one recorded, so destroying a
                // screen in the background leaves the current one in place.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Ends the session (the token is dropped, the user counts as logged out) and opens the login
     * screen as a new task.
     */
    public static void handleSessionExpired(Context context) {
        AppSession.getInstance().getPreferences().putString("DECODED_DATA", null);
        AppSession.getInstance().getPreferences().putBoolean("HQ USER LOGGED IN", false);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes every
        // screen of the old task, so Back cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The user's data as stored at login (EXTRA_USER_DATA); null before login.
     */
    public static GetUserDataResponseDTO getUserData() {
        String json = AppSession.getInstance().getPreferences().getString("EXTRA_USER_DATA", null);
        // Gson.fromJson returns null for null input, and stored text that is not valid JSON makes
        // it throw.
        return new Gson().fromJson(json, GetUserDataResponseDTO.class);
    }

    /**
     * The user's companies as stored at login (COMPANY_LIST); empty when none are stored.
     */
    public static List<CompanyList> getCompanyList() {
        String json = AppSession.getInstance().getPreferences().getString("COMPANY_LIST", null);
        // The anonymous TypeToken subclass keeps the List<CompanyList> element type at runtime; a
        // raw List would decode each item as a map.
        List<CompanyList> companies = new Gson().fromJson(json, new TypeToken<List<CompanyList>>() {
        }.getType());
        // A missing key gives null from Gson, replaced here by a new empty list so callers can
        // iterate without checking.
        return companies == null ? new ArrayList<>() : companies;
    }

    public static String toCompanyListString(List<CompanyList> companies) {
        // Produces JSON that getCompanyList can decode; a null list gives the text null.
        return new Gson().toJson(companies);
    }

    /**
     * The user's permissions (the session token's "Permissions" claim).
     */
    public static Collection<String> getPermissions() {
        return AppSession.getInstance().getClaimValues("Permissions");
    }

    /**
     * The user's HQ role from the claims of the session token; empty when absent.
     */
    public static String getHqRole(JSONObject claims) {
        return claims.optString("HQRole", "");
    }

    /**
     * Keeps the session cookie the server sets, under the current user's cookie key.
     */
    public static void saveHeaders(okhttp3.Headers headers) {
        // Headers.get returns only the last Set-Cookie value when several are sent, so only that
        // one is kept.
        String cookie = headers.get("Set-Cookie");
        if (cookie != null) {
            String user = AppSession.getInstance().getPreferences().getString("CURRENT USER", "");
            // The key is the stored CURRENT USER value plus "API COOKIE", so each user keeps a
            // separate cookie; with no current user stored, the key is just "API COOKIE".
            AppSession.getInstance().getPreferences().putString(user + "API COOKIE", cookie);
        }
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * The object as JSON under the key "DATA".
     */
    public static Bundle toBundle(Object object) {
        Bundle bundle = new Bundle();
        // Receivers read the JSON back from the "DATA" key and must decode it into the same type.
        bundle.putString("DATA", toJson(object));
        return bundle;
    }

    public static String getValueOrDefault(String value, String defaultValue) {
        // Whitespace-only text counts as missing, but a present value comes back untrimmed: "  x "
        // stays "  x ".
        return value == null || value.trim().isEmpty() ? defaultValue : value;
    }

    /**
     * "Description - Number", or whichever of the two is present.
     */
    public static String formatSystemName(String description, String number) {
        boolean hasDescription = description != null && !description.trim().isEmpty();
        boolean hasNumber = number != null && !number.trim().isEmpty();
        if (hasDescription && hasNumber) {
            return description.trim() + " - " + number.trim();
        }
        // ("Panel ", "12") gives "Panel - 12", (null, " 12") gives "12", and two blank values give
        // "".
        return hasDescription ? description.trim() : hasNumber ? number.trim() : "";
    }

    /**
     * An address on one line: its line breaks become ", ".
     */
    public static String formatAddress(String address) {
        if (address == null) {
            return null;
        }
        // Trimming first keeps a comma from appearing at either end. The pattern also takes the
        // spaces around each run of line breaks, so "a \r\n\r\n b" becomes "a, b", with blank
        // lines giving a single separator.
        return address.trim().replaceAll("\\s*[\\r\\n]+\\s*", ", ");
    }

    public static CharSequence formatText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * A ten-digit number as "(555) 123-4567"; anything else is returned as it is.
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return null;
        }
        // Only the digits count: "555.123.4567" is formatted, while "+1 555 123 4567" has 11
        // digits and is returned as typed.
        String digits = stripNonDigits(phone);
        if (digits.length() != 10) {
            return phone;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    public static String stripNonDigits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    public static String removeSpecialCharacters(String text) {
        // Keeps only ASCII letters and digits, so accented letters, spaces and punctuation are
        // removed; null gives "".
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * A phone number's digits: 10 to 15 of them.
     */
    public static boolean isValidPhoneNumber(String digits) {
        // Expects the digits to be stripped already: "(555) 123-4567" fails because of its
        // punctuation, while "5551234567" passes, since matches() tests the whole string.
        return digits != null && digits.matches("\\d{10,15}");
    }

    /**
     * Typed phone text holds only digits and the characters of a formatted number.
     */
    public static boolean isValidPhoneInput(CharSequence input) {
        // Empty input passes because * allows zero characters; the input must not be null.
        return input.toString().matches("[0-9()+\\- ]*");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the window's decor view still supplies a token for the hide
        // request.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view.getWindowToken());
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Calls the number, or opens the dialler with it when the app may not call.
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return;
        }
        boolean canCall = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // The tel: URI carries only digits, so "+1 (555) 123-4567" dials 15551234567. ACTION_CALL
        // needs the CALL_PHONE grant; without it, ACTION_DIAL only fills in the dialler.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + stripNonDigits(phoneNumber)));
        activity.startActivity(intent);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when an account named by an email address is set up on the device.
     */
    public static boolean hasEmailAccount(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            // An account counts when its name has the form of an email address, and the first
            // match ends the search.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return true;
            }
        }
        return false;
    }

    public static String getAppVersion(ContextProvider provider) {
        Context context = provider.getBaseContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The server form of the moment the given number of days from now (negative: ago), in UTC.
     */
    public static String getDateFromToday(int days) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // add() carries over into the month and year, so -10 from early January lands in the
        // previous December; the time of day stays that of now.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        // The output has milliseconds and a trailing Z, such as ...T10:00:00.000Z; parseDate reads
        // it back by cutting at 19 characters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /**
     * Reads a server date-time; fractions of a second and the zone letter are ignored.
     */
    public static Date parseDate(String date) throws ParseException {
        if (date == null) {
            // Turning null into a ParseException lets formatDate and getTimeDifference fall back
            // through their catch blocks instead of failing.
            throw new ParseException("no date", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE, Locale.US);
        // After the cut the text carries no zone, so it is read as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Longer text is cut to its first 19 characters, the length of the pattern's output, so
        // ".123Z" is dropped from "...T10:00:00.123Z".
        return format.parse(date.length() > 19 ? date.substring(0, 19) : date);
    }

    /**
     * A server date-time in the device's zone as "MM/dd/yyyy hh:mm a"; text that is not a
     * server date-time is returned as it is.
     */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat(DISPLAY_DATE, Locale.US).format(parseDate(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Milliseconds from start to end; 0 when either is not a server date-time.
     */
    public static long getTimeDifference(String start, String end) {
        try {
            // The result is negative when end is before start. Start 10:00:00 and end 10:01:30
            // give 90000, and a failure to parse either one gives 0, the same as two equal times.
            return parseDate(end).getTime() - parseDate(start).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Shows a value in the regular typeface; the bold one belongs to the labels beside it.
     */
    public static void setFormattedText(Context context, Typeface labelTypeface, Typeface valueTypeface, TextView view, String text) {
        view.setTypeface(valueTypeface);
        view.setText(text);
    }

    public static ArrayList<VideoInfo> toVideoInfos(List<VideoImmixResponse> videos) {
        ArrayList<VideoInfo> infos = new ArrayList<>();
        // Builds one VideoInfo per record, in order, from url and title. videos must not be null,
        // and an empty list gives an empty result.
        for (VideoImmixResponse video : videos) {
            infos.add(new VideoInfo(video.url, video.title));
        }
        return infos;
    }
}
