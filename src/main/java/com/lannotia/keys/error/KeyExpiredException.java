package com.lannotia.keys.error;

/**
 * A requested key has already missed its expiration date.
 */
public final class KeyExpiredException extends KeyException
{
	/**
	 * Checked; any handler for KeyException also catches this one.
	 */
	public KeyExpiredException()
	{
		super();
	}

	public KeyExpiredException(String message)
	{
		super(message);
	}

	@Override
	public final String toString()
	{
		return super.toString();
	}
}
