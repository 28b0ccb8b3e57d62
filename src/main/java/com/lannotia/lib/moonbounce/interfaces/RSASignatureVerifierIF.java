package com.lannotia.lib.moonbounce.interfaces;

/**
 * Verifies signatures with a key of its own.
 */
public interface RSASignatureVerifierIF
{
	/**
	 * @param bytes The signed bytes.
	 * @param signature The signature.
	 * @return true only if the signature matches the bytes.
	 */
	boolean isSignatureValid(byte[] bytes, byte[] signature);
}
