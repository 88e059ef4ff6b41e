/*
 * Adds the status, request type, start time and followed flag to the paging fields of
 * PageRequestDTO, so all seven keys go into one JSON object.
 */
package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Request of the service counts of the dashboard.
 */
public class GetServiceRequestDTO extends PageRequestDTO
{
    @SerializedName("StatusType")
    public String statusType;
    @SerializedName("ServiceRequestType")
    public String serviceRequestType;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("IsFollowed")
    public boolean isFollowed;

    /**
     * The parameters run status type, request type, start time, page number, page size, search
     * text and then the followed flag. The two Strings at the front take the same type and can be
     * swapped without any compile error.
     */
    public GetServiceRequestDTO(String statusType, String serviceRequestType, String minimumStartTime, int pageNumber, int pageSize,
                                String searchString, boolean isFollowed) {
        super(pageNumber, pageSize, searchString);
        this.statusType = statusType;
        this.serviceRequestType = serviceRequestType;
        this.minimumStartTime = minimumStartTime;
        this.isFollowed = isFollowed;
    }
}
