/*
 * Same paging envelope as LocationListEquipmentResDTO, but its Items are read as LocationItemsList
 * instead of location entries that carry systems.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationListResDTO
{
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
    public List<LocationItemsList> items;
}
