/*
 * Extracts every entry of a jar file into a destination folder and refuses any entry whose
 * resolved path falls outside it. A static debug switch, shared by all callers, prints each
 * extracted path.
 */
package com.lannotia.lib.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Extracts jar files.
 */
public final class JarUtil {

	private static boolean debug = false;

	/** Turns logging of extracted entries on or off. */
	public static void setDebug(boolean debug) {
		JarUtil.debug = debug;
	}

	/** Extracts every entry of a jar into a folder, creating folders as needed. */
	public static void unjar(String jarPath, String destDir) throws IOException {
		// The trailing separator makes the prefix check exact. With destination /a/out, a sibling
		// /a/outside would otherwise pass startsWith.
		String destPath = new File(destDir).getCanonicalPath() + File.separator;
		try (JarFile jar = new JarFile(jarPath)) {
			for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
				JarEntry entry = entries.nextElement();
				File file = new File(destDir, entry.getName());
				// Canonical paths resolve ../ in entry names, so an entry such as ../x is rejected
				// before it is written. Entries already extracted stay on disk.
				if (!file.getCanonicalPath().startsWith(destPath)) {
					throw new IOException("Jar entry outside the destination folder [" + entry.getName() + "]");
				}
				if (debug) System.out.println("unjar [" + file.getAbsolutePath() + "]");
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are created here because a jar need not list directory entries
				// before the files inside them.
				file.getParentFile().mkdirs();
				try (InputStream in = jar.getInputStream(entry)) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private JarUtil() {
		// non-instantiable
	}

}
