package com.britelio.updater2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannotia.vaultletsuite.ejb.interfaces.VaultletMailData;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

import org.bouncycastle.util.encoders.Base64;
import org.junit.jupiter.api.Test;

/**
 * Bug reports offered by a failed launch (bin/demo missing), through the program's own start.
 */
class BugReportTest {

	static final ResourceBundle UPDATER = ResourceBundle.getBundle("UpdaterBundle");
	static final String YES = UpdateJobsTest.YES, NO = UpdateJobsTest.NO;

	/**
	 * Pins the server's 3rd.version to "0", the same setting the up-to-date launch test uses, so
	 * the run reaches the launch step. There the deleted binary makes it fail.
	 */
	static ProgramRun failingLaunch() throws Exception {
		ProgramRun.serverVersions("3rd.version", "0");
		ProgramRun run = new ProgramRun();
		Files.delete(run.boot.resolve("bin/demo"));
		return run;
	}

	static String workaroundDeclined() {
		return UPDATER.getString("unl.launcher.workaround.prompt.title") + "=" + NO;
	}

	static String bugDialogTitle() {
		// Cuts the title at its first '{' placeholder; AnsweringMain only needs a title prefix to
		// match.
		return UPDATER.getString("unable.to.launch.title").replaceAll("\\{.*", "");
	}

	/**
	 * Edits the startup file that the ProgramRun constructor renamed to carry the server's port.
	 */
	static void startupProperty(ProgramRun run, String key, String value) throws Exception {
		Path file = run.boot.resolve("conf/localhost:" + ProgramRun.port + "-updater.properties");
		Properties p = ProgramRun.load(file);
		p.setProperty(key, value);
		try (java.io.OutputStream out = Files.newOutputStream(file)) {
			p.store(out, null);
		}
	}

	@Test
	void acceptedReportIsQueuedEncryptedForTheBugsAddress() throws Exception {
		ProgramRun run = failingLaunch();
		Path outbox = ProgramRun.data.resolve("outbox");
		// The outbox belongs to the shared server and may already hold mails from earlier runs, so
		// the count is taken before this run.
		int before = Files.exists(outbox) ? outbox.toFile().list().length : 0;
		run.typed = "reporter@demo.example";
		run.run(bugDialogTitle() + "=" + YES, workaroundDeclined());
		assertTrue(run.output.contains("ANSWERED " + UPDATER.getString("unl.launcher.workaround.prompt.title")), run.output);
		assertEquals(255, run.exitStatus);
		File[] mails = outbox.toFile().listFiles();
		assertEquals(before + 1, mails.length);
		// Sorted by file name; the last entry is taken as the mail from this run.
		java.util.Arrays.sort(mails);
		VaultletMailData mail;
		try (XMLDecoder in = new XMLDecoder(new ByteArrayInputStream(Files.readAllBytes(mails[mails.length - 1].toPath())))) {
			mail = (VaultletMailData) in.readObject();
		}
		assertEquals("bugs@demo.example", mail.getRecipient());
		// The subject is Base64 over UTF-8 bytes.
		String subject = new String(Base64.decode(mail.getSubject()), "UTF-8");
		assertTrue(subject.startsWith("Updater2 Bug [") && subject.endsWith("from [reporter@demo.example]"), subject);

		Properties ring = ProgramRun.load(ProgramRun.data.resolve("keyring/bugs@demo.example.properties"));
		BigInteger modulus = new BigInteger(ring.getProperty("modulus"));
		// Rebuilds the private key from the decimal modulus and private exponent stored in the
		// keyring properties.
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(modulus, new BigInteger(ring.getProperty("privateExponent"))));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, key);
		byte[] encrypted = Base64.decode(mail.getContent());
		// Each RSA ciphertext block is as long as the modulus in bytes: a 2048-bit modulus gives
		// (2048 + 7) / 8 = 256. The body is decrypted one block at a time, and the plaintexts are
		// joined into one gzip stream.
		int block = (modulus.bitLength() + 7) / 8;
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		for (int i = 0; i < encrypted.length; i += block) {
			zipped.write(rsa.doFinal(encrypted, i, block));
		}
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(zipped.toByteArray()))) {
			byte[] buf = new byte[4096];
			for (int n; (n = gz.read(buf)) != -1;) {
				plain.write(buf, 0, n);
			}
		}
		String report = new String(plain.toByteArray(), "UTF-8");
		assertTrue(report.contains("pathToBinary doesn't exist"), report);
		assertTrue(report.contains("demo: last run ended normally"), report);
		assertTrue(report.contains("bugs.address=bugs@demo.example"), report);
	}

	@Test
	void refusedReportWarnsAndDeclinedOneOffersTheWorkaroundPage() throws Exception {
		String warning = UPDATER.getString("unable.to.post.bug.title") + "=OK";
		ProgramRun unknownAddress = failingLaunch();
		startupProperty(unknownAddress, "bugs.address", "nobody@demo.example");
		unknownAddress.run(bugDialogTitle() + "=" + YES, warning, workaroundDeclined());
		ProgramRun unreachable = failingLaunch();
		// Port 1 on the loopback address is used as a key service that cannot be reached.
		startupProperty(unreachable, "userMgrServiceUrl", "https://127.0.0.1:1/services/KeyService");
		unreachable.run(bugDialogTitle() + "=" + YES, warning, workaroundDeclined());
		for (ProgramRun run : new ProgramRun[] {unknownAddress, unreachable}) {
			assertTrue(run.output.contains("ANSWERED " + UPDATER.getString("unable.to.post.bug.title")), run.output);
			assertTrue(run.output.contains("ANSWERED " + UPDATER.getString("unl.launcher.workaround.prompt.title")), run.output);
			assertEquals(255, run.exitStatus);
		}

		ProgramRun declined = failingLaunch();
		// Declining the report and then accepting the workaround prompt should open the support
		// page through the recording browser.
		declined.run(bugDialogTitle() + "=" + NO, UPDATER.getString("unl.launcher.workaround.prompt.title") + "=" + YES);
		assertEquals("https://localhost:" + ProgramRun.port + "/vs2go/support.html", ProgramRun.awaitFile(declined.browserRecord));
		assertFalse(declined.output.contains("ANSWERED " + UPDATER.getString("unable.to.post.bug.title")));
		assertEquals(255, declined.exitStatus);
	}
}
