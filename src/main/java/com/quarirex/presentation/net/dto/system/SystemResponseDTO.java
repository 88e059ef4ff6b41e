/*
 * Wraps the location entries of a systems reply. A missing Items key leaves the list null.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The systems of a location.
 */
public class SystemResponseDTO
{
    @SerializedName("Items")
    public List<SystemsResponseListDTO> items;
}
