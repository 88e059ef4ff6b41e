package com.quarirex.presentation.net.dto.Activity;

/**
 * Response of the activity counts. It appears only as a callback parameter.
 */
public class GetCountActivityResponseAllDTO
{
}
