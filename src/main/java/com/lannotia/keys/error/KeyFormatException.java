package com.lannotia.keys.error;

/**
 * A key has been found to be malformed.
 */
public final class KeyFormatException extends KeyException
{
	/**
	 * Checked; any handler for KeyException also catches this one.
	 */
	public KeyFormatException()
	{
		super();
	}

	public KeyFormatException(String message)
	{
		super(message);
	}

	@Override
	public final String toString()
	{
		return super.toString();
	}
}
