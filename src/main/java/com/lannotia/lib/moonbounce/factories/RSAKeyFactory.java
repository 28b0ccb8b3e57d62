package com.lannotia.lib.moonbounce.factories;

import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;

import java.security.SecureRandom;

/**
 * Makes RSA public keys.
 */
public class RSAKeyFactory
{
	/**
	 * Returns a key without modulus and exponent: deserialize one into it.
	 * @param random A cryptographically strong random number generator, used for the encryption padding.
	 * @param version The key version.
	 * @return The empty key.
	 */
	protected final RSAPublicKeyIF getEmptyPublicKey(final SecureRandom random, final int version)
	{
		// Modulus and exponent stay null until deserializePublicKey is called, which must precede
		// encrypt or getFingerprint.
		return new PublicKeyImpl(random, version);
	}
}
