package com.lannotia.lib.soap;

/**
 * A SOAP call failed; the message is the service's fault string when the service answered with a fault.
 */
public class SoapException extends RuntimeException
{
	/** @param message The fault string, or what else failed. */
	public SoapException(final String message)
	{
		super(message);
	}

	/**
	 * @param type A fault type such as "key.pair.not.found".
	 * @return true if the message starts with the type.
	 */
	public final boolean isType(final String type)
	{
		// This is a prefix match, so "key.pair" also matches "key.pair.not.found". A null message
		// throws NullPointerException.
		return getMessage().startsWith(type);
	}
}
