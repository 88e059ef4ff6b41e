/*
 * rating is a boxed Integer so that no rating can be told apart from zero; serviceRequestId, a
 * primitive int, is always sent.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for rating a service request. rating stays null when none was given.
 */
public class ServiceUpdateReqDTO
{
    @SerializedName("ServiceRequestID")
    public int serviceRequestId;
    @SerializedName("Comments")
    public String comments;
    @SerializedName("Rating")
    public Integer rating;
}
