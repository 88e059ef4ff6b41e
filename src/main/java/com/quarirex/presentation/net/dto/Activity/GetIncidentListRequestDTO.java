package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of one page of the user's incidents since a start time.
 */
public class GetIncidentListRequestDTO extends ActivityPageRequestDTO
{
}
