/*
 * Each flag is a primitive boolean, so a policy whose key is missing reads as not accepted. The
 * two texts are null when absent.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Which policies the user has accepted, and the policy texts the terms screen shows.
 */
public class GetPolicyAcceptanceResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("IsTermsAccepted")
    public boolean isTermsAccepted;
    @SerializedName("IsDataPolicyAccepted")
    public boolean isDataPolicyAccepted;
    /**
     * Cookie policy acceptance and cookie acceptance come under separate keys and can differ.
     */
    @SerializedName("IsCookiePolicyAccepted")
    public boolean isCookiePolicyAccepted;
    @SerializedName("IsCookiesAccepted")
    public boolean isCookiesAccepted;
    @SerializedName("TermsText")
    public String termsText;
    @SerializedName("DataPolicyText")
    public String dataPolicyText;
}
