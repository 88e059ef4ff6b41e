/*
 * count covers all pages while incidentList holds only the current page, so a page size of 20 with
 * count 45 gives 20 entries.
 */
package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of incidents and the total count they come from.
 */
public class IncidentResponseDTO
{
    @SerializedName("Count")
    public int count;
    @SerializedName("IncidentList")
    public List<Incident> incidentList;
}
