package com.lannotia.vaultletsuite.proxy;

import com.lannotia.keys.PublicKeyFactory;
import com.lannotia.keys.data.beans.KeyRecord;
import com.lannotia.keys.error.KeyExpiredException;
import com.lannotia.keys.error.KeyNotFoundException;
import com.lannotia.keys.error.KeyRevokedException;
import com.lannotia.lib.ksoap.KSoapProxy3;
import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;
import com.lannotia.lib.moonbounce.interfaces.RSASignatureVerifierIF;
import com.lannotia.lib.soap.SoapException;
import com.lannotia.vaultletsuite.encoding.MailNameUtil;

import lombok.SneakyThrows;

import org.ksoap.SoapFault;
import org.ksoap.SoapObject;

/**
 * A KSoap proxy for public key lookups.
 */
public class KeyServiceProxy extends KSoapProxy3 {
	/**
	 * The PublicKeyFactory used to obtain
	 * proper RSAPublicKeyIF objects.
	 */
	private PublicKeyFactory keyFactory;
	
	/**
	 * Sole constructor.
	 * 
	 * @param uri the location of the endpoint
	 * @param namespace the target namespace of the service
	 * @param rsaVerifier the signature verifier
	 */
	public KeyServiceProxy(String uri, String namespace, RSASignatureVerifierIF rsaVerifier) {
		// The key factory is not set here; call setKeyFactory before any key lookup.
		super(uri, namespace, rsaVerifier);
	}
	
	/**
	 * Sets the current key factory.
	 * 
	 * @param keyFactory the new PublicKeyFactory
	 */
	public final void setKeyFactory(PublicKeyFactory keyFactory) {
		this.keyFactory = keyFactory;
	}
	
	/**
	 * Gets an RSAPublicKeyIF for a given domain.
	 * 
	 * @param userEmail <ul><li>The email address of the user to which
	 * this key pair is to be associated.</li>
	 *      <li>If this email address cannot be matched to an existing
	 * user name, the matching will fail, and an exception will be thrown.</li></ul>
	 * 
	 * @return a fully initialized RSAPublicKeyIF object associated to <code>userEmail</code>'s domain
	 */
	public final RSAPublicKeyIF getValidPublicKeyByEmailAddress(String userEmail) {
		System.out.println("getValidPublicKeyByEmailAddress(" + userEmail + ") called...");
		System.out.println("userMgrKeyFactory [" + keyFactory + "]");
		try {
			// Faults from the fetch are already turned into key exceptions inside
			// fetchValidPublicKey.
			final KeyRecord keyRec = this.fetchValidPublicKey(userEmail);
			// The domain must be set before createPublicKey. It keeps the '@', for example
			// "@example.org".
			this.keyFactory.setDomain(MailNameUtil.getDomain(userEmail));
			return this.keyFactory.createPublicKey(keyRec);
		}
		catch (SoapFault sf) {
			SoapException sEx = new SoapException(sf.faultstring);
			// Checked in this order; the first type that matches is thrown, and if none match the
			// plain SoapException is.
			throwIfKeyPairExpired(sEx);
			throwIfMaxBytesExceeded(sEx);
			throwIfKeyPairRevoked(sEx);
			throwIfKeyPairNotFound(sEx);
			throw sEx;
		}
	}
	
	/**
	 * Gets the valid public KeyRecord for a given user;
	 * the private key fields are left empty.
	 * 
	 * @param userEmail the email address of the user whose KeyRecord this is
	 * 
	 * @return the corresponding KeyRecord with the public key
	 */
	private KeyRecord fetchValidPublicKey(String userEmail) {
		try {
			final String METHOD_NAME = "getValidPublicKey";
			SoapObject request = new SoapObject(this.serviceName, METHOD_NAME);
			// The service takes the email address as its only argument, "in0".
			request.addProperty("in0", userEmail);
			this.httpTransport.setMethod(request);
			this.httpTransport.call();
			if (this.logging) updateStats(METHOD_NAME);
			SoapObject respHolder = (SoapObject) this.httpTransport.getResponseBody(); 
			// The record is the first property of the response body.
			SoapObject respObject = (SoapObject) respHolder.getProperty(0);
			KeyRecord kRec = new KeyRecord();
			// The casts expect these exact wrapper types from the service; any other type throws
			// ClassCastException.
			kRec.setId(((Long) respObject.getProperty("id")).longValue());
			kRec.setUserId(((Long) respObject.getProperty("userId")).longValue());
			kRec.setKeyVersion(((Integer) respObject.getProperty("keyVersion")).intValue());
			kRec.setPublicKey((String) respObject.getProperty("publicKey"));
			kRec.setPublicKeyFingerprint((String) respObject.getProperty("publicKeyFingerprint"));
			// The service returns only public key data, so the private fields are set to empty
			// strings.
			kRec.setPrivateKey("");
			kRec.setPrivateKeyFingerprint("");
			// Marked valid on the client side; the service returns only valid keys for this call.
			kRec.setValid(true);
			kRec.setIssueDate(((Long) respObject.getProperty("issueDate")).longValue());
			kRec.setExpirationDate(((Long) respObject.getProperty("expirationDate")).longValue());
			// Kept as a Long object, so no unboxing happens here.
			Long bytesEncr = (Long) respObject.getProperty("bytesEncrypted");
			kRec.setBytesEncrypted(bytesEncr);
			return kRec;
		}
		catch (SoapFault sf) {
			SoapException sEx = new SoapException(sf.faultstring);
			throwIfKeyPairExpired(sEx);
			throwIfMaxBytesExceeded(sEx);
			throwIfKeyPairRevoked(sEx);
			throwIfKeyPairNotFound(sEx);
			throw sEx;
		}
	}
	
	/**
	 * Converts the <code>SoapException</code> into an
	 * <code>KeyNotFoundException</code>, if possible.
	 * 
	 * @param sEx the original <code>SoapException</code>
	 * 
	 * @throws KeyNotFoundException if the key pair has expired
	 */
	@SneakyThrows
	private static void throwIfKeyPairExpired(SoapException sEx) {
		// SneakyThrows lets these checked key exceptions leave without a throws clause on any
		// caller.
		if (sEx.isType("key.pair.expired")) throw new KeyNotFoundException(sEx.getMessage());
	}
	
	/**
	 * Converts the <code>SoapException</code> into an
	 * <code>KeyExpiredException</code>, if possible.
	 * 
	 * @param sEx the original <code>SoapException</code>
	 * 
	 * @throws KeyExpiredException if the key pair is out of bytes
	 */
	@SneakyThrows
	private static void throwIfMaxBytesExceeded(SoapException sEx) {
		if (sEx.isType("key.pair.max.bytes.exceeded")) throw new KeyExpiredException(sEx.getMessage());
	}
	
	/**
	 * Converts the <code>SoapException</code> into an
	 * <code>KeyRevokedException</code>, if possible.
	 * 
	 * @param sEx the original <code>SoapException</code>
	 * 
	 * @throws KeyRevokedException if the key pair has been revoked
	 */
	@SneakyThrows
	private static void throwIfKeyPairRevoked(SoapException sEx) {
		if (sEx.isType("key.pair.revoked")) throw new KeyRevokedException(sEx.getMessage());
	}
	
	/**
	 * Converts the <code>SoapException</code> into an
	 * <code>KeyNotFoundException</code>, if possible.
	 * 
	 * @param sEx the original <code>SoapException</code>
	 * 
	 * @throws KeyNotFoundException if the key pair is not found
	 */
	@SneakyThrows
	private static void throwIfKeyPairNotFound(SoapException sEx) {
		if (sEx.isType("key.pair.not.found")) throw new KeyNotFoundException(sEx.getMessage());
	}
}
