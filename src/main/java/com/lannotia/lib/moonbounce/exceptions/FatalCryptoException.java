package com.lannotia.lib.moonbounce.exceptions;

/**
 * A cryptographic operation failed in a way that cannot be recovered from.
 */
public class FatalCryptoException extends RuntimeException
{
	/** @param message What failed. */
	public FatalCryptoException(final String message)
	{
		// Unchecked, so callers of the key and signature code need not declare it.
		super(message);
	}
}
