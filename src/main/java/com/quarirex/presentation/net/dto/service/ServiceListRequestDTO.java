/*
 * Combines PageRequestDTO paging with a followed-only flag and a start-time string; the flag is
 * always written, false unless set.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Request of one page of upcoming service requests.
 */
public class ServiceListRequestDTO extends PageRequestDTO
{
    @SerializedName("IsFollowed")
    public boolean isFollowed;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
}
