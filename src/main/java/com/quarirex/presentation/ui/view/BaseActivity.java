/*
 * Shared base for the app's activities: it drives a notification bell in the options menu,
 * forwards analytics calls to the analytics client, sets up phone number fields by region,
 * validates e-mail text and checks the call permission. onCreateOptionsMenu inflates the menu and
 * stores it in menu, which updateNotificationBadge needs before it can do anything. The badge
 * state lives in a persisted boolean under "HAS NEW NOTIFICATION" and is also set by a broadcast
 * with that action. The receiver is registered in onStart and unregistered in onStop, and onResume
 * invalidates the menu so the badge is rebuilt from the stored flag.
 */
package com.quarirex.presentation.ui.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.ui.viewmodels.RegionViewModel;
import com.quarirex.presentation.ui.widget.ProgressWidget;

import androidx.core.content.ContextCompat;

import app.resources.MenuIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.core.resources.presentation.contract.PhoneInputView;
import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.ui.viewmodels.ChangePasswordPresenter;
import app.resources.mvp.presenter.binding.InputBinding;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements ContextProvider {
    /**
     * Null until onCreateOptionsMenu runs; while null, badge updates are silently skipped.
     */
    private Menu menu;
    /**
     * Anchored at both ends and case-insensitive, so the whole string must be a local part, "@", a
     * domain, a dot and a last label of 2 to 25 characters from the listed class.
     */
    public static final Pattern emailPattern = Pattern.compile("^[-Zäöü\u00c4\u00d6\u00dc\u00df0-9a-z._%+-]+@[-Zäöü\u00c4\u00d6\u00dc\u00df0-9a-z.-]+\\.[-Zäöü\u00c4\u00d6\u00dc\u00df0-9a-z]{2,25}$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Each subclass instance attaches itself as the view of the single shared
     * ChangePasswordPresenter when it is constructed, before any lifecycle callback.
     */
    public BaseActivity(){
        ChangePasswordPresenter.getInstance().attachView(this);
    }

    @Override
    public void showWidget() {
        ProgressWidget.getInstance().show(this);
    }

    @Override
    public void hideWidget() {
        ProgressWidget.getInstance().hide();
    }

    public void bindData(RegionViewModel viewModel, PhoneInputView view){
        viewModel.bind(view);
    }

    /**
     * Returns false in this class; only an override changes the answer.
     */
    public boolean allowsNotificationBadge()
    {
        return false;
    }

    /**
     * The platform calls this overload only for activities set to persist across reboots; it just
     * delegates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Sends the bundle through identify as a trait keyed by the event name, not as a track call.
     */
    public void trackEvent(String event, Bundle data){
        Analytics analytics = Analytics.with(this);
        Traits traits = new Traits();
        traits.putValue(event, data);
        analytics.identify(traits);
    }
    /**
     * Reads the user and company IDs from AppUtils.getUserData() and hands them to the
     * application's trackEvent; if a put throws, the trace is printed and the event is still sent
     * with the keys added so far.
     */
    private void trackNotificationListClicked(){
        String message = "NotificationListClicked";
        GetUserDataResponseDTO userData = AppUtils.getUserData();
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId", userData.userID);
            obj.put("CompanyId", userData.companyID);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        StanleyApplication.getInstance().trackEvent(message, obj);
    }

    /**
     * Null input is treated as "". Only for the "NorthAmerica" region does it format existing
     * text, switch to numeric input, add US formatting and a first-character check, and cap
     * length. Every region gets the digits key listener, and the text is set last.
     */
    public void formatPhoneInput(String input, RegionViewModel viewModel, EditText editText) {
        if (input == null) {
            input = "";
        }

        if (viewModel.regionCode().equals("NorthAmerica")) {
            if (!input.isEmpty()) {
                input = AppUtils.formatPhone(input);
            }
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Fires only when the field holds exactly one character that
                    // AppUtils.isValidPhoneInput rejects, and empties the field. The nested
                    // setText calls the watchers again with length 0, so the check does not
                    // repeat.
                    if (!AppUtils.isValidPhoneInput(charSequence) && editText.getText().toString().length() == 1) {
                        String string = editText.getText().toString();
                        editText.setText(string.substring(0, string.length() - 1));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // 14 fits a US-formatted number: "(555) 123-4567" is 1+3+1+1+3+1+4 = 14 characters.
            editText.setMaxEms(14);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        }
        // Allowed characters come from the regionFormat string resource, for all regions.
        editText.setKeyListener(DigitsKeyListener.getInstance(getString(StringIds.regionFormat)));
        // Set after the watchers are attached, so in the North America case the initial text also
        // passes through them.
        editText.setText(input);
    }

    public void bindInput(String input, RegionViewModel viewModel, InputBinding binding){
        viewModel.bind(input, binding);
    }

    /**
     * TRACK sends data under the attribute key as track properties. ANONYMOUS_TRACK ignores
     * attribute and data and sends only a 0.0 value. Any other action sends nothing.
     */
    public void trackEventOfType(String event, String attribute, Bundle data, AnalyticsAction action){
        switch (action) {
            case TRACK:
                Analytics analytics = Analytics.with(this);
                Properties properties = new Properties();
                properties.putValue(attribute, data);
                analytics.track(event, properties);
                break;
            case ANONYMOUS_TRACK:
                analytics = Analytics.with(this);
                properties = new Properties();
                properties.putValue(0.0);
                analytics.track(event, properties);
            default:
        }
    }

    /**
     * The action picks the trait filled from data. USER_ID sends anonymousId as the user id, with
     * data as name and null options. ANONYMOUS_ID stores data under an "anonymousId" trait.
     * NAME_ID sets the name and EMAIL_ID the e-mail. Any other action sends nothing.
     */
    public void identifyUser(String anonymousId, String data, AnalyticsAction action){
        switch (action) {
            case USER_ID:
                Analytics analytics = Analytics.with(this);
                Traits traits = new Traits();
                traits.putName(data);
                analytics.identify(anonymousId, traits, null);
                break;
            case ANONYMOUS_ID:
                analytics = Analytics.with(this);
                traits = new Traits();
                traits.putValue("anonymousId", data);
                analytics.identify(traits);
                break;
            case NAME_ID:
                analytics = Analytics.with(this);
                traits = new Traits();
                traits.putName(data);
                analytics.identify(traits);
                break;
            case EMAIL_ID:
                analytics = Analytics.with(this);
                traits = new Traits();
                traits.putEmail(data);
                analytics.identify(traits);
                break;
            default:
        }
    }

    /**
     * CATEGORY_SCREEN and NO_PROPERTIES_SCREEN pass screen as the screen name. NO_CATEGORY_SCREEN
     * passes an explicit null category. Only the first two attach attribute and data.
     */
    public void trackScreen(String screen, String attribute, String data, AnalyticsAction action){
        switch (action) {
            case CATEGORY_SCREEN:
                Analytics analytics = Analytics.with(this);
                Properties properties = new Properties();
                properties.putValue(attribute, data);
                analytics.screen(screen, properties);
                break;
            case NO_CATEGORY_SCREEN:
                analytics = Analytics.with(this);
                properties = new Properties();
                properties.putValue(attribute, data);
                analytics.screen(null, screen, properties);
                break;
            case NO_PROPERTIES_SCREEN:
                analytics = Analytics.with(this);
                properties = new Properties();
                properties.putValue(0.0);
                analytics.screen(screen, properties);
                break;
            default:
        }
    }

    /**
     * Below API 23 the permission is granted at install, so it returns true. Otherwise, if not
     * granted, it starts a request with code 1 and returns false at once; the answer arrives later
     * in onRequestPermissionsResult, so callers must try again after a grant.
     */
    public boolean checkCallPermission(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        1);
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * Wraps val in a new one-element list, autoboxed to Long.
     */
    public ArrayList<Long> toLongList(long val){
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(val);
        return list;
    }

    /**
     * Looks up the badge image inside the bell's action view and returns quietly when that image
     * is absent. It changes only visibility, never the persisted flag.
     */
    protected void updateNotificationBadge(boolean isVisible){
        if(menu != null) {
            MenuItem item = menu.findItem(ViewIds.action_notifcation);
            View view = item.getActionView();
            ImageView imageView = view.findViewById(ViewIds.notification_badge);
            if(isVisible){
                if(imageView == null)                return;

                imageView.setVisibility(View.VISIBLE);
            }
            else{
                if(imageView == null)                return;
                imageView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Clicks go on the action view's parent layout because a custom action view does not route
     * taps to onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.menu_notification, menu);
        this.menu = menu;

        MenuItem item = menu.findItem(ViewIds.action_notifcation);

        View view = item.getActionView();
        RelativeLayout relativeLayout = view.findViewById(ViewIds.menu_parent);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the badge and the stored flag before opening NotificationsActivity, so
                // the rebuilt menu shows no badge on return.
                updateNotificationBadge(false);
                AppSession.getInstance().getPreferences().putBoolean("HAS NEW NOTIFICATION", false);
                trackNotificationListClicked();
                Intent intent = new Intent(BaseActivity.this, NotificationsActivity.class);
                startActivity(intent);
            }
        });
        // Reapplies the stored flag each time the menu is built, and onResume forces a rebuild.
        updateNotificationBadge(AppSession.getInstance().getPreferences().getBoolean("HAS NEW NOTIFICATION", false));


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the badge on a "HAS NEW NOTIFICATION" broadcast but does not write the stored flag, so
     * the flag alone decides the badge after the next menu rebuild.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotificationBadge(true);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again so the badge picks up any flag change made while
        // the activity was away.
        invalidateOptionsMenu();
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        // Broadcasts arrive only between onStart and onStop. It must stay paired with the
        // unregister in onStop, which throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(notificationReceiver, new IntentFilter("HAS NEW NOTIFICATION"));

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }


    public boolean matchesEmailPattern(String emailToValidate) {
        Matcher m = emailPattern.matcher(emailToValidate);
        // With the anchored pattern, find() succeeds only when the whole string matches.
        return m.find();
    }

    public boolean isValidEmail(String email) {
        boolean result = false;
        if(!email.isEmpty() && email.contains("@")) {
            String userName = email.substring(0, email.indexOf("@"));
            if (userName.matches("\\d+(?:\\.\\d+)?") && userName.length() > 6) {
                return false;
            }
            result = matchesEmailPattern(email);
        }
        return result;
    }

    /**
     * Whether the device's date format puts the day before the month.
     */
    public boolean isDayFirst() {
        // getDateFormatOrder gives the 'd', 'M' and 'y' characters in the device's order; only the
        // first is checked.
        return android.text.format.DateFormat.getDateFormatOrder(this)[0] == 'd';
    }

    /**
     * Returns the application context in place of the wrapped base context for any caller of this
     * method.
     */
    @Override
    public Context getBaseContext() {
        return getApplicationContext();
    }
}
