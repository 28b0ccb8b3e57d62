package com.lannotia.lib.os;

/**
 * No web browser could be started.
 */
public final class BrowserLaunchException extends Exception {

	/**
	 * Only a message is carried; no cause is chained.
	 */
	public BrowserLaunchException(String msg) {
		super(msg);
	}

}
