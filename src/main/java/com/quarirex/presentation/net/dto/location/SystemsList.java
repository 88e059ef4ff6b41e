package com.quarirex.presentation.net.dto.location;

/**
 * With no fields, Gson ignores every key of a system entry.
 */
public class SystemsList {
}
