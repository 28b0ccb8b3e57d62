package com.lannotia.lib.exceptions;

/**
 * The user canceled an operation.
 */
public final class OperationCanceledException extends Exception {

	/**
	 * A checked exception, so callers must catch or declare it.
	 */
	public OperationCanceledException(String msg) {
		super(msg);
	}

}
