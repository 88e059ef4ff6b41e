package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of the full incident list. It appears only as a callback parameter.
 */
public class GetIncidentListRequestAllDTO
{
}
