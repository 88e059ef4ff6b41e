package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of one incident list. It appears only as a callback parameter.
 */
public class GetIncidentListRequestDTO
{
}
