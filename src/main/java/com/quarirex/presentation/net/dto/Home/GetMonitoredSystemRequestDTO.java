/*
 * Extends the shared paging request, so Gson writes PageNumber, PageSize and SearchString from
 * PageRequestDTO next to this class's two keys.
 */
package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Request of the monitored-system counts of the dashboard.
 */
public class GetMonitoredSystemRequestDTO extends PageRequestDTO
{
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("IsFollowed")
    public boolean isFollowed;

    /**
     * The arguments come in a different order from the fields: the start time first, then the
     * paging values, then isFollowed.
     */
    public GetMonitoredSystemRequestDTO(String minimumStartTime, int pageNumber, int pageSize, String searchString, boolean isFollowed) {
        super(pageNumber, pageSize, searchString);
        this.minimumStartTime = minimumStartTime;
        this.isFollowed = isFollowed;
    }
}
