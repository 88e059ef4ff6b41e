/*
 * Turns each backend operation into a Retrofit call that the caller then enqueues or executes.
 * Each public method either passes a request object straight to the matching Endpoints method or
 * first builds a small JSON body from plain arguments. Every Retrofit proxy shares one
 * OkHttpClient, whose single interceptor checks connectivity and adds the bearer header, so
 * rebuilding the proxy in updateBaseUrl keeps that behaviour. Answers go from OkHttp's threads
 * through the callback executor to the main looper and only then into the receiver. The
 * constructor must set a proxy before any wrapper is used, because each wrapper reads the current
 * proxy at the moment it is called.
 */
package com.quarirex.presentation.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.resources.StringIds;
import app.resources.network.NetworkException;
import app.resources.session.AppSession;

import com.google.gson.JsonObject;
import com.quarirex.presentation.net.dto.BaseResponseDTO;
import com.quarirex.presentation.net.dto.authentication.ChangePWSReqDTO;
import com.quarirex.presentation.net.dto.authentication.ContactUsRequestDTO;
import com.quarirex.presentation.net.dto.authentication.EmptyRequest;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEventListResponseDTO;
import com.quarirex.presentation.net.dto.authentication.ResendTFAuthCodeResponseDTO;
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyRequestDTO;
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyResponseDTO;
import com.quarirex.presentation.net.dto.authentication.TnCUpdateRequestDTO;
import com.quarirex.presentation.net.dto.authentication.VerifyTFRequestDTO;
import com.quarirex.presentation.net.dto.authentication.VerifyTFResponseDTO;
import com.quarirex.presentation.net.dto.contactus.ContactUsResponseDTO;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationReqDTO;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationResDTO;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsReq;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsRes;
import com.quarirex.presentation.net.dto.system.ScheduleTimeRequestDTO;
import com.quarirex.presentation.net.dto.system.ScheduleTimeResDTO;
import com.quarirex.presentation.net.dto.system.TestHistoryRequestDTO;
import com.quarirex.presentation.net.dto.system.TestHistoryResponseDTO;

import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;
import com.quarirex.presentation.net.dto.location.FollowLocationListReqDTO;
import com.quarirex.presentation.net.dto.location.FollowLocationListResDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.service.GetEquipmentTypeReqDTO;
import com.quarirex.presentation.net.dto.system.CreateTestRequestDTO;
import com.quarirex.presentation.net.dto.system.CreateTestResponseDTO;
import com.quarirex.presentation.net.dto.system.DurationMinutesResponseDTO;
import com.quarirex.presentation.net.dto.system.EquipmentSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.EquipmentSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.GetPanelReqDTO;
import com.quarirex.presentation.net.dto.system.GetPanelResDTO;
import com.quarirex.presentation.net.dto.system.GetScheduleSystemTestIntervalResponseDTO;
import com.quarirex.presentation.net.dto.system.PasscardReqDTO;
import com.quarirex.presentation.net.dto.system.PasscardResDTO;
import com.quarirex.presentation.net.dto.system.StopSystemTestReqDTO;
import com.quarirex.presentation.net.dto.system.StopSystemTestResDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.TestIntervalRequestDTO;

import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListProcReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListUpdateRespDTO;
import com.quarirex.presentation.net.dto.CallList.UpdateCallListReqDTO;
import com.quarirex.presentation.net.dto.Contact.AddContactReqDTO;
import com.quarirex.presentation.net.dto.Contact.ContactEditRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactEditResDTO;
import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactSearchRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactResponseDTO;
import com.quarirex.presentation.net.dto.Contact.DeleteContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.DeleteContactResponseDTO;
import com.quarirex.presentation.net.dto.Contact.GeneratePassCodeResDTO;
import com.quarirex.presentation.net.dto.Contact.GeneratePasscardReqDTO;
import com.quarirex.presentation.net.dto.Contact.SendPassCardEmailResponseDTO;
import com.quarirex.presentation.net.dto.Contact.SendPasscardEmailReqDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemsResListDTO;

import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetEventsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentResponseDTO;
import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemRequestDTO;
import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemResponseDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceRequestDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceRequestOpenCloseDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.PasscardUpdateReqDTO;
import com.quarirex.presentation.net.dto.authentication.PasscardUpdateResDTO;
import com.quarirex.presentation.net.dto.authentication.UpdateTnCRequestDTO;
import com.quarirex.presentation.net.dto.authentication.UpdateTnCResponseDTO;
import com.quarirex.presentation.net.dto.incident.IncidentDetailsResponseDTO;
import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmRequestDTO;
import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmResponseDTO;
import com.quarirex.presentation.net.dto.incident.IncidentReqDTO;
import com.quarirex.presentation.net.dto.incident.IncidentResponseDTO;
import com.quarirex.presentation.net.dto.location.LocationCountReqDTO;
import com.quarirex.presentation.net.dto.location.LocationCountResDTO;
import com.quarirex.presentation.net.dto.notifications.NotificationSettingsResDTO;
import com.quarirex.presentation.net.dto.notifications.SubscriptionRequestDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceReqDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceResDTO;
import com.quarirex.presentation.net.dto.service.ServiceDetailsRequestDTO;
import com.quarirex.presentation.net.dto.service.ServiceDetailsResponseDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseDTO;
import com.quarirex.presentation.net.dto.service.ServiceUpdateReqDTO;
import com.quarirex.presentation.net.dto.system.VideoImmixResponse;
import com.quarirex.presentation.net.dto.useraccount.GetLanguagesResDTO;
import com.quarirex.presentation.net.dto.useraccount.GetTimeZoneResDTO;
import com.google.gson.JsonArray;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import android.os.Handler;
import android.os.Looper;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app's API: one method per backend call, each returning the Retrofit call that the view
 * model enqueues. Requests and answers are JSON bodies (Gson), sent by POST to routes under the
 * base address. The base address is the base_url setting, with the ALTERNATE_URL preference on
 * top of it once the server has named one; updateBaseUrl swaps it at run time. Every request
 * carries the session token as a bearer token, and fails with NetworkException (code 807 for the
 * view models) when the device has no network.
 */
public class NetTaskHandler {

    /** The backend's routes, relative to the base address. */
    interface Endpoints {
        /**
         * Paths here have no leading slash, so Retrofit resolves them under the base address's own
         * path: a base ending in /v1/ sends this call to /v1/Application/Version. A leading "/"
         * would resolve from the host root and drop that path.
         */
        @POST("Application/Version")
        Call<GetApplicationVersionResponseDTO> getApplicationVersion(@Body GetApplicationVersionRequestDTO request);

        /**
         * The caller supplies the EmptyRequest here, unlike getTestDurations, getLanguages and the
         * other no-argument wrappers, which create a fresh one themselves.
         */
        @POST("Analytics/Events")
        Call<MixPanelEventListResponseDTO> getMixPanelEvents(@Body EmptyRequest request);

        /**
         * The body is a hand-built JsonObject rather than a DTO, so the key names the server reads
         * live in the login wrapper below. The answer type is the same one getUserData returns.
         */
        @POST("Account/Login")
        Call<GetUserDataResponseDTO> login(@Body JsonObject credentials);

        @POST("Account/TwoFactor/Verify")
        Call<VerifyTFResponseDTO> verifyTwoFactorCode(@Body VerifyTFRequestDTO request);

        /**
         * Takes the same hand-built credential object as login, minus the IsSameUser key, so both
         * key sets must stay in step with the server.
         */
        @POST("Account/TwoFactor/Resend")
        Call<ResendTFAuthCodeResponseDTO> resendTwoFactorCode(@Body JsonObject credentials);

        @POST("Account/UserData")
        Call<GetUserDataResponseDTO> getUserData(@Body GetUserDataRequestDTO request);

        @POST("Account/Policy")
        Call<GetPolicyAcceptanceResponseDTO> getPolicyData(@Body GetPolicyAcceptanceRequestDTO request);

        /**
         * Answers with the shared BaseResponseDTO, the same type as changePassword, sendToken,
         * logout, markNotificationsRead and updateService, so callers read nothing route-specific
         * from it.
         */
        @POST("Account/Terms")
        Call<BaseResponseDTO> updateTermsAcceptance(@Body TnCUpdateRequestDTO request);

        @POST("Account/SwitchCompany")
        Call<SwitchCompanyResponseDTO> switchCompany(@Body SwitchCompanyRequestDTO request);

        @POST("Account/ChangePassword")
        Call<BaseResponseDTO> changePassword(@Body ChangePWSReqDTO request);

        @POST("Account/PushToken")
        Call<BaseResponseDTO> sendToken(@Body JsonObject token);

        /**
         * This is the only route with an explicit header parameter. A non-null value is sent as
         * Authorization, and the interceptor then leaves it in place instead of adding the current
         * token. A null value makes Retrofit omit the header entirely.
         */
        @POST("Account/Logout")
        Call<BaseResponseDTO> logout(@Header("Authorization") String authorization, @Body EmptyRequest request);

        /**
         * An ArrayList or List answer type means the body is a top-level JSON array that Gson
         * reads directly into the list, with no wrapping object.
         */
        @POST("ContactUs")
        Call<ArrayList<ContactUsResponseDTO>> getContactUsData(@Body ContactUsRequestDTO request);

        @POST("Notifications")
        Call<UnreadNotificationResDTO> getNotifications(@Body UnreadNotificationReqDTO request);

        @POST("Notifications/MarkRead")
        Call<BaseResponseDTO> markNotificationsRead(@Body EmptyRequest request);

        @POST("Systems/ScheduleTime")
        Call<ScheduleTimeResDTO> getScheduleTime(@Body ScheduleTimeRequestDTO request);

        @POST("Systems/TestHistory")
        Call<TestHistoryResponseDTO> callTestHistoryInfo(@Body TestHistoryRequestDTO request);

        @POST("Services/RequestReasons")
        Call<GetServiceRequestReasonsRes> getServiceRequestReasons(@Body GetServiceRequestReasonsReq request);

        // Locations, systems and system tests
        @POST("Locations")
        Call<LocationListResDTO> getLocations(@Body LocationListReqDTO request);

        @POST("Locations/Equipment")
        Call<LocationListEquipmentResDTO> getLocationEquipment(@Body LocationListEquipmentReqDTO request);

        @POST("Locations/Follow")
        Call<FollowLocationListResDTO> updateFollow(@Body FollowLocationListReqDTO request);

        @POST("Locations/Systems")
        Call<SystemResponseDTO> getSystems(@Body SystemRequestDTO request);

        /**
         * The answer is a bare JSON array of equipment types, read straight into the list.
         */
        @POST("Locations/EquipmentTypes")
        Call<ArrayList<EquipmentType>> getEquipmentTypes(@Body GetEquipmentTypeReqDTO request);

        /**
         * Passcard validation here goes to Passcards/Validate with contact DTOs. The route below
         * it goes to Systems/Passcard with system DTOs, so the two are not interchangeable.
         */
        @POST("Passcards/Validate")
        Call<ContactPasscardResponseDTO> validatePasscard(@Body ContactPasscardRequestDTO request);

        @POST("Systems/Passcard")
        Call<PasscardResDTO> validateSystemPasscard(@Body PasscardReqDTO request);

        @POST("Systems/Details")
        Call<SystemDetailsResDTO> getSystemDetails(@Body SystemDetailsReqDTO request);

        @POST("Systems/Areas")
        Call<GetAreaSystemResponseDTO> getAreaSystem(@Body GetAreaSystemRequestDTO request);

        @POST("Systems/Equipment")
        Call<EquipmentSystemResponseDTO> callEquipmentSystemInfo(@Body EquipmentSystemRequestDTO request);

        @POST("Systems/PanelInstructions")
        Call<GetPanelResDTO> getPanelInstructions(@Body GetPanelReqDTO request);

        /**
         * The request has no input; the getTestDurations wrapper builds the EmptyRequest itself.
         * The answer is a bare JSON array.
         */
        @POST("Tests/Durations")
        Call<List<DurationMinutesResponseDTO>> getTestDurations(@Body EmptyRequest request);

        @POST("Tests/Intervals")
        Call<List<GetScheduleSystemTestIntervalResponseDTO>> getTestIntervals(@Body TestIntervalRequestDTO request);

        /**
         * createTest and updateTest take and return the same DTO types, so only the route decides
         * whether the server creates a test or changes one.
         */
        @POST("Tests/Create")
        Call<CreateTestResponseDTO> createTest(@Body CreateTestRequestDTO request);

        @POST("Tests/Update")
        Call<CreateTestResponseDTO> updateTest(@Body CreateTestRequestDTO request);

        @POST("Tests/Stop")
        Call<StopSystemTestResDTO> stopSystemTest(@Body StopSystemTestReqDTO request);

        // Contacts, passcards and call lists
        @POST("Contacts")
        Call<ContactResDTO> getContacts(@Body ContactRequestDTO request);

        /**
         * getContacts, getContactDetails and searchContacts all answer with ContactResDTO, so one
         * parsing path on the caller's side serves all three.
         */
        @POST("Contacts/Details")
        Call<ContactResDTO> getContactDetails(@Body ContactSystemRequestDTO request);

        /**
         * Reuses the SystemRequestDTO of getSystems but answers with SystemsResListDTO rather than
         * SystemResponseDTO.
         */
        @POST("Contacts/Systems")
        Call<SystemsResListDTO> getContactSystems(@Body SystemRequestDTO request);

        @POST("Contacts/Search")
        Call<ContactResDTO> searchContacts(@Body ContactSearchRequestDTO request);

        @POST("Contacts/Add")
        Call<ContactUpdateFullContactResponseDTO> addContact(@Body AddContactReqDTO request);

        @POST("Contacts/Edit")
        Call<ContactEditResDTO> editContact(@Body ContactEditRequestDTO request);

        @POST("Contacts/Update")
        Call<ContactUpdateFullContactResponseDTO> updateContact(@Body ContactUpdateFullContactRequestDTO request);

        @POST("Contacts/Delete")
        Call<DeleteContactResponseDTO> deleteContact(@Body DeleteContactRequestDTO request);

        @POST("Contacts/GeneratePasscard")
        Call<GeneratePassCodeResDTO> generatePasscard(@Body GeneratePasscardReqDTO request);

        @POST("Contacts/SendPasscard")
        Call<SendPassCardEmailResponseDTO> sendPasscardEmail(@Body SendPasscardEmailReqDTO request);

        @POST("CallLists")
        Call<GetCallListRespDTO> getCallLists(@Body GetCallListReqDTO request);

        /**
         * Uses the same request type as CallLists/Update, so only the path separates reading a
         * call list from writing one.
         */
        @POST("CallLists/Details")
        Call<GetCallListRespDTO> getCallListDetails(@Body UpdateCallListReqDTO request);

        @POST("CallLists/Procedures")
        Call<CallListProcRespDTO> getCallListProcedures(@Body GetCallListProcReqDTO request);

        @POST("CallLists/Update")
        Call<GetCallListUpdateRespDTO> updateCallList(@Body UpdateCallListReqDTO request);

        // Services, dashboard, activity, incidents, notification settings and the user's account
        @POST("Services/Create")
        Call<CreateServiceResDTO> submitRequest(@Body CreateServiceReqDTO request);

        @POST("Services/Details")
        Call<ServiceDetailsResponseDTO> getServiceDetails(@Body ServiceDetailsRequestDTO request);

        @POST("Services/Rate")
        Call<BaseResponseDTO> updateService(@Body ServiceUpdateReqDTO request);

        @POST("Services/Upcoming")
        Call<ServiceListResponseDTO> getServiceList(@Body ServiceListRequestDTO request);

        @POST("Services/List")
        Call<ServiceListResponseAllDTO> getAllServices(@Body ServiceListRequestAllDTO request);

        /**
         * getServiceCount and getServiceRequestCount share the answer type GetServiceResponseDTO
         * but take different request types.
         */
        @POST("Services/Count")
        Call<GetServiceResponseDTO> getServiceCount(@Body GetServiceRequestDTO request);

        @POST("Services/OpenCloseCount")
        Call<GetServiceResponseDTO> getServiceRequestCount(@Body GetServiceRequestOpenCloseDTO request);

        @POST("Systems/MonitoredCount")
        Call<GetMonitoredSystemResponseDTO> getMonitoredSystems(@Body GetMonitoredSystemRequestDTO request);

        @POST("Locations/Count")
        Call<LocationCountResDTO> getLocationCount(@Body LocationCountReqDTO request);

        @POST("Incidents")
        Call<IncidentResponseDTO> loadIncidents(@Body IncidentReqDTO request);

        @POST("Incidents/ActiveAlarms")
        Call<IncidentGetAlarmResponseDTO> loadAlarms(@Body IncidentGetAlarmRequestDTO request);

        /**
         * The body is a one-key JsonObject built by the getIncidentDetails wrapper.
         */
        @POST("Incidents/Details")
        Call<IncidentDetailsResponseDTO> getIncidentDetails(@Body JsonObject incident);

        @POST("Activity")
        Call<GetActivityResponseAllDTO> getActivityList(@Body GetActivityRequestAllDTO request);

        /**
         * The three Activity routes starting here share both their request and their answer types;
         * only the path differs.
         */
        @POST("Activity/Events")
        Call<GetExceptionsListResponseDTO> getEventsList(@Body GetEventsListRequestDTO request);

        @POST("Activity/IncidentEvents")
        Call<GetExceptionsListResponseDTO> getIncidentEventsList(@Body GetEventsListRequestDTO request);

        @POST("Activity/IncidentDetail")
        Call<GetExceptionsListResponseDTO> getIncidentDetail(@Body GetEventsListRequestDTO request);

        /**
         * The body is a JsonObject wrapping a string array, built by the getVideos wrapper. The
         * answer is a bare JSON array.
         */
        @POST("Activity/Videos")
        Call<List<VideoImmixResponse>> getVideos(@Body JsonObject records);

        @POST("Activity/Count")
        Call<GetCountActivityResponseAllDTO> getActivityCount(@Body GetCountActivityRequestAllDTO request);

        @POST("Activity/Incidents")
        Call<GetIncidentResponseDTO> getIncidentList(@Body GetIncidentListRequestDTO request);

        @POST("Activity/Exceptions")
        Call<GetExceptionsListResponseDTO> getExceptionsList(@Body GetExceptionsListRequestDTO request);

        /**
         * Reading and updating the notification settings both answer with
         * NotificationSettingsResDTO.
         */
        @POST("Notifications/Settings")
        Call<NotificationSettingsResDTO> getNotificationSettings(@Body EmptyRequest request);

        @POST("Notifications/Settings/Update")
        Call<NotificationSettingsResDTO> updateSubscription(@Body SubscriptionRequestDTO request);

        @POST("Account/Languages")
        Call<List<GetLanguagesResDTO>> getLanguages(@Body EmptyRequest request);

        @POST("Account/TimeZones")
        Call<List<GetTimeZoneResDTO>> getTimeZones(@Body EmptyRequest request);

        @POST("Account/Update")
        Call<UpdateTnCResponseDTO> submitAccountDetails(@Body UpdateTnCRequestDTO request);

        @POST("Account/Passcard")
        Call<PasscardUpdateResDTO> submitPasscard(@Body PasscardUpdateReqDTO request);
    }

    /**
     * Holds the application context, not the one passed in, so the handler never keeps an Activity
     * reachable. The interceptor uses it on OkHttp's threads for getSystemService and getString.
     */
    private final Context context;
    /**
     * Built once and handed to every Retrofit instance that updateBaseUrl creates, so the
     * interceptor and the connection pool survive an address change.
     */
    private final OkHttpClient client;
    /**
     * Runs every answer callback, but only after it has been posted to the main looper.
     */
    private final Executor receiver;
    /**
     * Not final, because each accepted updateBaseUrl replaces it wholesale. A Call created before
     * a switch keeps the old address, while later wrapper calls use the new one. It stays null
     * until some valid address has been set.
     */
    private Endpoints endpoints;

    /**
     * Each answer's callback is handed to the receiver on the main thread.
     */
    public NetTaskHandler(Context context, Executor receiver) {
        // The context and receiver are assigned, and the client built, before the first
        // updateBaseUrl call, because that method reads client and receiver.
        this.context = context.getApplicationContext();
        this.receiver = receiver;
        // Registered as an application interceptor, so sendWithSession runs once per call, before
        // OkHttp follows redirects or retries.
        client = new OkHttpClient.Builder()
                .addInterceptor(this::sendWithSession)
                .build();
        // The built-in address goes in first so that a proxy exists even when the ALTERNATE_URL
        // preference is unset.
        updateBaseUrl(context.getString(StringIds.base_url));
        // Runs second so a valid preference overrides base_url. An empty default, or any blank or
        // unparseable stored value, returns early from updateBaseUrl, and the base_url proxy built
        // just before stays in use.
        updateBaseUrl(AppSession.getInstance().getPreferences().getString("ALTERNATE_URL", ""));
    }

    /**
     * Sends the following calls to the given address. A blank value or one that is not an http(s)
     * address is ignored, so the address in use stays.
     */
    public void updateBaseUrl(String url) {
        // A null or whitespace-only value returns before anything is built, leaving endpoints
        // untouched. This is how the constructor's second call falls back to base_url.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        // Retrofit throws IllegalArgumentException for a base whose path lacks a trailing "/".
        // Relative paths also resolve after the last "/": without appending it, a base ending in
        // /v1 would have Locations replace v1 instead of following it. Trimming first keeps stray
        // spaces from a preference away from the parser.
        String address = url.trim().endsWith("/") ? url.trim() : url.trim() + "/";
        // HttpUrl.parse returns null for anything that is not a well-formed http or https address,
        // such as a value with no scheme. Returning on that null keeps the current proxy and keeps
        // Retrofit from being given an address it cannot use.
        HttpUrl baseUrl = HttpUrl.parse(address);
        if (baseUrl == null) {
            return;
        }
        // The main-looper Handler is captured by the executor lambda below, so every callback of
        // this proxy is posted through it.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // A whole new proxy is built because a Retrofit instance's base address cannot change once
        // built. Retrofit hands each enqueued call's callback to the executor as a runnable, and
        // receiver.execute is only invoked from the posted runnable, so it always runs on the main
        // thread.
        endpoints = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // the view models' callbacks update the screens, so they reach the receiver on the main thread
                .callbackExecutor(answer -> mainThread.post(() -> receiver.execute(answer)))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Endpoints.class);
    }

    public Call<GetApplicationVersionResponseDTO> getApplicationVersion(GetApplicationVersionRequestDTO request) {
        return endpoints.getApplicationVersion(request);
    }

    /**
     * Forwards the caller's EmptyRequest unchanged.
     */
    public Call<MixPanelEventListResponseDTO> getMixPanelEvents(EmptyRequest request) {
        return endpoints.getMixPanelEvents(request);
    }

    /** Logs in with the email address and the Base64-encoded password. */
    public Call<GetUserDataResponseDTO> login(String username, String base64Password, Boolean isSameUid) {
        // Gson sends a JsonObject's properties exactly as named, so these keys must match what the
        // server reads. The password is sent as given, with no further encoding here.
        JsonObject credentials = new JsonObject();
        credentials.addProperty("EmailAddress", username);
        credentials.addProperty("Password", base64Password);
        // isSameUid goes out under the key IsSameUser as a JSON boolean.
        credentials.addProperty("IsSameUser", isSameUid);
        return endpoints.login(credentials);
    }

    public Call<VerifyTFResponseDTO> verifyTwoFactorCode(VerifyTFRequestDTO request) {
        return endpoints.verifyTwoFactorCode(request);
    }

    /** Asks for a new two-factor code, with the email address and the Base64-encoded password. */
    public Call<ResendTFAuthCodeResponseDTO> resendTwoFactorCode(String login, String base64Password) {
        // Uses the same two keys as login, so both methods change together if the server renames
        // them.
        JsonObject credentials = new JsonObject();
        credentials.addProperty("EmailAddress", login);
        credentials.addProperty("Password", base64Password);
        return endpoints.resendTwoFactorCode(credentials);
    }

    public Call<GetUserDataResponseDTO> getUserData(GetUserDataRequestDTO request) {
        return endpoints.getUserData(request);
    }

    public Call<GetPolicyAcceptanceResponseDTO> getPolicyData(GetPolicyAcceptanceRequestDTO request) {
        return endpoints.getPolicyData(request);
    }

    public Call<BaseResponseDTO> updateTermsAcceptance(TnCUpdateRequestDTO request) {
        return endpoints.updateTermsAcceptance(request);
    }

    public Call<SwitchCompanyResponseDTO> switchCompany(SwitchCompanyRequestDTO request) {
        return endpoints.switchCompany(request);
    }

    public Call<BaseResponseDTO> changePassword(ChangePWSReqDTO request) {
        return endpoints.changePassword(request);
    }

    /** Registers the device's push token for the signed-in user. */
    public Call<BaseResponseDTO> sendToken(String token) {
        // The push token is sent under the single key Token.
        JsonObject body = new JsonObject();
        body.addProperty("Token", token);
        return endpoints.sendToken(body);
    }

    /**
     * Ends the session on the server. The token is taken now, so the call still names the session
     * when the app has cleared it before the call goes out.
     */
    public Call<BaseResponseDTO> logout() {
        String token = AppSession.getInstance().getSessionToken();
        // A token of abc becomes the header "Bearer abc", which the interceptor leaves as it is.
        // An empty or null token passes null, Retrofit drops the header, and the interceptor then
        // adds whatever token is current when the request is sent, if any.
        return endpoints.logout(TextUtils.isEmpty(token) ? null : "Bearer " + token, new EmptyRequest());
    }

    public Call<ArrayList<ContactUsResponseDTO>> getContactUsData(ContactUsRequestDTO request) {
        return endpoints.getContactUsData(request);
    }

    public Call<UnreadNotificationResDTO> getNotifications(UnreadNotificationReqDTO request) {
        return endpoints.getNotifications(request);
    }

    public Call<BaseResponseDTO> markNotificationsRead() {
        // A fresh EmptyRequest is built per call so callers pass nothing.
        return endpoints.markNotificationsRead(new EmptyRequest());
    }

    public Call<ScheduleTimeResDTO> getScheduleTime(ScheduleTimeRequestDTO request) {
        return endpoints.getScheduleTime(request);
    }

    public Call<TestHistoryResponseDTO> callTestHistoryInfo(TestHistoryRequestDTO request) {
        return endpoints.callTestHistoryInfo(request);
    }

    public Call<GetServiceRequestReasonsRes> getServiceRequestReasons(GetServiceRequestReasonsReq request) {
        return endpoints.getServiceRequestReasons(request);
    }

    public Call<LocationListResDTO> getLocations(LocationListReqDTO request) {
        return endpoints.getLocations(request);
    }

    public Call<LocationListEquipmentResDTO> getLocationEquipment(LocationListEquipmentReqDTO request) {
        return endpoints.getLocationEquipment(request);
    }

    public Call<FollowLocationListResDTO> updateFollow(FollowLocationListReqDTO request) {
        return endpoints.updateFollow(request);
    }

    public Call<SystemResponseDTO> getSystems(SystemRequestDTO request) {
        return endpoints.getSystems(request);
    }

    public Call<ArrayList<EquipmentType>> getEquipmentTypes(GetEquipmentTypeReqDTO request) {
        return endpoints.getEquipmentTypes(request);
    }

    public Call<ContactPasscardResponseDTO> validatePasscard(ContactPasscardRequestDTO request) {
        return endpoints.validatePasscard(request);
    }

    public Call<PasscardResDTO> validateSystemPasscard(PasscardReqDTO request) {
        return endpoints.validateSystemPasscard(request);
    }

    public Call<SystemDetailsResDTO> getSystemDetails(SystemDetailsReqDTO request) {
        return endpoints.getSystemDetails(request);
    }

    public Call<GetAreaSystemResponseDTO> getAreaSystem(GetAreaSystemRequestDTO request) {
        return endpoints.getAreaSystem(request);
    }

    public Call<EquipmentSystemResponseDTO> callEquipmentSystemInfo(EquipmentSystemRequestDTO request) {
        return endpoints.callEquipmentSystemInfo(request);
    }

    public Call<GetPanelResDTO> getPanelInstructions(GetPanelReqDTO request) {
        return endpoints.getPanelInstructions(request);
    }

    public Call<List<DurationMinutesResponseDTO>> getTestDurations() {
        // No input is needed, so a new EmptyRequest is made here; the answer arrives as a list
        // parsed from a JSON array.
        return endpoints.getTestDurations(new EmptyRequest());
    }

    public Call<List<GetScheduleSystemTestIntervalResponseDTO>> getTestIntervals(TestIntervalRequestDTO request) {
        return endpoints.getTestIntervals(request);
    }

    public Call<CreateTestResponseDTO> createTest(CreateTestRequestDTO request) {
        return endpoints.createTest(request);
    }

    public Call<CreateTestResponseDTO> updateTest(CreateTestRequestDTO request) {
        return endpoints.updateTest(request);
    }

    public Call<StopSystemTestResDTO> stopSystemTest(StopSystemTestReqDTO request) {
        return endpoints.stopSystemTest(request);
    }

    public Call<ContactResDTO> getContacts(ContactRequestDTO request) {
        return endpoints.getContacts(request);
    }

    public Call<ContactResDTO> getContactDetails(ContactSystemRequestDTO request) {
        return endpoints.getContactDetails(request);
    }

    public Call<SystemsResListDTO> getContactSystems(SystemRequestDTO request) {
        return endpoints.getContactSystems(request);
    }

    public Call<ContactResDTO> searchContacts(ContactSearchRequestDTO request) {
        return endpoints.searchContacts(request);
    }

    public Call<ContactUpdateFullContactResponseDTO> addContact(AddContactReqDTO request) {
        return endpoints.addContact(request);
    }

    public Call<ContactEditResDTO> editContact(ContactEditRequestDTO request) {
        return endpoints.editContact(request);
    }

    public Call<ContactUpdateFullContactResponseDTO> updateContact(ContactUpdateFullContactRequestDTO request) {
        return endpoints.updateContact(request);
    }

    public Call<DeleteContactResponseDTO> deleteContact(DeleteContactRequestDTO request) {
        return endpoints.deleteContact(request);
    }

    public Call<GeneratePassCodeResDTO> generatePasscard(GeneratePasscardReqDTO request) {
        return endpoints.generatePasscard(request);
    }

    public Call<SendPassCardEmailResponseDTO> sendPasscardEmail(SendPasscardEmailReqDTO request) {
        return endpoints.sendPasscardEmail(request);
    }

    public Call<GetCallListRespDTO> getCallLists(GetCallListReqDTO request) {
        return endpoints.getCallLists(request);
    }

    public Call<GetCallListRespDTO> getCallListDetails(UpdateCallListReqDTO request) {
        return endpoints.getCallListDetails(request);
    }

    public Call<CallListProcRespDTO> getCallListProcedures(GetCallListProcReqDTO request) {
        return endpoints.getCallListProcedures(request);
    }

    public Call<GetCallListUpdateRespDTO> updateCallList(UpdateCallListReqDTO request) {
        return endpoints.updateCallList(request);
    }

    public Call<CreateServiceResDTO> submitRequest(CreateServiceReqDTO request) {
        return endpoints.submitRequest(request);
    }

    public Call<ServiceDetailsResponseDTO> getServiceDetails(ServiceDetailsRequestDTO request) {
        return endpoints.getServiceDetails(request);
    }

    public Call<BaseResponseDTO> updateService(ServiceUpdateReqDTO request) {
        return endpoints.updateService(request);
    }

    public Call<ServiceListResponseDTO> getServiceList(ServiceListRequestDTO request) {
        return endpoints.getServiceList(request);
    }

    public Call<ServiceListResponseAllDTO> getAllServices(ServiceListRequestAllDTO request) {
        return endpoints.getAllServices(request);
    }

    public Call<GetServiceResponseDTO> getServiceCount(GetServiceRequestDTO request) {
        return endpoints.getServiceCount(request);
    }

    public Call<GetServiceResponseDTO> getServiceRequestCount(GetServiceRequestOpenCloseDTO request) {
        return endpoints.getServiceRequestCount(request);
    }

    public Call<GetMonitoredSystemResponseDTO> getMonitoredSystems(GetMonitoredSystemRequestDTO request) {
        return endpoints.getMonitoredSystems(request);
    }

    public Call<LocationCountResDTO> getLocationCount(LocationCountReqDTO request) {
        return endpoints.getLocationCount(request);
    }

    public Call<IncidentResponseDTO> loadIncidents(IncidentReqDTO request) {
        return endpoints.loadIncidents(request);
    }

    public Call<IncidentGetAlarmResponseDTO> loadAlarms(IncidentGetAlarmRequestDTO request) {
        return endpoints.loadAlarms(request);
    }

    /** The details of the incident with the given number. */
    public Call<IncidentDetailsResponseDTO> getIncidentDetails(String incidentNumber) {
        // The body is the one-key object {"IncidentNumber": incidentNumber}, with the number sent
        // as a JSON string.
        JsonObject incident = new JsonObject();
        incident.addProperty("IncidentNumber", incidentNumber);
        return endpoints.getIncidentDetails(incident);
    }

    public Call<GetActivityResponseAllDTO> getActivityList(GetActivityRequestAllDTO request) {
        return endpoints.getActivityList(request);
    }

    public Call<GetExceptionsListResponseDTO> getEventsList(GetEventsListRequestDTO request) {
        return endpoints.getEventsList(request);
    }

    public Call<GetExceptionsListResponseDTO> getIncidentEventsList(GetEventsListRequestDTO request) {
        return endpoints.getIncidentEventsList(request);
    }

    public Call<GetExceptionsListResponseDTO> getIncidentDetail(GetEventsListRequestDTO request) {
        return endpoints.getIncidentDetail(request);
    }

    public Call<GetCountActivityResponseAllDTO> getActivityCount(GetCountActivityRequestAllDTO request) {
        return endpoints.getActivityCount(request);
    }

    public Call<GetIncidentResponseDTO> getIncidentList(GetIncidentListRequestDTO request) {
        return endpoints.getIncidentList(request);
    }

    public Call<GetExceptionsListResponseDTO> getExceptionsList(GetExceptionsListRequestDTO request) {
        return endpoints.getExceptionsList(request);
    }

    /** The videos of the given video records of an activity. */
    public Call<List<VideoImmixResponse>> getVideos(List<String> immixRecords) {
        // Each string becomes one array element, in list order: a list of a and b gives
        // {"ImmixRecords":["a","b"]}. An empty list sends an empty array. The list must not be
        // null, because the loop dereferences it.
        JsonArray records = new JsonArray();
        for (String record : immixRecords) {
            records.add(record);
        }
        JsonObject body = new JsonObject();
        body.add("ImmixRecords", records);
        return endpoints.getVideos(body);
    }

    public Call<NotificationSettingsResDTO> getNotificationSettings() {
        // Builds its own EmptyRequest, like getLanguages and getTimeZones below.
        return endpoints.getNotificationSettings(new EmptyRequest());
    }

    public Call<NotificationSettingsResDTO> updateSubscription(SubscriptionRequestDTO request) {
        return endpoints.updateSubscription(request);
    }

    public Call<List<GetLanguagesResDTO>> getLanguages() {
        // The answer is a bare JSON array parsed into the list.
        return endpoints.getLanguages(new EmptyRequest());
    }

    public Call<List<GetTimeZoneResDTO>> getTimeZones() {
        return endpoints.getTimeZones(new EmptyRequest());
    }

    public Call<UpdateTnCResponseDTO> submitAccountDetails(UpdateTnCRequestDTO request) {
        return endpoints.submitAccountDetails(request);
    }

    public Call<PasscardUpdateResDTO> submitPasscard(PasscardUpdateReqDTO request) {
        return endpoints.submitPasscard(request);
    }

    /**
     * Fails the call with NetworkException when the device has no network; otherwise adds the
     * session token (unless the call names one itself) and sends it.
     */
    private Response sendWithSession(Interceptor.Chain chain) throws IOException {
        // The connectivity check runs before the request or the session is touched, so an offline
        // call never reads the token. A null ConnectivityManager and a null active network (no
        // default network) both count as offline.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // isConnected is false for a network that exists but cannot yet carry data, so that case
        // is rejected too. The exception replaces the response, and nothing leaves the device.
        if (network == null || !network.isConnected()) {
            throw new NetworkException(context.getString(StringIds.msg_no_network));
        }
        Request request = chain.request();
        // The token is read when the request is sent, not when the Call was created, so a Call
        // made before login still carries the token if it is enqueued afterwards.
        String token = AppSession.getInstance().getSessionToken();
        // Checking for an existing header first lets logout's explicit value win over the current
        // token. With no token and no header, the request goes out without Authorization.
        if (request.header("Authorization") == null && !TextUtils.isEmpty(token)) {
            // Request objects cannot be changed, so a modified copy is built. header() would
            // replace a same-named header, but the check above ensures there is none.
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        // Passes the possibly rewritten request to the rest of the chain and returns its response
        // unchanged.
        return chain.proceed(request);
    }
}
