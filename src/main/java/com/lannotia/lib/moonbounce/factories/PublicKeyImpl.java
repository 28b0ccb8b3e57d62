/*
 * Holds an RSA public key (modulus and exponent) with its identity fields. deserializePublicKey
 * parses tagged decimal text, getFingerprint hashes a rebuilt form of that text, and encrypt
 * splits the input into PKCS#1 v1.5 blocks. deserializePublicKey and setInput must run before
 * encrypt; toPublicKey is also used by the signature verifier.
 */
package com.lannotia.lib.moonbounce.factories;

import com.lannotia.lib.moonbounce.exceptions.FatalCryptoException;
import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * The RSA public key that {@link RSAKeyFactory} hands out.
 */
final class PublicKeyImpl implements RSAPublicKeyIF
{
	/** Random source of the encryption padding. */
	private final SecureRandom random;

	/** The key version. */
	private final int keyVersion;

	/** Whether to print failures. */
	private boolean debug;

	/** The domain this key is used for. */
	private String domain;

	/** The key pair's identifier. */
	private long id;

	/** The owner's identifier. */
	private long userId;

	/** The key's modulus. */
	private BigInteger modulus;

	/** The key's public exponent. */
	private BigInteger exponent;

	/** The bytes to encrypt. */
	private byte[] input;

	PublicKeyImpl(final SecureRandom random, final int keyVersion)
	{
		this.random = random;
		this.keyVersion = keyVersion;
	}

	public final void setDebug(final boolean debug) { this.debug = debug; }

	public final void setDomain(final String domain) { this.domain = domain; }

	public final void setId(final long id) { this.id = id; }

	public final void setUserId(final long userId) { this.userId = userId; }

	public final long getId() { return this.id; }

	public final long getUserId() { return this.userId; }

	public final int getKeyVersion() { return this.keyVersion; }

	public final void setInput(final byte[] input) { this.input = input; }

	public final void deserializePublicKey(final String serialized)
	{
		this.modulus = number(serialized, "modulus");
		this.exponent = number(serialized, "exponent");
	}

	/** Reads the decimal number between &lt;tag&gt; and &lt;/tag&gt;. */
	private static BigInteger number(final String serialized, final String tag)
	{
		int start = serialized.indexOf("<" + tag + ">");
		int end = serialized.indexOf("</" + tag + ">");

		if (start < 0 || end < start)
		{
			throw new FatalCryptoException("No " + tag + " in the serialized public key");
		}

		// The offset skips "<" plus the tag plus ">": for "modulus" that is 7 + 2 = 9 characters.
		// Only the first occurrence of each tag is read.
		return new BigInteger(serialized.substring(start + tag.length() + 2, end).trim());
	}

	public final String getFingerprint()
	{
		// The text is rebuilt from the parsed numbers, so surrounding spaces or leading zeros in
		// the original (for example "007" read as 7) do not change the fingerprint.
		String serialized = "<public-key><modulus>" + this.modulus + "</modulus><exponent>" + this.exponent + "</exponent></public-key>";

		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(serialized.getBytes(StandardCharsets.UTF_8));
			// SHA-1 gives 20 bytes. BigInteger(1, …) reads them as a positive number and drops
			// leading zero bytes, so %040x pads the result back to 40 hex digits.
			return String.format("%040x", new BigInteger(1, digest));
		}
		catch (GeneralSecurityException e)
		{
			throw new FatalCryptoException(e.getMessage());
		}
	}

	/** @return The key as a JCA public key. */
	final PublicKey toPublicKey() throws GeneralSecurityException
	{
		return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(this.modulus, this.exponent));
	}

	public final byte[] encrypt() throws GeneralSecurityException
	{
		try
		{
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// The random source supplies the PKCS#1 padding bytes.
			cipher.init(Cipher.ENCRYPT_MODE, toPublicKey(), this.random);
			int blockSize = (this.modulus.bitLength() + 7) / 8;
			int plainSize = blockSize - 11;
			// This is a ceiling division. With a 2048-bit modulus, blockSize is 256 and plainSize
			// is 245, so 500 input bytes give 3 blocks and 768 output bytes; the last block
			// carries 10 bytes. Empty input gives 0 blocks and an empty array.
			int blocks = (this.input.length + plainSize - 1) / plainSize;
			byte[] rv = new byte[blocks * blockSize];

			for (int i = 0; i < blocks; i++)
			{
				// Each doFinal resets the cipher for the next block and writes exactly blockSize
				// bytes at that block's offset in rv.
				cipher.doFinal(this.input, i * plainSize, Math.min(plainSize, this.input.length - i * plainSize), rv, i * blockSize);
			}

			return rv;
		}
		catch (GeneralSecurityException e)
		{
			if (this.debug)
			{
				System.out.println("Unable to encrypt for " + this.domain + " with key " + this.id + ": " + e);
			}
			// The failure is rethrown unchanged after the optional log line.
			throw e;
		}
	}
}
