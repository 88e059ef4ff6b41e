/*
 * Every field has a setter, and Gson writes each field under the key in its annotation. The Java
 * names and the JSON keys differ in three places: mobileNumber goes out as Phone, timeZoneId as
 * TimeZone and cultureCode as Culture. Fields not copied in keep their Java defaults, so a partial
 * copy sends userID as 0 and any skipped push flag as false.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for saving the account screen: name, time zone, culture, push preferences and the
 * accepted policy versions, copied from the user data. The keys follow GetUserDataResponseDTO.
 */
public class UpdateTnCRequestDTO
{
    /**
     * Primitive long, so setUserId must run before sending, or the request names user 0.
     */
    @SerializedName("UserID")
    public long userID;
    @SerializedName("EmailAddress")
    public String emailAddress;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    /**
     * Sent under Phone, the same key as ContactSearchRequestDTO.phone, even though the field is
     * called mobileNumber.
     */
    @SerializedName("Phone")
    public String mobileNumber;
    /**
     * Holds a time zone id as a string, with no check here.
     */
    @SerializedName("TimeZone")
    public String timeZoneId;
    @SerializedName("Culture")
    public String cultureCode;
    /**
     * The five push flags are independent booleans, each false until its setter runs, so a copy
     * that skips one sends that notification as off.
     */
    @SerializedName("PushNotificationSRCreated")
    public boolean pushNotificationSRCreated;
    @SerializedName("PushNotificationSRScheduled")
    public boolean pushNotificationSRScheduled;
    @SerializedName("PushNotificationSRTechEnRoute")
    public boolean pushNotificationSRTechEnRoute;
    @SerializedName("PushNotificationSRTechOnSite")
    public boolean pushNotificationSRTechOnSite;
    @SerializedName("PushNotificationSRClosed")
    public boolean pushNotificationSRClosed;
    /**
     * The terms have three acceptance fields: the general version, the mobile version and the
     * mobile acceptance date, all strings copied as given.
     */
    @SerializedName("TCAcceptedVersion")
    public String tcAcceptedVersion;
    @SerializedName("TCAcceptedVersionMobile")
    public String tcAcceptedVersionMobile;
    /**
     * A date kept as a string, so its format comes from the user data it is copied from.
     */
    @SerializedName("TCAcceptedDateMobile")
    public String tcAcceptedDateMobile;
    /**
     * The data policy version is the only policy version copied besides the terms versions.
     */
    @SerializedName("DataPolicyAcceptedVersion")
    public String dataPolicyAcceptedVersion;

    /**
     * The setter spells Id where the field spells ID, and both fill the UserID key.
     */
    public void setUserId(long userID) {
        this.userID = userID;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Fills the field that Gson writes as Phone.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Fills the field that Gson writes as TimeZone.
     */
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Fills the field that Gson writes as Culture.
     */
    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    public void setPushNotificationSRCreated(boolean pushNotificationSRCreated) {
        this.pushNotificationSRCreated = pushNotificationSRCreated;
    }

    public void setPushNotificationSRScheduled(boolean pushNotificationSRScheduled) {
        this.pushNotificationSRScheduled = pushNotificationSRScheduled;
    }

    public void setPushNotificationSRTechEnRoute(boolean pushNotificationSRTechEnRoute) {
        this.pushNotificationSRTechEnRoute = pushNotificationSRTechEnRoute;
    }

    public void setPushNotificationSRTechOnSite(boolean pushNotificationSRTechOnSite) {
        this.pushNotificationSRTechOnSite = pushNotificationSRTechOnSite;
    }

    public void setPushNotificationSRClosed(boolean pushNotificationSRClosed) {
        this.pushNotificationSRClosed = pushNotificationSRClosed;
    }

    public void setTcAcceptedVersion(String tcAcceptedVersion) {
        this.tcAcceptedVersion = tcAcceptedVersion;
    }

    /**
     * Sets the mobile terms version, which is kept apart from the general version set by
     * setTcAcceptedVersion.
     */
    public void setTcAcceptedVersionMobile(String tcAcceptedVersionMobile) {
        this.tcAcceptedVersionMobile = tcAcceptedVersionMobile;
    }

    public void setTcAcceptedDateMobile(String tcAcceptedDateMobile) {
        this.tcAcceptedDateMobile = tcAcceptedDateMobile;
    }

    public void setDataPolicyAcceptedVersion(String dataPolicyAcceptedVersion) {
        this.dataPolicyAcceptedVersion = dataPolicyAcceptedVersion;
    }
}
