/*
 * Maps a user-data response into public fields that Gson fills using the JSON keys in each
 * annotation: identity, contact and locale details, terms and policy acceptance, push-notification
 * switches, company membership and two-factor state. A key that is absent leaves a primitive field
 * at 0 or false and an object field null. Acceptance dates and versions stay as the raw strings
 * received, with no parsing here.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserDataResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Message")
    public String message;
    @SerializedName("Token")
    public String mToken;
    @SerializedName("EmailAddress")
    public String emailAddress;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("UserID")
    public long userID;
    /**
     * Read from "CompanyID"; the separate companyID field below comes from "ActiveCompanyID", so
     * the two values can differ.
     */
    @SerializedName("CompanyID")
    public long companymainID;
    @SerializedName("Tags")
    private List<Tags> tagsList;
    @SerializedName("Culture")
    public String culture;
    @SerializedName("TimeZone")
    public String timeZone;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("PasscardCode")
    public String passcardCode;
    @SerializedName("TCAcceptedDate")
    public String tcAcceptedDate;
    @SerializedName("TCAcceptedVersion")
    public String tcAcceptedVersion;
    @SerializedName("TCAcceptedDateMobile")
    public String tcAcceptedDateMobile;
    @SerializedName("TCAcceptedVersionMobile")
    public String tcAcceptedVersionMobile;
    @SerializedName("DataPolicyAcceptedDate")
    public String dataPolicyAcceptedDate;
    @SerializedName("DataPolicyAcceptedVersion")
    public String dataPolicyAcceptedVersion;
    @SerializedName("LatestTermsVersion")
    public String latestTermsVersion;
    @SerializedName("CountryCode")
    public String countryCode;
    @SerializedName("HasPaidSubscription")
    public boolean hasPaidSubscription;
    @SerializedName("CountryID")
    public int countryID;
    @SerializedName("CountryName")
    public String countryName;
    @SerializedName("RoleName")
    public String roleName;
    @SerializedName("CultureDescription")
    public String cultureDescription;
    @SerializedName("PushNotificationSRClosed")
    public boolean pushNotificationSRClosed;
    @SerializedName("PushNotificationSRScheduled")
    public boolean pushNotificationSRScheduled;
    @SerializedName("PushNotificationSRTechEnRoute")
    public boolean pushNotificationSRTechEnRoute;
    @SerializedName("PushNotificationSRTechOnSite")
    public boolean pushNotificationSRTechOnSite;
    @SerializedName("PushNotificationSRCreated")
    public boolean pushNotificationSRCreated;
    @SerializedName("OnlineCookieAcceptedDate")
    public String onlineCookieAcceptedDate;
    @SerializedName("OnlineCookieAcceptedVersion")
    public String onlineCookieAcceptedVersion;
    @SerializedName("OnlineCookiePolicyAccepted")
    public boolean onlineCookiePolicyAccepted;
    /**
     * Boxed, so a missing or null ActiveCompanyID stays null instead of reading as 0.
     */
    @SerializedName("ActiveCompanyID")
    public Long companyID;
    @SerializedName("ActiveCompanyName")
    public String companyName;
    /**
     * This flag and encryptedVerificationCode below are both copied as received; nothing here
     * checks one against the other.
     */
    @SerializedName("RequiresTwoFactorAuthentication")
    public boolean requiresTwoFactorAuthentication;
    @SerializedName("EncryptedVerificationCode")
    public String encryptedVerificationCode;
    /**
     * Gson builds each element as a CompanyList; the list stays null when the response has no
     * Companies key.
     */
    @SerializedName("Companies")
    public List<CompanyList> companyList;
}
