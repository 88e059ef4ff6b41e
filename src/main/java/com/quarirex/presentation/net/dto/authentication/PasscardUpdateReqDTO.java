/*
 * The caller fills both fields through the setters. Nothing here derives the encoded form from the
 * code, so keeping the two matching is up to the caller.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for changing the user's own passcard: the plain code and its Base64 form.
 */
public class PasscardUpdateReqDTO
{
    @SerializedName("PasscardCode")
    public String passcardCode;
    @SerializedName("EncodedPasscard")
    public String encodedPasscard;

    public void setPasscardCode(String passcardCode) {
        this.passcardCode = passcardCode;
    }

    public void setEncodedPasscard(String encodedPasscard) {
        this.encodedPasscard = encodedPasscard;
    }
}
