package com.lannotia.lib.moonbounce.factories;

import com.lannotia.lib.moonbounce.exceptions.FatalCryptoException;
import com.lannotia.lib.moonbounce.interfaces.RSASignerForByteArraysIF;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Makes signature verifiers.
 */
public final class RSASignerFactory
{
	/**
	 * @param random A cryptographically strong random number generator (verifying needs none).
	 */
	public RSASignerFactory(final SecureRandom random)
	{
	}

	/**
	 * Returns a verifier of SHA256withRSA signatures on byte arrays, made with keys of {@link RSAKeyFactory}.
	 * @param version The signature version; version 2 is the only one.
	 * @return The verifier.
	 */
	public final RSASignerForByteArraysIF getSignerForByteArrays(final int version)
	{
		// A new Signature is made on every call, so the returned verifier holds no state between
		// calls.
		return (key, bytes, signature) ->
		{
			try
			{
				Signature verifier = Signature.getInstance("SHA256withRSA");
				// Works only with keys made by RSAKeyFactory; any other implementation fails this
				// cast.
				verifier.initVerify(((PublicKeyImpl)key).toPublicKey());
				verifier.update(bytes);
				return verifier.verify(signature);
			}
			catch (SignatureException e)
			{
				// A malformed signature counts as invalid instead of raising an error.
				return false;
			}
			catch (GeneralSecurityException e)
			{
				// Missing algorithms or an unusable key are treated as unrecoverable.
				throw new FatalCryptoException(e.getMessage());
			}
		};
	}
}
