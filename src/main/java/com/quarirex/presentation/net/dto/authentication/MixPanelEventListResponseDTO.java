/*
 * Holds the raw JSON array under "events" untyped, so MixPanelEvent can read EventName and Payload
 * from each element.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class MixPanelEventListResponseDTO
{
    @SerializedName("events")
    public JsonArray events;
}
