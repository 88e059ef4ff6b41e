package com.quarirex.presentation.net.dto.authentication;

import com.quarirex.presentation.net.dto.BaseRequestDTO;

/**
 * Request without fields of its own, for calls that need nothing but the session token.
 */
public class EmptyRequest extends BaseRequestDTO
{
}
