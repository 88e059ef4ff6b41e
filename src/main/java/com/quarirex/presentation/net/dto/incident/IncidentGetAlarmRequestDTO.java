package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the active alarm count of the dashboard.
 */
public class IncidentGetAlarmRequestDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("IsFollowed")
    public boolean isFollowed;
    @SerializedName("SearchString")
    public String searchString;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
