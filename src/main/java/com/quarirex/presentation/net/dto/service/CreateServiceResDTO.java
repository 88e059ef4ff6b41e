package com.quarirex.presentation.net.dto.service;

/**
 * Result of creating a service request. No field of it is read.
 */
public class CreateServiceResDTO
{
}
