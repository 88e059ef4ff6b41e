package com.quarirex.presentation.net.dto.Contact;

import com.quarirex.presentation.net.dto.system.EmailEditRequestList;

import e.b.b.v.c_2;

import java.util.List;

/**
 * Request body for editing a contact. Email addresses go as a list under "EmailAddresses", and
 * locationID is a String here.
 */
public class ContactEditRequestDTO {
    @c_2("ActionPlanContactID")
    public long actionPlanContactID;

    @c_2("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    @c_2("Alias")
    public String alias;

    @c_2("EmailAddresses")
    public List<EmailEditRequestList> emailAddress;

    @c_2("FirstName")
    public String firstName;

    @c_2("LastName")
    public String lastName;

    @c_2("LocationID")
    public String locationID;

    @c_2("LocationName")
    public String locationName;

    @c_2("Notes")
    public String notes;

    /**
     * Uses PhonesList, which carries a PhoneID, not the PhonesData used when adding a contact.
     */
    @c_2("Phones")
    public List<PhonesList> phones;

    @c_2("Title")
    public String title;

    public void setActionPlanContactID(long actionPlanContactID) {
        this.actionPlanContactID = actionPlanContactID;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEmailAddress(List<EmailEditRequestList> emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Takes a String, whereas the add and passcard requests hold the location ID as a number.
     */
    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionPlanContactLinkID(long actionPlanContactLinkID) {
        this.actionPlanContactLinkID = actionPlanContactLinkID;
    }

    public void setPhones(List<PhonesList> phones) {
        this.phones = phones;
    }
}
