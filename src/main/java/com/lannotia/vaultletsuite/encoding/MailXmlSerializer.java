/*
 * Serializes a VaultletMailData bean into XML bytes with java.beans.XMLEncoder, writing into an
 * in-memory buffer.
 */
package com.lannotia.vaultletsuite.encoding;

import com.lannotia.vaultletsuite.ejb.interfaces.VaultletMailData;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;

public final class MailXmlSerializer {
	public static byte[] toXmlBytes(VaultletMailData mailData) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XMLEncoder encoder = new XMLEncoder(bos);
		encoder.writeObject(mailData);
		// Closing first flushes the complete document into the buffer.
		encoder.close();
		return bos.toByteArray();
	}
	
	private MailXmlSerializer() {
		// non-instantiable
	}
	
}
