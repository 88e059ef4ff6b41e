/*
 * Gson parses only Message, and an error body without it leaves message null.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Error body the server sends with a failed request. The view models show its message.
 */
public class ErrorMessageDTO
{
    @SerializedName("Message")
    public String message;
}
