package com.lannotia.keys.error;

/**
 * Base exception to simplify our life managing multiple checked exceptions throughout the application.
 */
public class KeyException extends Exception
{
	/**
	 * Catch this to handle expired, malformed, missing and revoked keys together.
	 */
	public KeyException()
	{
		super();
	}

	public KeyException(String message)
	{
		super(message);
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
