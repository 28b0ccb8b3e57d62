package com.britelio.updater2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/**
 * The update jobs, each through UpdaterAndLauncher2.main in a child JVM against the stand-in server.
 */
class UpdateJobsTest {

	static final ResourceBundle UPDATER = ResourceBundle.getBundle("UpdaterBundle");
	static final ResourceBundle GUI = ResourceBundle.getBundle("TxikiLibGUIBundle");
	/**
	 * Button labels come from the GUI bundle, so the answers match the button texts shown.
	 */
	static final String YES = GUI.getString("confirmation.button.yes"), NO = GUI.getString("confirmation.button.no");

	static String answer(String titleKey, String button) {
		return UPDATER.getString(titleKey) + "=" + button;
	}

	static String launched(ProgramRun run) throws Exception {
		// Waits for bin/demo.args, which the tests compare with the startup properties URL to
		// confirm the launch.
		return ProgramRun.awaitFile(run.boot.resolve("bin/demo.args"));
	}

	/**
	 * lib and versionFile are parameters so the cache case can check the same result elsewhere.
	 * After an update, demo-extra.jar is added, demo-ui.jar is removed, and demo-core.jar equals
	 * the server copy in size and contains readme.txt. The version file must show 3rd.version 1
	 * and jar.1 demo-extra.jar, and the program must have launched and exited with 0.
	 */
	static void assertJarsUpdated(ProgramRun run, Path lib, Path versionFile) throws Exception {
		assertTrue(Files.exists(lib.resolve("demo-extra.jar")));
		assertFalse(Files.exists(lib.resolve("demo-ui.jar")));
		assertTrue(new String(Files.readAllBytes(lib.resolve("demo-core.jar")), "ISO-8859-1").contains("readme.txt"));
		assertEquals(Files.size(ProgramRun.repository.resolve("vs2go/jars/demo-core.jar")), Files.size(lib.resolve("demo-core.jar")));
		assertEquals("1", ProgramRun.load(versionFile).getProperty("3rd.version"));
		assertEquals("demo-extra.jar", ProgramRun.load(versionFile).getProperty("jar.1"));
		assertEquals("https://localhost:" + ProgramRun.port + "/vs2go/demo.properties", launched(run));
		assertEquals(0, run.exitStatus);
	}

	@Test
	void upToDateLaunchesTheBinaryWithTheStartupPropertiesUrl() throws Exception {
		ProgramRun.serverVersions("3rd.version", "0");
		ProgramRun run = new ProgramRun().run();
		assertEquals("https://localhost:" + ProgramRun.port + "/vs2go/demo.properties", launched(run));
		assertEquals(0, run.exitStatus);
	}

	@Test
	void optionalUpdateDownloadsChangedJarsRemovesDroppedOnesAndLaunches() throws Exception {
		// No overrides: the committed server file, which yields an optional update of the jars.
		ProgramRun.serverVersions();
		ProgramRun run = new ProgramRun().preferences("small.optional.update", "update.automatically").run();
		assertJarsUpdated(run, run.boot.resolve("lib/demo"), run.boot.resolve("conf/demo-updater.properties"));
	}

	@Test
	void optionalUpdateDeclinedOrSkippedLaunchesWithNothingChanged() throws Exception {
		ProgramRun.serverVersions();
		ProgramRun declined = new ProgramRun().run(answer("optional.binary.update.title", NO));
		assertTrue(declined.output.contains("ANSWERED " + UPDATER.getString("optional.binary.update.title")));
		// "skip.update" passes the update by without showing the optional-update dialog.
		ProgramRun skipped = new ProgramRun().preferences("small.optional.update", "skip.update").run();
		assertFalse(skipped.output.contains("SHOWN " + UPDATER.getString("optional.binary.update.title")));
		for (ProgramRun run : new ProgramRun[] {declined, skipped}) {
			assertTrue(launched(run).endsWith("/vs2go/demo.properties"));
			assertTrue(Files.exists(run.boot.resolve("lib/demo/demo-ui.jar")));
			assertFalse(Files.exists(run.boot.resolve("lib/demo/demo-extra.jar")));
			assertEquals("0", ProgramRun.load(run.boot.resolve("conf/demo-updater.properties")).getProperty("3rd.version"));
			assertEquals(0, run.exitStatus);
		}
	}

	@Test
	void mandatoryUpdateIsAutomaticByDefault() throws Exception {
		// Raising the minimum compatible 3rd version to 1 makes the update mandatory; no answers
		// are passed, so no dialog is needed for it.
		ProgramRun.serverVersions("minimum.compatible.3rd.version", "1");
		ProgramRun run = new ProgramRun().run();
		assertJarsUpdated(run, run.boot.resolve("lib/demo"), run.boot.resolve("conf/demo-updater.properties"));
	}

	@Test
	void mandatoryUpdateWithAJarTheServerCannotServeFailsAndOffersTheDownloadPage() throws Exception {
		// jar.1 names a jar the repository lacks, so the download fails. The bug-report prompt is
		// declined and the failure dialog accepted, which opens downloads.html and does not
		// launch.
		ProgramRun.serverVersions("minimum.compatible.3rd.version", "1", "jar.1", "missing.jar");
		ProgramRun run = new ProgramRun().run(answer("updater.bug.posting.prompt.title", NO), answer("application.updating.unsuccessful.title", YES));
		assertTrue(run.output.contains("ANSWERED " + UPDATER.getString("updater.bug.posting.prompt.title")));
		assertEquals("https://localhost:" + ProgramRun.port + "/vs2go/downloads.html", ProgramRun.awaitFile(run.browserRecord));
		assertFalse(Files.exists(run.boot.resolve("bin/demo.args")));
		assertEquals(255, run.exitStatus);
	}

	@Test
	void endOfLifeDownloadsShowsAndRunsTheInstaller() throws Exception {
		// An install-set minimum 1st version of 2 makes the install set end of life. The installer
		// goes to home/britelio and is run with the boot directory as its suggested installation
		// directory.
		ProgramRun.serverVersions("install.set.minimum.compatible.1st.version", "2");
		ProgramRun run = new ProgramRun().run(answer("eol.title", YES), answer("downloader.to.be.found.here.title", "OK"));
		Path installer = run.home.resolve("britelio/demo-installer.sh");
		assertTrue(Files.isExecutable(installer));
		assertTrue(run.output.contains(installer.toString()));
		assertEquals("installer -Dsuggested.installation.directory=" + run.boot, ProgramRun.awaitFile(installer.resolveSibling("demo-installer.sh.args")));
		assertEquals(0, run.exitStatus);
	}

	@Test
	void partialUpdateDownloadsAndRunsTheUpdaterEvenUnderAHundredBytes() throws Exception {
		ProgramRun.serverVersions("install.subset.minimum.compatible.3rd.version", "1", "linux.updater.name", "tiny-updater.sh");
		// A script of well under a hundred bytes, written straight into the server's repository.
		Files.write(ProgramRun.repository.resolve("vs2go/installers/tiny-updater.sh"), "#!/bin/sh\necho \"updater $*\" > \"$0.args\"\n".getBytes("UTF-8"));
		ProgramRun run = new ProgramRun().run(answer("mandatory.partial.update.title", YES), answer("downloader.to.be.found.here.title", "OK"));
		Path updater = run.home.resolve("britelio/tiny-updater.sh");
		assertEquals("updater -Dsuggested.installation.directory=" + run.boot, ProgramRun.awaitFile(updater.resolveSibling("tiny-updater.sh.args")));
		assertEquals(0, run.exitStatus);
	}

	@Test
	void errorPathsWarnOrOfferTheForumPageAndExitWith255() throws Exception {
		ProgramRun.serverVersions();
		ProgramRun unreachable = new ProgramRun().preferences("vs2go.server.name", "127.0.0.1:1").run(answer("unl.unable.to.connect.to.server.title", "OK"));
		assertTrue(unreachable.output.contains("ANSWERED " + UPDATER.getString("unl.unable.to.connect.to.server.title")));
		assertEquals(255, unreachable.exitStatus);

		ProgramRun noHome = new ProgramRun();
		// A plain file named britelio in the home makes the home path invalid; accepting the
		// prompt opens forum.html.
		Files.write(noHome.home.resolve("britelio"), new byte[0]);
		noHome.run(answer("unl.unable.to.validate.home.path.prompt.title", YES));
		assertEquals("https://localhost:" + ProgramRun.port + "/vs2go/forum.html", ProgramRun.awaitFile(noHome.browserRecord));
		assertEquals(255, noHome.exitStatus);
	}

	@Test
	void readOnlyBootMediaUpdatesIntoTheCache() throws Exception {
		ProgramRun.serverVersions();
		ProgramRun run = new ProgramRun().preferences("small.optional.update", "update.automatically");
		// The log file is deleted before its directory, since Files.delete refuses a non-empty
		// directory. The result is checked in the updater cache under home, while the boot lib
		// keeps demo-ui.jar.
		Files.delete(run.boot.resolve("logs/demo-out.log"));
		Files.delete(run.boot.resolve("logs"));
		run.run();
		Path cache = run.home.resolve("examplesoft/updater-cache/demo");
		assertTrue(Files.exists(cache.resolve(".install4j/response.varfile")));
		assertTrue(Files.exists(run.boot.resolve("lib/demo/demo-ui.jar")));
		assertJarsUpdated(run, cache.resolve("lib/demo"), cache.resolve("demo-updater.properties"));
	}
}
