/*
 * Both lists describe the failed systems, one as names to show and one as equipment ids to match.
 * Either list is null when its key is absent.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of updating a contact's systems. With error code 4002 the passcard is not valid on the
 * systems listed: their names in listOfSystemsToDisplay and their equipment ids in
 * listOfSystemsValidationFailedOn.
 */
public class ContactUpdateFullContactResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    /**
     * Primitive, so a missing key reads as 0, which differs from the 4002 case.
     */
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("ListOfSystemsToDisplay")
    public List<String> listOfSystemsToDisplay;
    @SerializedName("ListOfSystemsValidationFailedOn")
    public List<Long> listOfSystemsValidationFailedOn;
}
