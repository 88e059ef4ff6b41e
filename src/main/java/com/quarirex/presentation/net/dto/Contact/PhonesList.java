/*
 * One phone entry for editing a contact, identified by phoneID, with setters over its four
 * serialised fields.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

public class PhonesList {
    /**
     * Primitive, so it is sent as 0 if never set.
     */
    @SerializedName("PhoneID")
    public long phoneID;

    /**
     * The key is phoneExt with a lowercase p, while PhonesData uses PhoneExt; Gson matches keys by
     * case.
     */
    @SerializedName("phoneExt")
    public String phoneExt;

    @SerializedName("PhoneNumber")
    public String phoneNumber;

    @SerializedName("PhoneType")
    public String phoneType;

    public void setPhoneExt(String phoneExt) {
        this.phoneExt = phoneExt;
    }

    public void setPhoneID(long phoneID) {
        this.phoneID = phoneID;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

}
