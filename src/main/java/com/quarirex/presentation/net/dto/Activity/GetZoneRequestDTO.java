package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of one zone. It appears only as a callback parameter.
 */
public class GetZoneRequestDTO
{
}
