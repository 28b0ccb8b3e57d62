/*
 * Unit tests of Updater's version rules. Each Updater is built directly from local, install-set
 * and remote Properties. version spreads a dotted "a.b.c.d" string into four numbered keys under a
 * prefix, and the assertions show that parts are compared as numbers from the first part on.
 */
package com.britelio.updater2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The version rules of Updater: install set, install subset, jars.
 */
class UpdaterTest {

	private static Properties props(String... keysAndValues) {
		Properties p = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return p;
	}

	/**
	 * Needs exactly four dot-separated parts; fewer throws out of bounds.
	 */
	private static Properties version(String prefix, String dotted) {
		String[] parts = dotted.split("\\.");
		return props(prefix + "1st.version", parts[0], prefix + "2nd.version", parts[1], prefix + "3rd.version", parts[2], prefix + "4th.version", parts[3]);
	}

	private static Updater updater(Properties local, Properties installSet, Properties remote) {
		return new Updater(local, installSet, remote, "demo", null);
	}

	@Test
	void installSetIsEndOfLifeOnlyBelowTheServersMinimum() {
		Properties installed = version("install.set.", "1.2.0.0");
		assertTrue(updater(new Properties(), installed, version("install.set.minimum.compatible.", "1.2.0.0")).isInstallSetUpdateOptional());
		assertTrue(updater(new Properties(), installed, version("install.set.minimum.compatible.", "1.1.9.0")).isInstallSetUpdateOptional());
		assertFalse(updater(new Properties(), installed, version("install.set.minimum.compatible.", "1.2.0.1")).isInstallSetUpdateOptional());
		assertTrue(updater(new Properties(), installed, version("install.set.minimum.compatible.", "1.1.10.0")).isInstallSetUpdateOptional());
		assertFalse(updater(new Properties(), installed, version("install.set.minimum.compatible.", "1.10.0.0")).isInstallSetUpdateOptional());
	}

	@Test
	void installSubsetIsCompatibleOnlyWhenEveryPartMatchesAndOptionalWhenNotBelow() {
		Properties installed = version("install.set.", "1.2.0.0");
		Updater same = updater(new Properties(), installed, version("install.subset.minimum.compatible.", "1.2.0.0"));
		assertTrue(same.isInstallSetCompatible());
		assertTrue(same.isSubsetUpdateOptional());

		Updater older = updater(new Properties(), installed, version("install.subset.minimum.compatible.", "1.1.0.0"));
		assertFalse(older.isInstallSetCompatible());
		assertTrue(older.isSubsetUpdateOptional());

		Updater newer = updater(new Properties(), installed, version("install.subset.minimum.compatible.", "1.2.1.0"));
		assertFalse(newer.isInstallSetCompatible());
		assertFalse(newer.isSubsetUpdateOptional());
		assertTrue(updater(new Properties(), installed, version("install.subset.minimum.compatible.", "1.1.10.0")).isSubsetUpdateOptional());
	}

	@Test
	void jarsAreUpToDateWhenEqualAndTheirUpdateOptionalUnlessBelowTheMinimum() {
		Properties local = version("", "1.0.0.0");
		Properties remote = version("", "1.0.1.0");
		// putAll overwrites the same minimum keys, so the later calls below replace this minimum.
		remote.putAll(version("minimum.compatible.", "1.0.0.0"));
		Updater optional = updater(local, new Properties(), remote);
		assertFalse(optional.isLocalJarVersionUpToDate());
		assertTrue(optional.isLocalJarVersionUpdateOptional());
		assertEquals("1.0.1.0", optional.getRemoteJarVersion());
		assertEquals("1.0.0.0", optional.getLocalJarVersion());

		remote.putAll(version("minimum.compatible.", "1.0.1.0"));
		assertFalse(updater(local, new Properties(), remote).isLocalJarVersionUpdateOptional());
		remote.putAll(version("minimum.compatible.", "0.12.0.0"));
		assertTrue(updater(local, new Properties(), remote).isLocalJarVersionUpdateOptional());

		assertTrue(updater(local, new Properties(), version("", "1.0.0.0")).isLocalJarVersionUpToDate());
	}

	@Test
	void updateableFilesAreTheServerJarsWhoseIdChangedAtTheirIndex() {
		// Compared index by index. jar.0 changed id 1 to 2, so a.jar is listed; jar.1 kept id 5
		// and is skipped; jar.2 changed to c.jar with id 7 and is listed.
		Properties local = props("jar.count", "3", "jar.0", "a.jar", "jar.0.id", "1", "jar.1", "b.jar", "jar.1.id", "5", "jar.2", "old.jar", "jar.2.id", "9");
		Properties remote = props("jar.count", "3", "jar.0", "a.jar", "jar.0.id", "2", "jar.1", "b.jar", "jar.1.id", "5", "jar.2", "c.jar", "jar.2.id", "7");
		assertEquals(Arrays.asList("a.jar", "c.jar"), updater(local, new Properties(), remote).getListOfUpdateableFiles());

		remote.setProperty("jar.count", "4");
		remote.setProperty("jar.3", "new.jar");
		// An index the local file lacks, here jar.3, is listed even though it has no id.
		assertEquals(Arrays.asList("a.jar", "c.jar", "new.jar"), updater(local, new Properties(), remote).getListOfUpdateableFiles());
	}
}
