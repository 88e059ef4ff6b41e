/*
 * Carries the four strings Gson writes as the body of the two-factor check; each field is a public
 * String, so one left unassigned stays null.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for checking a two-factor code: the code the user typed, the pending encrypted
 * code from the login answer, and the encrypted credentials.
 */
public class VerifyTFRequestDTO
{
    @SerializedName("EmailAddress")
    public String emailAddress;
    @SerializedName("Password")
    public String password;
    @SerializedName("VerificationCode")
    public String verificationCode;
    @SerializedName("EncryptedVerificationCode")
    public String encryptedVerificationCode;
}
