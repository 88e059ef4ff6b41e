package com.quarirex.presentation.net.dto.CallList;

/**
 * Result of saving a call list. No field of it is read.
 */
public class GetCallListUpdateRespDTO
{
}
