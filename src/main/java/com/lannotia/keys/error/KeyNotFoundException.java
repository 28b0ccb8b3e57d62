package com.lannotia.keys.error;

/**
 * A requested key has not been found in the keyring.
 */
public final class KeyNotFoundException extends KeyException
{
	/**
	 * Checked; any handler for KeyException also catches this one.
	 */
	public KeyNotFoundException()
	{
		super();
	}

	public KeyNotFoundException(String message)
	{
		super(message);
	}

	@Override
	public final String toString() { return super.toString(); }
}
