/*
 * Checks the library's RSA signer for byte arrays against signatures made with the JDK's
 * SHA256withRSA. The first test makes fresh key pairs and wraps each public key in a KeyRecord
 * through PublicKeyFactory before the signer checks it. The second test runs a local HTTP server
 * that answers every call with a SOAP fault carrying the string set by the loop. It expects
 * SessionKeyServiceProxy to throw the exception class listed for that string, with the string as
 * its message.
 */
package com.lannotia.vaultletsuite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannotia.keys.PublicKeyFactory;
import com.lannotia.keys.data.beans.KeyRecord;
import com.lannotia.keys.error.KeyExpiredException;
import com.lannotia.keys.error.KeyNotFoundException;
import com.lannotia.keys.error.KeyRevokedException;
import com.lannotia.lib.moonbounce.factories.RSASignerFactory;
import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;
import com.lannotia.lib.moonbounce.interfaces.RSASignerForByteArraysIF;
import com.lannotia.lib.soap.SoapException;
import com.lannotia.vaultletsuite.proxy.SessionKeyServiceProxy;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import org.junit.jupiter.api.Test;

/**
 * The signature rules behind SignatureVerifier, and KeyServiceProxy's mapping of the key service's faults.
 */
class KeysAndSignaturesTest {

	static final SecureRandom RANDOM = new SecureRandom();

	static KeyPair keyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	static byte[] sign(KeyPair pair, byte[] bytes) throws Exception {
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(pair.getPrivate());
		s.update(bytes);
		return s.sign();
	}

	/**
	 * Key version 2 matches getSignerForByteArrays(2); BigInteger.toString writes modulus and
	 * exponent as decimal numbers.
	 */
	static RSAPublicKeyIF publicKey(KeyPair pair) {
		RSAPublicKey key = (RSAPublicKey) pair.getPublic();
		KeyRecord record = new KeyRecord();
		record.setKeyVersion(2);
		record.setPublicKey("<public-key><modulus>" + key.getModulus() + "</modulus><exponent>" + key.getPublicExponent() + "</exponent></public-key>");
		return new PublicKeyFactory(RANDOM).createPublicKey(record);
	}

	@Test
	void signaturesAreValidOnlyForTheSignedBytesAndTheMatchingKey() throws Exception {
		KeyPair pair = keyPair();
		byte[] bytes = "queued mail".getBytes(StandardCharsets.UTF_8);
		byte[] signature = sign(pair, bytes);
		RSASignerForByteArraysIF signer = new RSASignerFactory(RANDOM).getSignerForByteArrays(2);

		assertTrue(signer.isSignatureValid(publicKey(pair), bytes, signature));
		byte[] altered = bytes.clone();
		// Flipping the lowest bit of the first byte must be enough to invalidate the signature.
		altered[0] ^= 1;
		assertFalse(signer.isSignatureValid(publicKey(pair), altered, signature));
		// A new pair's public key must reject the signature made by the first pair.
		assertFalse(signer.isSignatureValid(publicKey(keyPair()), bytes, signature));
		assertFalse(SignatureVerifier.getInstance(RANDOM, "@demo.example", false).isSignatureValid(bytes, signature));
	}

	@Test
	void keyServiceFaultsBecomeKeyExceptionsAsTheProxySays() throws Exception {
		// A one-element array, because the handler lambda can capture only effectively final
		// variables; each loop pass sets the fault it reads.
		final String[] fault = new String[1];
		// Port 0 lets the system pick a free port, read back for the proxy's address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/KeyService", exchange -> {
			byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Server</faultcode><faultstring>" + fault[0] + "</faultstring></soap:Fault></soap:Body></soap:Envelope>")
					.getBytes(StandardCharsets.UTF_8);
			// Status 500 with a SOAP 1.1 Fault body, the form SOAP 1.1 uses for faults.
			exchange.sendResponseHeaders(500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			SessionKeyServiceProxy proxy = new SessionKeyServiceProxy("http://127.0.0.1:" + server.getAddress().getPort() + "/services/KeyService", "urn:KeyService", null);
			proxy.setKeyFactory(new PublicKeyFactory(RANDOM));
			Object[][] cases = {
				{"key.pair.expired: bugs@demo.example", KeyNotFoundException.class},
				{"key.pair.max.bytes.exceeded: bugs@demo.example", KeyExpiredException.class},
				{"key.pair.revoked: bugs@demo.example", KeyRevokedException.class},
				{"key.pair.not.found: bugs@demo.example", KeyNotFoundException.class},
				{"server.busy", SoapException.class},
			};
			// The thrown class must equal the listed one exactly, not a subclass, and the message
			// must be the fault string unchanged.
			for (Object[] c : cases) {
				fault[0] = (String) c[0];
				Throwable thrown = assertThrows(Throwable.class, () -> proxy.getValidPublicKeyByEmailAddress("bugs@demo.example"));
				assertEquals(c[1], thrown.getClass());
				assertEquals(c[0], thrown.getMessage());
			}
		} finally {
			// Stopped in finally so a failing case still shuts the server down.
			server.stop(0);
		}
	}
}
