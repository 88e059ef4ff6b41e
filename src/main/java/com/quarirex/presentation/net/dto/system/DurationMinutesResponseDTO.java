/*
 * durationInMinutes is read as a String, so a caller must parse it, e.g. "30" to 30, before use.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * A test length to pick from: its name and its length in minutes, as text.
 */
public class DurationMinutesResponseDTO
{
    @SerializedName("Name")
    public String name;
    @SerializedName("DurationInMinutes")
    public String durationInMinutes;
}
