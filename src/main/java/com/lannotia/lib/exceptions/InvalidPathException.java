package com.lannotia.lib.exceptions;

import java.io.IOException;

/**
 * A path that cannot be used as a writable folder.
 */
public final class InvalidPathException extends IOException {

	/**
	 * The message is the only detail carried; no cause is set.
	 */
	public InvalidPathException(String msg) {
		super(msg);
	}

}
