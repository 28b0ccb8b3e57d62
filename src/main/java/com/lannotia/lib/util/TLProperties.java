package com.lannotia.lib.util;

import com.lannotia.lib.io.IOUtil;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties bound to the file they are loaded from and saved to.
 */
public final class TLProperties extends Properties {

	private final File file;

	public TLProperties(File file) {
		this.file = file;
	}

	/** Loads the properties from the file. */
	public final void loadFromFile() throws IOException {
		// Merges into the current entries. Keys missing from the file are kept, not removed.
		putAll(IOUtil.loadPropertiesFile(this.file));
	}

	/** Sets a property, writing the file when save is true. */
	public final synchronized void setProperty(String key, String value, boolean save) throws IOException {
		// Under the instance lock, so the entry and the written file agree. With save false, only
		// memory changes.
		setProperty(key, value);
		if (save) {
			IOUtil.writePropertiesToFile(this, this.file);
		}
	}

}
