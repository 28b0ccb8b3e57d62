/*
 * Holds one long value and lazily caches its hash code and bracketed text form; setValue clears
 * both caches so later calls recompute them from the new value.
 */
package com.lannotia.keys.data.beans;

import java.io.Serializable;

/**
 * Wraps a record id with a cached hash code and text form.
 */
public final class Stamp implements Serializable
{
	private int cachedHash;
	private StringBuffer cachedText;
	private long value;

	public Stamp()
	{
		this.cachedHash = 0;
		this.cachedText = null;
	}

	public final void setValue(final long value)
	{
		this.value = value;
		this.cachedHash = 0;
		this.cachedText = null;
	}

	@Override
	public final int hashCode()
	{
		if (this.cachedHash == 0)
		{
			// The cast keeps only the low 32 bits, so 4294967303 (2^32 + 7) hashes to 7; a cached
			// zero means not yet computed.
			this.cachedHash += (int)this.value;
		}
		return this.cachedHash;
	}

	@Override
	public final boolean equals(final Object obj)
	{
		if ((obj instanceof Stamp) == false)
			return false;

		Stamp that = (Stamp)obj;

		return
			(obj != null) &&
			(this.value == that.value);
	}

	@Override
	public final String toString()
	{
		if (this.cachedText == null)
		{
			// For a value of 42 the cached text becomes "[.42.]".
			this.cachedText = new StringBuffer("[");

			this.cachedText.append('.');
			this.cachedText.append(this.value);
			this.cachedText.append('.');

			this.cachedText.append(']');
		}

		return this.cachedText.toString();
	}
}
