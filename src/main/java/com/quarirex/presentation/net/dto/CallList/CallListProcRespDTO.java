/*
 * The three groups arrive as separate lists, and each one is left null when its key is absent. The
 * screen titles each group through the header fields of Procedure.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Procedures that use a call list, grouped by where they are defined.
 */
public class CallListProcRespDTO
{
    @SerializedName("CorporateProcedures")
    public List<Procedure> corporateProcedures;
    @SerializedName("SiteProcedures")
    public List<Procedure> siteProcedures;
    @SerializedName("SystemProcedures")
    public List<Procedure> systemProcedures;
}
