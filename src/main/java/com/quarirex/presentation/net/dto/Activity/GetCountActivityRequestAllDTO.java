package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of the activity counts. It appears only as a callback parameter.
 */
public class GetCountActivityRequestAllDTO
{
}
