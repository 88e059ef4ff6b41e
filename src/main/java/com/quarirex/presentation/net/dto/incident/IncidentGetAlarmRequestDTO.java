/*
 * Adds a followed-only flag to the paging fields inherited from PageRequestDTO, and exposes
 * setters that assign those inherited fields directly.
 */
package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Request of the active alarm count of the dashboard.
 */
public class IncidentGetAlarmRequestDTO extends PageRequestDTO
{
    /**
     * A primitive, so Gson always writes it, false unless set.
     */
    @SerializedName("IsFollowed")
    public boolean isFollowed;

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
