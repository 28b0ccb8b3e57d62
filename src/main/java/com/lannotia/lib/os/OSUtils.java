package com.lannotia.lib.os;

import java.io.File;
import java.util.Locale;

/**
 * Facts about the operating system and the JVM.
 */
public final class OSUtils {

	/**
	 * Read once when the class loads. A null os.name would make every check below throw
	 * NullPointerException.
	 */
	private static final String OS = System.getProperty("os.name");

	/** Returns the os.name system property. */
	public static String getOs() {
		return OS;
	}

	public static boolean isWindows() {
		return OS.startsWith("Windows");
	}

	public static boolean isWindowsXP() {
		return OS.equals("Windows XP");
	}

	public static boolean isWindowsVista() {
		return OS.equals("Windows Vista");
	}

	public static boolean isWindows7() {
		return OS.equals("Windows 7");
	}

	public static boolean isOSX() {
		return OS.startsWith("Mac OS X");
	}

	public static boolean isLinux() {
		return OS.startsWith("Linux");
	}

	public static boolean isSolaris() {
		return OS.startsWith("SunOS") || OS.startsWith("Solaris");
	}

	/** Linux, Solaris, the BSDs, AIX and HP-UX. */
	public static boolean isUnices() {
		// BSD is matched as a suffix, so any name ending in "BSD" counts, e.g. "FreeBSD" or
		// "OpenBSD".
		return isLinux() || isSolaris() || OS.endsWith("BSD") || OS.equals("AIX") || OS.equals("HP-UX");
	}

	/** Whether the default locale's language is Russian. */
	public static boolean isRussian() {
		return Locale.getDefault().getLanguage().equals("ru");
	}

	/** Whether java.specification.version ("1.8", "17") is at least the given one. */
	public static boolean isEqualToOrGreaterThanVersion(float version) {
		// Parsed as a float, so "1.8" gives 1.8 and "17" gives 17.0. Both pass a check against
		// 1.6f. A value that is not a number throws NumberFormatException.
		return Float.parseFloat(System.getProperty("java.specification.version")) >= version;
	}

	/** Whether the JVM has an unpack200 tool. */
	public static boolean isPack200Available() {
		String tool = isWindows() ? "unpack200.exe" : "unpack200";
		// Looks only in java.home/bin, e.g. bin/unpack200.exe on Windows. A directory of that name
		// gives false.
		return new File(System.getProperty("java.home"), "bin" + File.separator + tool).isFile();
	}

	/** Turns on Swing text anti-aliasing on Windows 2000. */
	public static void enableAntiAliasTextOnWindows2000() {
		if (OS.equals("Windows 2000")) {
			// Only this exact name sets the property. It is never cleared on other systems.
			System.setProperty("swing.aatext", "true");
		}
	}

	private OSUtils() {
		// non-instantiable
	}

}
