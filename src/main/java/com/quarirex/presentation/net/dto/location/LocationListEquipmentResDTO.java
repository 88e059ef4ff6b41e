/*
 * Paging envelope for a location list whose items carry their systems: the current page, total
 * count, page size, page count, whether earlier and later pages exist, and a success flag.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationListEquipmentResDTO
{
    /**
     * Capitalized field name; it is still read from the JSON key "CurrentPage".
     */
    @SerializedName("CurrentPage")
    public long CurrentPage;
    @SerializedName("TotalCount")
    public long totalCount;
    @SerializedName("PageSize")
    public long pageSize;
    @SerializedName("TotalPages")
    public long totalPages;
    @SerializedName("HasPreviousPage")
    public boolean hasPreviousPage;
    @SerializedName("HasNextPage")
    public boolean hasNextPage;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Items")
    public List<LocationItemsEquipmentList> items;
}
