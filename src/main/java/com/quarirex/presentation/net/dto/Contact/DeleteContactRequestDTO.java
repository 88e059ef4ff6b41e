package com.quarirex.presentation.net.dto.Contact;

import e.b.b.v.c_2;

/**
 * There are no setters, so fields are assigned directly. includeActionPlanDetails defaults to
 * false.
 */
public class DeleteContactRequestDTO {
    @c_2("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    @c_2("IncludeActionPlanDetails")
    public boolean includeActionPlanDetails;

    /**
     * A String here, whereas the passcard request holds the location ID as a Long.
     */
    @c_2("LocationID")
    public String locationID;

    @c_2("PasscardNumber")
    public String passcardNumber;
}
