package com.quarirex.presentation.net.dto.authentication;

/**
 * A tag of the user data. No tag value is read, so no fields are declared and Gson ignores the keys.
 */
public class Tags
{
}
