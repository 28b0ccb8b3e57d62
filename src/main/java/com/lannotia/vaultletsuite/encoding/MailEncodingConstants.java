/*
 * Declares an empty final class with no fields or methods.
 */
package com.lannotia.vaultletsuite.encoding;

public final class MailEncodingConstants {
}
