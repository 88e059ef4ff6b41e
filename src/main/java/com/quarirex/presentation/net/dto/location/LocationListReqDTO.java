/*
 * Request body for a location query; every field is boxed, so a field left unset stays null, and
 * Gson by default leaves null fields out of the JSON it writes.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

public class LocationListReqDTO
{
    @SerializedName("PageSize")
    public Integer pageSize;
    @SerializedName("SearchString")
    public String searchString;
    @SerializedName("PageNumber")
    public Integer pageNumber;
    @SerializedName("LocationID")
    public Long locationID;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("IsFollowed")
    public Boolean isFollowed;

}
