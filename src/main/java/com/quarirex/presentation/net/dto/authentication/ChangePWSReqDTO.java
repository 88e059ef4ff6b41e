/*
 * Stands alone rather than extending PageRequestDTO, yet repeats its three paging keys next to the
 * passwords.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for changing the password. The paging fields are sent as 0 and " ".
 */
public class ChangePWSReqDTO
{
    @SerializedName("OldPassword")
    public String oldPassword;
    @SerializedName("NewPassword")
    public String newPassword;
    /**
     * The confirmation is sent under its own key, and nothing here compares it with newPassword.
     */
    @SerializedName("NewPasswordConfirmation")
    public String newPasswordConfirmation;
    @SerializedName("SearchString")
    public String searchString;
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
}
