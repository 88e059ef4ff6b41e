package com.quarirex.presentation.net.dto.Contact;

import e.b.b.v.c_2;

/**
 * Phone entry used when adding a contact. Unlike PhonesList it carries no PhoneID.
 */
public class PhonesData {
    @c_2("PhoneExt")
    public String phoneExt;

    @c_2("PhoneNumber")
    public String phoneNumber;

    @c_2("PhoneType")
    public String phoneType;

    public String getPhoneExt() {
        return phoneExt;
    }
    public void setPhoneExt(String phoneExt) {

        this.phoneExt = phoneExt;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getPhoneType() {
        return phoneType;
    }

    /**
     * Sets the Phone Type.
     */
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

}
