package com.lannotia.keys;

import com.lannotia.keys.data.beans.KeyRecord;
import com.lannotia.lib.moonbounce.factories.RSAKeyFactory;
import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;

import java.security.SecureRandom;

/**
 * Usage outline:
 * <ul>
 * <li>once and one time only:</li>
 * <li>- create one {@link SecureRandom} object for the process;</li>
 * <li>- hint the factory with a domain name, if needed ({@link PublicKeyFactory#setDomain(String)});</li>
 * <li>- create a factory for public keys passing it the random generator;</li>
 * <li>- call setDebug(boolean) to finish configuring the factory,</li>
 * <li>- create an empty key: the returned object is now fully configured.</li>
 * <li>key population phase:</li>
 * <li>- create a KeyRecord and populate it by setting all relevant attributes,</li>
 * <li>- pass the KeyRecord to the factory createPublicKey method: the returned object is fully populated,</li>
 * <li>- discard the KeyRecord and create another one,</li>
 * <li>- repeat the above 3 steps to create as many more keys as needed.</li>
 * </ul>
 */
public final class PublicKeyFactory extends RSAKeyFactory
{
	/** Do we want debug mode? */
	private boolean debug;

	/** The domain this factory will make keys for. */
	private String domain;

	/**
	 * Shared generator handed to every key this factory builds; the constructor stores it as
	 * given.
	 */
	private SecureRandom random;

	/**
	 * Constructor.
	 * @param random A cryptographically strong random number generator.
	 */
	public PublicKeyFactory(final SecureRandom random)
	{
		this.random = random;
	}

	/**
	 * Copied onto each key at creation, so keys made earlier keep the old value.
	 */
	public final void setDebug(final boolean debug)
	{
		this.debug = debug;
	}

	/**
	 * Copied onto each key at creation, so set it before creating keys.
	 */
	public final void setDomain(final String domain)
	{
		this.domain = domain;
	}

	/**
	 * Returns a RSAPublicKeyIF object.
	 * @param publicKeyBag A KeyRecord that has been fully / properly set up .
	 * @return The RSAPublicKeyIF object
	 */
	public final RSAPublicKeyIF createPublicKey(final KeyRecord publicKeyBag)
	{
		// The record's key version selects the empty key from the parent factory. Debug and domain
		// are then copied from this factory, and the record's public key text is read last, after
		// the id and owner are set.
		RSAPublicKeyIF rv = super.getEmptyPublicKey(this.random, publicKeyBag.getKeyVersion());

		rv.setDebug(this.debug);
		rv.setDomain(this.domain);
		rv.setId(publicKeyBag.getId());
		rv.setUserId(publicKeyBag.getUserId());
		rv.deserializePublicKey(publicKeyBag.getPublicKey());

		return rv;
	}

	/**
	 * Creates and returns an empty (no public key modulus and exponent) public key of version 2.
	 * @return The RSAPublicKeyIF object
	 * @param keyVersion The intended key version; currently ignored, version 2 is always used.
	 */
	public final RSAPublicKeyIF createEmptyPublicKey(final int keyVersion)
	{
		RSAPublicKeyIF rv = super.getEmptyPublicKey(this.random, 2);

		// The key stays empty until deserializePublicKey is called on it.
		rv.setDebug(this.debug);
		rv.setDomain(this.domain);

		return rv;
	}
}
