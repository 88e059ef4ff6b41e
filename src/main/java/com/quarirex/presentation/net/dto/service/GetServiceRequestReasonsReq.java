package com.quarirex.presentation.net.dto.service;

/**
 * Request of the service request reasons.
 */
public class GetServiceRequestReasonsReq
{
}
