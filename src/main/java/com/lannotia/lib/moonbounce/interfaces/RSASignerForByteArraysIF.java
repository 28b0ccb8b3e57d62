package com.lannotia.lib.moonbounce.interfaces;

/**
 * Verifies signatures on byte arrays with a given public key.
 */
public interface RSASignerForByteArraysIF
{
	/**
	 * @param key The public key of the signer.
	 * @param bytes The signed bytes.
	 * @param signature The signature.
	 * @return true only if the signature matches the bytes.
	 */
	boolean isSignatureValid(RSAPublicKeyIF key, byte[] bytes, byte[] signature);
}
