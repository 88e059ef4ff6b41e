package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of one exception list. It appears only as a callback parameter.
 */
public class GetExceptionsListRequestDTO
{
}
