/*
 * The field code is filled from the key ReasonID, not from a key named Code, and is kept as text.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * A problem that a service request can be raised for.
 */
public class GetServiceDTO
{
    @SerializedName("Description")
    public String description;
    @SerializedName("ReasonID")
    public String code;
}
