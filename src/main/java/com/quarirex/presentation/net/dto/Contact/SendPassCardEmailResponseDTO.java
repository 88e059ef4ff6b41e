package com.quarirex.presentation.net.dto.Contact;

/**
 * Result of e-mailing a passcard. No field of it is read.
 */
public class SendPassCardEmailResponseDTO
{
}
