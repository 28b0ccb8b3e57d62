package com.lannotia.vaultletsuite.proxy;

import com.lannotia.lib.moonbounce.interfaces.RSASignatureVerifierIF;

/**
 * A key service proxy that can log off from the service.
 */
public final class SessionKeyServiceProxy extends KeyServiceProxy {
	
	/**
	 * Sole constructor.
	 * 
	 * @param uri the location of the endpoint
	 * @param namespace the target namespace of the service
	 * @param rsaVerifier the signature verifier
	 */
	public SessionKeyServiceProxy(String uri, String namespace, RSASignatureVerifierIF rsaVerifier) {
		super(uri, namespace, rsaVerifier);
	}
	
	/**
	 * Logs off from the service.
	 */
	@Override
	public final void logoff() {
		// Only delegates; final stops any subclass from changing the logoff behaviour.
		super.logoff();
	}
}
