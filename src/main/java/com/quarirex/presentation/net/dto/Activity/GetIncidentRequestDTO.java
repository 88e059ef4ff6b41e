package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of one incident. It appears only as a callback parameter.
 */
public class GetIncidentRequestDTO
{
}
