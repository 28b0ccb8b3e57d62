package com.lannotia.lib.http;

import java.io.IOException;

/**
 * A connection to a web server could not be made.
 */
public final class UnableToOpenHttpConnectionException extends IOException {

	public UnableToOpenHttpConnectionException(Throwable cause) {
		// Reuses the cause's message, so it shows without unwrapping.
		super(cause.getMessage(), cause);
	}

}
