/*
 * Two flags sent as JSON; both are primitives, so each is always written, false unless set.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the location counts.
 */
public class LocationCountReqDTO
{
    @SerializedName("IsFollowed")
    public boolean isFollowed;
    @SerializedName("IncludeAllPages")
    public boolean includeAllPages;
}
