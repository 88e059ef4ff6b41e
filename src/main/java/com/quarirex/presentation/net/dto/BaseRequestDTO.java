/*
 * Reads the session token from AppSession when each instance is created, so a request carries the
 * token that was current at construction and is sent as UserSessionToken.
 */
package com.quarirex.presentation.net.dto;

import com.google.gson.annotations.SerializedName;
import app.resources.session.AppSession;

public class BaseRequestDTO {
    @SerializedName("UserSessionToken")
    private final String userSessionToken = AppSession.getInstance().getSessionToken();
}
