/*
 * Both ids are boxed, so each one can be left null rather than sent as 0. Unboxing a null id
 * throws a NullPointerException.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request for a new passcard for a contact. equipmentsDownLoadedOn lists the systems the passcard
 * is downloaded to, or stays null when there are none.
 */
public class GeneratePasscardReqDTO
{
    @SerializedName("LocationID")
    public Long locationID;
    @SerializedName("ActionPlanContactID")
    public Long actionPlanContactID;
    @SerializedName("EquipmentsDownLoadedOn")
    public List<Long> equipmentsDownLoadedOn;
}
