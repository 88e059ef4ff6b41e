/*
 * The public keyed fields and their accessors reach the same state. A form can be filled through
 * setters and read back through getters or fields after a JSON round trip. Phone and locationID
 * have setters but no getters, so they are read back only through the public fields.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * The contact search form, passed as JSON to the result and edit screens. getPassCard returns
 * the passcard that was searched for.
 */
public class ContactSearchRequestDTO
{
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("PassCard")
    public String passCard;
    @SerializedName("Email")
    public String email;
    @SerializedName("Phone")
    public String phone;
    /**
     * Primitive, so a form passed on without a location sends and restores 0.
     */
    @SerializedName("LocationID")
    public long locationID;

    public String getFirstName() {
        return firstName;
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

    public void setPassCard(String passCard) {
        this.passCard = passCard;
    }

    /**
     * Returns the field as stored, so it is null when no passcard was searched for.
     */
    public String getPassCard() {
        return passCard;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The method name spells Id while the field and key spell ID, and all of them refer to the
     * same LocationID value.
     */
    public void setLocationId(long locationID) {
        this.locationID = locationID;
    }
}
