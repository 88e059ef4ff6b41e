/*
 * One phone entry for a new contact, with getters and setters over the three fields Gson
 * serialises.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

public class PhonesData {
    /**
     * The key is PhoneExt with a capital P, unlike PhonesList.
     */
    @SerializedName("PhoneExt")
    public String phoneExt;

    @SerializedName("PhoneNumber")
    public String phoneNumber;

    @SerializedName("PhoneType")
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
