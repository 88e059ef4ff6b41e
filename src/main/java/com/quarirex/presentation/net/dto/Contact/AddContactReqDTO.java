/*
 * Request body for adding a contact, filled through setters or by assigning the public fields and
 * then serialised by Gson. The phone and system lists are stored by reference, so the caller's
 * later changes to them show up in the request.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddContactReqDTO {
    @SerializedName("ActionPlanContactLinkID")
    public String actionPlanContactLinkID;

    @SerializedName("AuthorityLevel")
    public String authorityLevel;

    @SerializedName("EmailAddress")
    public String emailAddress;

    @SerializedName("EndDate")
    public String endDate;

    /**
     * Primitive, so it is always sent, as 0 if never set.
     */
    @SerializedName("LocationID")
    public long locationID;

    @SerializedName("PasscardNumber")
    public String passcardNumber;

    @SerializedName("Alias")
    public String alias;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("Notes")
    public String notes;

    @SerializedName("Phones")
    public List<PhonesData> phoneList;

    @SerializedName("Systems")
    public List<SystemsListData> systemsList;

    @SerializedName("Title")
    public String title;

    /**
     * Has no SerializedName, so Gson sends it under the key usedPassCard.
     */
    public String usedPassCard;

    /**
     * Boxed, so with Gson's default settings it is left out while null.
     */
    @SerializedName("ContactOverrideFlag")
    public Boolean contactOverrideFlag;

    /**
     * Holds the IDs of the systems on which validation failed.
     */
    @SerializedName("ListOfSystemsValidationFailedOn")
    public List<Long> listOfSystemsValidationFailedOn;

    // The hide-passcard switch of the new-contact form.
    @SerializedName("IsHighSecurity")
    public boolean isHighSecurity;


    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAuthorityLevel() {
        return authorityLevel;
    }

    public void setAuthorityLevel(String authorityLevel) {
        this.authorityLevel = authorityLevel;
    }

    public void setFirstName(String firstName) {

        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {

        this.lastName = lastName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    /**
     * Has no matching getter; the number is read back through the public field.
     */
    public void setPasscardNumber(String passcardNumber) {

        this.passcardNumber = passcardNumber;
    }

    /**
     * Keeps the given list, not a copy.
     */
    public void setSystemsList(List<SystemsListData> systemsList) {
        this.systemsList = systemsList;
    }

    /**
     * Keeps the given list, not a copy.
     */
    public void setPhoneList(List<PhonesData> phoneList) {
        this.phoneList = phoneList;
    }

    public void setActionPlanContactLinkID(String actionPlanContactLinkID) {
        this.actionPlanContactLinkID = actionPlanContactLinkID;
    }

    public long getLocationID() {
        return locationID;
    }

    public List<PhonesData> getPhoneList() {
        return phoneList;
    }

    public List<SystemsListData> getSystemsList() {
        return systemsList;
    }
}
