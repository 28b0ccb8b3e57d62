package com.lannotia.vaultletsuite.ejb.interfaces;

import java.io.Serializable;

/**
 * This class represents an EJB key, similar to the
 * EJB2x implementations of primary keys, composed of a single value.
 */
public final class EntityKey implements Serializable {
	
	/**
	 * The value of this key.
	 */
	public long value;
	
	/**
	 * Cached hashcode for increase performance of subsequent lookups.
	 */
	private int cachedHash = 0;
	
	/**
	 * Cached toString() representation for increase performance of subsequent lookups.
	 */
	private StringBuffer cachedString = null;

	/**
	 * Default no-arg constructor.
	 */
	public EntityKey() {
		// nothing to do here...
	}
	
	/**
	 * Creates a key with the given value.
	 * 
	 * @param initial_value create an instance with 
	 * <code>initial_value</code> as the id
	 */
	public EntityKey(long initial_value) {
		// The caches start at 0 and null and fill on first use.
		this.value = initial_value;
	}
	
	/**
	 * Sets the key value for this object
	 * and resets the cached values.
	 * 
	 * @param v the new value
	 */
	public final void setValue(long v) {
		// Set the key through this method. Assigning the public field directly leaves the cached
		// hash and string stale.
		this.value = v;
		this.cachedHash = 0;
		this.cachedString = null;
	}
	
	/**
	 * Overrides <code>Object.hashCode()</code>.
	 * 
	 * @return hashcode of content
	 */
	@Override
	public final int hashCode() {
		// The hash keeps the low 32 bits of value, so 4294967297 hashes to 1. A key whose hash is
		// 0 recomputes it on every call.
		if (this.cachedHash == 0) {
			this.cachedHash += (int) this.value;
		}
		return this.cachedHash;
	}
	
	/**
	 * Overrides <code>Object.equals(Object)</code>.
	 * 
	 * @param o object to compare to this
	 * 
	 * @return true/false
	 */
	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof EntityKey)) {
			return false;
		}
		EntityKey ek = (EntityKey) o;	
		// Keys are equal only when their long values match; the caches are not compared.
		return (o != null && (this.value == ek.value) ); 
	}
	
	/**
	 * Returns a string representation of this
	 * object in the following format:<pre>
	 * 
	 * "[.1.]"   </pre>
	 * 
	 * @return a String-like representation of this object
	 */
	@Override
	public final String toString() {
		// Gives "[.42.]" for value 42, then reuses the cached text until setValue clears it.
		if (this.cachedString == null) {
			this.cachedString = new StringBuffer("[.");
			this.cachedString.append(this.value).append('.');
			this.cachedString.append(']');
		}
		return this.cachedString.toString();
	}
	
}
