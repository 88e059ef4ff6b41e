package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of a zone list. It appears only as a callback parameter.
 */
public class GetZoneListRequestDTO
{
}
