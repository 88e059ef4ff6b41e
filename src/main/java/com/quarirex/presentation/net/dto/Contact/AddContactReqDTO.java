package com.quarirex.presentation.net.dto.Contact;

import e.b.b.v.c_2;

import java.util.List;

/**
 * Request body for adding a contact. locationID is a long here but a String in
 * ContactEditRequestDTO and DeleteContactRequestDTO.
 */
public class AddContactReqDTO {
    @c_2("ActionPlanContactLinkID")
    public String actionPlanContactLinkID;

    @c_2("AuthorityLevel")
    public String authorityLevel;

    @c_2("EmailAddress")
    public String emailAddress;

    @c_2("EndDate")
    public String endDate;

    @c_2("LocationID")
    public long locationID;

    @c_2("PasscardNumber")
    public String passcardNumber;

    @c_2("Alias")
    public String alias;

    @c_2("FirstName")
    public String firstName;

    @c_2("LastName")
    public String lastName;

    @c_2("Notes")
    public String notes;

    /**
     * Uses PhonesData, which has no PhoneID, unlike the PhonesList type used for edits.
     */
    @c_2("Phones")
    public List<PhonesData> phoneList;

    @c_2("Systems")
    public List<SystemsListData> systemsList;

    @c_2("Title")
    public String title;

    /**
     * This field has no key annotation, unlike every other field in the class.
     */
    public String usedPassCard;

    /**
     * A Boolean wrapper, so it stays null unless set. Null is distinct from false.
     */
    @c_2("ContactOverrideFlag")
    public Boolean contactOverrideFlag;

    /**
     * This field has no setter and is assigned directly.
     */
    @c_2("ListOfSystemsValidationFailedOn")
    public List<Long> listOfSystemsValidationFailedOn;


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

    public void setPasscardNumber(String passcardNumber) {

        this.passcardNumber = passcardNumber;
    }

    /**
     * Keeps the caller's list, not a copy. Later changes to that list show up here.
     */
    public void setSystemsList(List<SystemsListData> systemsList) {
        this.systemsList = systemsList;
    }

    /**
     * Keeps the caller's list, not a copy. Later changes to that list show up here.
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
