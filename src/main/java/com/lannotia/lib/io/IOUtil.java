package com.lannotia.lib.io;

import com.lannotia.lib.exceptions.InvalidPathException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.TreeSet;

/**
 * File, stream and properties helpers.
 */
public final class IOUtil {

	/** The platform's line separator. */
	public static final String NL = System.getProperty("line.separator");

	/** Loads a properties file; a missing file gives empty properties. */
	public static Properties loadPropertiesFile(File file) throws IOException {
		Properties props = new Properties();
		// A missing file is not an error: callers get empty properties to fill and write back.
		if (!file.exists()) return props;
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		return props;
	}

	/** Writes properties to a file. */
	public static void writePropertiesToFile(Properties props, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			// The null comment omits a comment line; store still writes its date line.
			props.store(out, null);
		}
	}

	/** Returns the system properties, one per line, sorted by key. */
	public static String getSortedSystemProperties() {
		return getSortedProperties(System.getProperties(), "System Properties");
	}

	/** Returns a title line and the properties, one per line, sorted by key. */
	public static String getSortedProperties(Properties props, String title) {
		// With null properties the result is the title line plus "(null)", without a trailing
		// separator.
		StringBuffer buf = new StringBuffer("# ").append(title).append(NL);
		if (props == null) {
			return buf.append("(null)").toString();
		}
		// stringPropertyNames includes defaults and skips non-String keys and values. The TreeSet
		// sorts the keys.
		for (String key : new TreeSet<String>(props.stringPropertyNames())) {
			buf.append(key).append('=').append(props.getProperty(key)).append(NL);
		}
		return buf.toString();
	}

	/** Returns the stack trace of a throwable as a String. */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		// Autoflush pushes every line into the StringWriter before it is read.
		t.printStackTrace(new PrintWriter(sw, true));
		return sw.toString();
	}

	/** Reads a whole file in the platform's default encoding. */
	public static String readStringFromFile(File file) throws IOException {
		// The default charset varies by platform, so the same file may read differently elsewhere.
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Copies a file, replacing the destination. */
	public static void copyFile(File from, File to) throws IOException {
		// An existing file at the destination is overwritten; file attributes are not copied.
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Closes a stream, if any, ignoring errors. */
	public static void closeInputStreamBrusquely(InputStream in) {
		try {
			if (in != null) in.close();
		} catch (IOException e) {
			// ignored
		}
	}

	/** Closes a stream, if any, ignoring errors. */
	public static void closeOutputStreamBrusquely(OutputStream out) {
		try {
			if (out != null) out.close();
		} catch (IOException e) {
			// ignored
		}
	}

	/** Creates the folder if needed; throws when it is not a writable folder. */
	public static void validatePath(File dir) throws InvalidPathException {
		// The result is ignored. The check below decides, so an existing folder passes, and a
		// failed mkdirs or a plain file is rejected.
		dir.mkdirs();
		if (!dir.isDirectory() || !dir.canWrite()) {
			throw new InvalidPathException("Not a writable folder [" + dir.getAbsolutePath() + "]");
		}
	}

	private IOUtil() {
		// non-instantiable
	}

}
