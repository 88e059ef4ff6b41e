package com.quarirex.presentation.net.dto.authentication;

/**
 * Result of saving the account screen. No field of it is read.
 */
public class UpdateTnCResponseDTO
{
}
