/*
 * Static helpers for mail data: one takes the domain part of an address, and two Base64-encode the
 * to and from name arrays in a given charset before storing them on a VaultletMailData. Both
 * setters go through one private encoder, and the class cannot be instantiated.
 */
package com.lannotia.vaultletsuite.encoding;

import com.lannotia.vaultletsuite.ejb.interfaces.VaultletMailData;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * Utility class for retrieving data
 * from a <code>Mail</code> entity.
 */
public final class MailNameUtil {
	
	static {
		System.getProperty("line.separator", "\n");
	}
	
	public static String getDomain(String emailAddress) {
		int pos = emailAddress.indexOf('@');
		if (pos != -1) {
			return emailAddress.substring(pos);
		}
		else {
			return "";
		}
	}
	
	public static void setToNamesEncoded(VaultletMailData out, String[] toNames, String encoding) {
		out.setToNames(encodeNames(toNames, encoding));
	}
	
	public static void setFromNamesEncoded(VaultletMailData out, String[] fromNames, String encoding) {
		out.setFromNames(encodeNames(fromNames, encoding));
	}
	
	private static String[] encodeNames(String[] names, String encoding) {
		// A null or empty array yields an empty array, never null.
		if (names == null || names.length == 0) {
			return new String[0];
		}
		String[] encoded = new String[names.length];
		try {
			for (int i = 0; i < names.length; i++) {
				if (names[i] != null) {
					// Each name is turned into bytes in the given charset, Base64-encoded, and
					// read back as UTF-8 text; null entries become "".
					encoded[i] = new String(Base64.encode(names[i].getBytes(encoding)), "UTF-8");
				}
				else {
					encoded[i] = "";
				}
			}
		}
		catch (UnsupportedEncodingException e) {
			// remaining names stay null
		}
		return encoded;
	}
	
	private MailNameUtil() {
		// non-instantiable
	}
	
}
