/*
 * Same shape as UpdateException, but a distinct final checked type, so callers can catch the two
 * separately.
 */
package com.britelio.updater2.errors;

public final class UpdateFailureException extends Exception {
	
	public UpdateFailureException(String msg) {
		super(msg);
	}
	
	public UpdateFailureException() {
		super();
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
	
}
