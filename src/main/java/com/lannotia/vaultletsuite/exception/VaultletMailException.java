/*
 * Declares a checked exception whose toString defers to Throwable's.
 */
package com.lannotia.vaultletsuite.exception;

public final class VaultletMailException extends Exception {

	@Override
	public String toString() {
		return super.toString();
	}
}
