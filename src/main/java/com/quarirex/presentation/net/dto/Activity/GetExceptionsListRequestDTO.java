package com.quarirex.presentation.net.dto.Activity;

/**
 * Request of one page of the user's exceptions since a start time.
 */
public class GetExceptionsListRequestDTO extends ActivityPageRequestDTO
{
}
