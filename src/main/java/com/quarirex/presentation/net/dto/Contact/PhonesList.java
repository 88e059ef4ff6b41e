package com.quarirex.presentation.net.dto.Contact;

import e.b.b.v.c_2;

/**
 * Phone entry used when editing a contact. phoneID is primitive and defaults to 0 when not set.
 */
public class PhonesList {
    @c_2("PhoneID")
    public long phoneID;

    /**
     * This key starts with a lower-case "p", unlike the "PhoneExt" key in PhonesData.
     */
    @c_2("phoneExt")
    public String phoneExt;

    @c_2("PhoneNumber")
    public String phoneNumber;

    @c_2("PhoneType")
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
