/*
 * Final checked exception with an optional message; any method throwing it must declare it.
 */
package com.britelio.updater2.errors;

public final class UpdateException extends Exception {
	
	public UpdateException(String msg) {
		super(msg);
	}
	
	public UpdateException() {
		super();
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
	
}
