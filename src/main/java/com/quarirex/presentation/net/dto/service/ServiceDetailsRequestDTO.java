/*
 * The id is an int here, while ServiceDetailsResponseDTO reads it as a long.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one service request.
 */
public class ServiceDetailsRequestDTO
{
    @SerializedName("ServiceRequestID")
    public int serviceRequestId;
}
