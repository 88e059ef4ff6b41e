/*
 * Paging lives in its own boxed fields, not in PageRequestDTO, so a one-location request need not
 * send pageNumber or pageSize.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the locations with their systems: one location by id, or a page of the user's
 * locations matching the search string. Unset fields are left out of the JSON.
 */
public class LocationListEquipmentReqDTO
{
    /**
     * A boxed Long: null, not 0, means no location is named.
     */
    @SerializedName("LocationID")
    public Long locationID;
    @SerializedName("SearchString")
    public String searchString;
    @SerializedName("PageNumber")
    public Integer pageNumber;
    @SerializedName("PageSize")
    public Integer pageSize;
}
