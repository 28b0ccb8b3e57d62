/*
 * Compresses a byte array with gzip entirely in memory and returns the compressed bytes.
 */
package com.lannotia.lib.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression.
 */
public final class GzipUtil {

	/** Returns the gzipped bytes. */
	public static byte[] zip(byte[] bytes) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing the gzip stream writes its trailer, so bos is read only after the block ends.
		try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
			gz.write(bytes);
		}
		return bos.toByteArray();
	}

	private GzipUtil() {
		// non-instantiable
	}

}
