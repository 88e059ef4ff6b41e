/*
 * Items of the three lists in CallListProcRespDTO.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.google.gson.annotations.SerializedName;

/**
 * One procedure that uses a call list. isHeader and headerName have no key: the screen sets them on
 * the first procedure of each group to title the group.
 */
public class Procedure
{
    @SerializedName("ProcedureName")
    public String procedureName;
    /**
     * Parsing leaves it false unless the JSON has an isHeader key, the name Gson uses for this
     * unannotated field.
     */
    public boolean isHeader;
    public String headerName;
}
