/*
 * Extends PageRequestDTO with one flag; Gson serializes the inherited paging fields together with
 * it.
 */
package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Request of one page of incidents, optionally only the dispatched ones.
 */
public class IncidentReqDTO extends PageRequestDTO
{
    @SerializedName("DispatchedOnly")
    public boolean dispatchedOnly;
}
