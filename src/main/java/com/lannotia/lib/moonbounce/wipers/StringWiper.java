package com.lannotia.lib.moonbounce.wipers;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Overwrites the characters of sensitive strings.
 */
public final class StringWiper
{
	/**
	 * Fills the string's internal value array with zeros; JVMs that do not open java.lang to reflection throw.
	 * @param text The string to wipe.
	 * @throws ReflectiveOperationException When the value field cannot be read.
	 */
	public static void zeroThisString(final String text) throws ReflectiveOperationException
	{
		Field field = String.class.getDeclaredField("value");
		field.setAccessible(true);
		// The wipe changes the string for every holder of it, including all uses of an interned
		// literal.
		Object value = field.get(text);

		// char[] on JVMs without compact strings, byte[] on those with them.
		if (value instanceof char[])
		{
			Arrays.fill((char[])value, '\0');
		}
		else
		{
			Arrays.fill((byte[])value, (byte)0);
		}
	}

	private StringWiper()
	{
	}
}
