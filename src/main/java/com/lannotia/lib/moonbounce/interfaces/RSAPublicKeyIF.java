package com.lannotia.lib.moonbounce.interfaces;

import java.security.GeneralSecurityException;

/**
 * An RSA public key with its key-pair identity, able to encrypt the bytes given to it.
 */
public interface RSAPublicKeyIF
{
	/** @param debug Whether to print details when a cryptographic operation fails. */
	void setDebug(boolean debug);

	/** @param domain The domain (application) this key is used for. */
	void setDomain(String domain);

	/** @param id The key pair's identifier. */
	void setId(long id);

	/** @param userId The key owner's identifier. */
	void setUserId(long userId);

	/** @return The key pair's identifier. */
	long getId();

	/** @return The key owner's identifier. */
	long getUserId();

	/** @return The key version. */
	int getKeyVersion();

	/**
	 * Sets modulus and exponent from their serialized form.
	 * @param serialized <code>&lt;public-key&gt;&lt;modulus&gt;N&lt;/modulus&gt;&lt;exponent&gt;E&lt;/exponent&gt;&lt;/public-key&gt;</code>, decimal numbers.
	 */
	void deserializePublicKey(String serialized);

	/** @return The lowercase hexadecimal SHA-1 of the serialized key (UTF-8). */
	String getFingerprint();

	/** @param input The bytes that {@link #encrypt()} encrypts. */
	void setInput(byte[] input);

	/**
	 * Encrypts the input with RSA/ECB/PKCS1Padding, block by block (modulus bytes - 11 plain bytes per block).
	 * @return The ciphertext blocks, concatenated.
	 * @throws GeneralSecurityException When the platform cannot encrypt with this key.
	 */
	byte[] encrypt() throws GeneralSecurityException;
}
