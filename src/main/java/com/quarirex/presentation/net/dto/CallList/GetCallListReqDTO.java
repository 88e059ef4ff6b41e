/*
 * Both fields are primitives, so a request left unset asks for location 0 with includeAllPages
 * false.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the call lists of one location.
 */
public class GetCallListReqDTO
{
    @SerializedName("LocationID")
    public long locationID;
    @SerializedName("IncludeAllPages")
    public boolean includeAllPages;
}
