package com.lannotia.keys.error;

/**
 * A requested key has been revoked.
 */
public final class KeyRevokedException extends KeyException
{
	/**
	 * Checked; any handler for KeyException also catches this one.
	 */
	public KeyRevokedException()
	{
		super();
	}

	public KeyRevokedException(String message)
	{
		super(message);
	}

	@Override
	public final String toString() { return super.toString(); }
}
