/*
 * Subclasses get these four keys parsed along with their own keys, and Gson rejects a hierarchy
 * that declares the same key twice.
 */
package com.quarirex.presentation.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every response carries: the success flag, a message, and an error code with an optional
 * text meant for display.
 */
public class BaseResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Message")
    public String message;
    @SerializedName("ErrorDisplayMessage")
    public String errorDisplayMessage;
    /**
     * Stays 0 when the response carries no ErrorCode key.
     */
    @SerializedName("ErrorCode")
    public int errorCode;
}
