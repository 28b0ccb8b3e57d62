package com.lannotia.lib.moonbounce.wipers;

import java.util.Arrays;

/**
 * Overwrites sensitive arrays.
 */
public final class ArrayWiper
{
	/** @param bytes The array to fill with zeros; may be null. */
	public static void zeroArray(final byte[] bytes)
	{
		if (bytes != null)
		{
			// The array is wiped in place, so every holder of this array sees the zeros.
			Arrays.fill(bytes, (byte)0);
		}
	}

	private ArrayWiper()
	{
	}
}
