package com.lannotia.vaultletsuite;

import com.lannotia.keys.PublicKeyFactory;
import com.lannotia.lib.moonbounce.exceptions.FatalCryptoException;
import com.lannotia.lib.moonbounce.factories.RSASignerFactory;
import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;
import com.lannotia.lib.moonbounce.interfaces.RSASignatureVerifierIF;
import com.lannotia.lib.moonbounce.interfaces.RSASignerForByteArraysIF;
import com.lannotia.lib.moonbounce.wipers.StringWiper;

import java.security.SecureRandom;

/**
 * Wrapper for RSA signature verification functions.
 * <ul>
 * <li>The derived public key is only available as an RSAPublicKeyIF object since this is only meant for signature verification, and not, say, to reconstruct
 * a {@link String} representation of the key.</li>
 * <li>The public key from which the security of the application depends is hard-coded in this class.</li>
 * </ul>
 */
public final class SignatureVerifier implements RSASignatureVerifierIF
{
	/** Whether to run in debug mode -more or less verbose when an exception occurs. */
	private static boolean debug;

	/** This application's name. */
	private static String domain;

	/** Single instance of the singleton. */
	private static SignatureVerifier instance = null;

	/** This application's random number generator. */
	private static SecureRandom random = null;

	/** The object that will be used to verify signatures on byte arrays. */
	private static RSASignerForByteArraysIF signer = null;

	/** The public key that verifies signatures. */
	private RSAPublicKeyIF publicKey = null;

	/**
	 * Returns (and constructs if necessary) the single instance of this class.
	 * @param random A cryptographically strong random number generator.
	 * @param domain This application's name.
	 * @param debug Whether to run in debug mode -more or less verbose when an exception occurs.
	 * @return The single instance, created if necessary.
	 */
	public static SignatureVerifier getInstance(final SecureRandom random, final String domain, final boolean debug)
	{
		// The arguments take effect only on the first call. Later calls ignore them and return the
		// same instance.
		if (instance == null)
		{
			// The statics are set before the constructor runs, because it reads random, domain and
			// debug from them.
			SignatureVerifier.random = random;
			SignatureVerifier.domain = domain;
			SignatureVerifier.debug = debug;
			instance = new SignatureVerifier();
		}

		return instance;
	}

	/**
	 * Returns the RSAPublicKeyIF public key.
	 * @return The RSAPublicKeyIF public key.
	 */
	public final RSAPublicKeyIF getPublicKey()
	{
		return this.publicKey;
	}

	/**
	 * Instantiates the object that contains the public key and the object that uses this key to verify signatures.
	 */
	private SignatureVerifier()
	{
		// Only signatures made with the private key matching this modulus and exponent will
		// verify; changing either changes which signatures are accepted.
		String publicKeySerialized =
			"<public-key>" +
				"<modulus>" +
					"2913463532519323022326468437767515712904172045714304324019516907575391748878397989658369320883648441504897213126986026464021689160922718868168920636273851286090410549923951747039396073208540404226522847778790230920333314777807964401188044466836738030042485507459001313329839593781321047677947932631272394443937973071876236638111503942810291399685586931730258970767613071583465527045447857263347624027185250353158896746901355767340437571724953394434254240871031874768002616093839693067322400322816562240514144395158137508330062141340207877315341051075535814388623426309757011743265911943161596160867492748793761046307587" +
				"</modulus>" +
				"<exponent>" +
					"65537" +
				"</exponent>" +
			"</public-key>";

		try
		{
			// Any failure while building the signer or the key is rethrown as FatalCryptoException
			// with only the message kept. The instance then stays null, so the next getInstance
			// call tries again.
			RSASignerFactory signerFactory = new RSASignerFactory(random);
			// Instantiate the class that 'verifies' signatures.
			signer = signerFactory.getSignerForByteArrays(2);

			// Hint: configure the object to deserialize public keys.
			PublicKeyFactory publicKeyFactory = new PublicKeyFactory(random);
			// It needs to know whether it is running in debug mode and which domain it creates public keys for.
			publicKeyFactory.setDebug(debug);
			publicKeyFactory.setDomain(domain);
			// The deserializing object must be able to reconstruct a key based on this serialized representation.
			this.publicKey = publicKeyFactory.createEmptyPublicKey(2);
			// createEmptyPublicKey always yields version 2, which matches the version 2 signer
			// created above.
			this.publicKey.deserializePublicKey(publicKeySerialized);
		}
		catch (Exception e)
		{
			throw new FatalCryptoException(e.getMessage());
		}
		finally
		{
			try
			{
				// Wiping runs whether or not the key loaded. A wipe failure is printed only in
				// debug mode, and it never replaces an exception already thrown.
				StringWiper.zeroThisString(publicKeySerialized);
			}
			catch (Exception e)
			{
				if (debug)
				{
					System.out.println("Unable to wipe pubicKeyString: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Verifies the signature of the byte array passed with the (hard-coded) public key.
	 * @param bytes The bytes to be verified.
	 * @param signature The pre-calculated signature.
	 * @return Yes, true, only if the information in bytes and the signature bytes match.
	 */
	public final boolean isSignatureValid(final byte[] bytes, final byte[] signature)
	{
		// The static signer is shared by all calls, while the key belongs to this instance; both
		// are set only once getInstance has succeeded.
		return signer.isSignatureValid(this.publicKey, bytes, signature);
	}
}
