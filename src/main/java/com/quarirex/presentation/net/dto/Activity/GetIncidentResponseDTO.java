package com.quarirex.presentation.net.dto.Activity;

/**
 * Response for an incident request. It appears only as a callback parameter.
 */
public class GetIncidentResponseDTO
{
}
