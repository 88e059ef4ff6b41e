package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one page of incidents, optionally only the dispatched ones.
 */
public class IncidentReqDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("SearchString")
    public String searchString;
    @SerializedName("DispatchedOnly")
    public boolean dispatchedOnly;
}
