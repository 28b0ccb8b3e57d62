package com.lannotia.vaultletsuite.proxy;

import com.lannotia.lib.io.GzipUtil;
import com.lannotia.lib.ksoap.KSoapProxy3;
import com.lannotia.lib.moonbounce.interfaces.RSASignatureVerifierIF;
import com.lannotia.lib.soap.SoapException;
import com.lannotia.vaultletsuite.ejb.interfaces.VaultletMailData;
import com.lannotia.vaultletsuite.encoding.MailXmlSerializer;

import lombok.SneakyThrows;

import org.bouncycastle.util.encoders.Base64;
import org.ksoap.SoapFault;
import org.ksoap.SoapObject;

/**
 * KSoap proxy that queues drop-box mail for delivery.
 */
public final class MailQueueProxy extends KSoapProxy3 {
	
	/**
	 * Sole constructor.
	 * 
	 * @param uri the location of the endpoint
	 * @param namespace the target namespace of the service
	 * @param rsaVerifier the signature verifier
	 */
	public MailQueueProxy(String uri, String namespace, RSASignatureVerifierIF rsaVerifier) {
		super(uri, namespace, rsaVerifier);
	}
	
	/**
	 * Sends mail to server for delivery, as gzipped,
	 * Base64-encoded XML.
	 * 
	 * @param mailData the "mail" to send
	 * 
	 * @return the value returned by the service
	 */
	@SneakyThrows
	public final synchronized int queueMailForDelivery(VaultletMailData mailData) {
		// Synchronized because every call sets and reads the shared httpTransport.
		try {
			final String METHOD_NAME = "queueDropBoxMailForDelivery";
			if (this.debug) {
				System.out.println("calling ksoap methodName: " + METHOD_NAME);
			}
			
			SoapObject request = new SoapObject(this.serviceName, METHOD_NAME);
			
			// Order matters: serialize to XML, gzip, Base64, then send as a UTF-8 string. The
			// server must reverse these steps in the opposite order.
			final byte[] plainBytes = MailXmlSerializer.toXmlBytes(mailData);
			final byte[] zippedBytes = GzipUtil.zip(plainBytes);
			
			if (this.debug) {
				System.out.println(new StringBuilder("queueDropBoxMailForDelivery(): ")
					.append("plainBytes.length [").append(plainBytes.length)
					.append("] zippedBytes.length [").append(zippedBytes.length)
					.append("]").toString());
			}

			final String zippedXml = new String(Base64.encode(zippedBytes), "UTF-8");
			
			request.addProperty("in0", zippedXml);
			
			this.httpTransport.setMethod(request);
			
			this.httpTransport.call();
			
			if (this.logging) updateStats(METHOD_NAME);
			
			SoapObject respHolder = (SoapObject) this.httpTransport.getResponseBody();
			// The result is read from the property named after the method plus "Return".
			return ((Integer) respHolder.getProperty(METHOD_NAME+"Return")).intValue();
		}
		catch (SoapFault sf) {
			// Faults come out as an unchecked-looking SoapException thanks to SneakyThrows.
			throw new SoapException(sf.faultstring);
		}
	}
}
