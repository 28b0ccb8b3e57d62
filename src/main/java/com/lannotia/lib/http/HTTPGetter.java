/*
 * Downloads a URL and parses the body as a properties file, with 15-second connect and read
 * timeouts. Socket, unknown-host and connect-timeout failures during connect become
 * UnableToOpenHttpConnectionException, while other I/O errors reach the caller as plain
 * IOException.
 */
package com.lannotia.lib.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Fetches files over HTTP(S).
 */
public final class HTTPGetter {

	private static final int TIMEOUT_MILLIS = 15000;

	/** Fetches and loads a properties file. */
	public final Properties getPropertiesFile(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		try {
			connection.connect();
		} catch (SocketException | UnknownHostException | SocketTimeoutException e) {
			throw new UnableToOpenHttpConnectionException(e);
		}
		Properties props = new Properties();
		// Try-with-resources closes the response stream even when load fails on malformed input.
		try (InputStream in = connection.getInputStream()) {
			props.load(in);
		}
		return props;
	}

}
