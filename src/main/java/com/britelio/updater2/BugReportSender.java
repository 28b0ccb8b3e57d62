/*
 * Runs on its own thread to send a bug report as encrypted mail to a configured bugs address. It
 * reads service names, URLs and addresses from the launcher's startup properties and loads server
 * keys through SignatureVerifier. It then builds a session-key proxy and a mail-queue proxy that
 * share that verifier. The recipient's public key, looked up by address, encrypts the gzipped
 * UTF-8 report, which is Base64-encoded into a VaultletMailData and queued. When
 * exitUponCompletion is set, the thread ends the whole process with its result code.
 */
package com.britelio.updater2;

import com.lannotia.lib.io.GzipUtil;
import com.lannotia.lib.moonbounce.interfaces.RSAPublicKeyIF;
import com.lannotia.lib.moonbounce.wipers.ArrayWiper;
import com.lannotia.keys.PublicKeyFactory;
import com.lannotia.vaultletsuite.SignatureVerifier;
import com.lannotia.vaultletsuite.proxy.MailQueueProxy;
import com.lannotia.vaultletsuite.proxy.SessionKeyServiceProxy;
import com.lannotia.vaultletsuite.exception.VaultletMailException;
import com.lannotia.vaultletsuite.encoding.MailEncodingConstants;
import com.lannotia.vaultletsuite.ejb.interfaces.VaultletMailData;

import java.security.SecureRandom;
import java.text.MessageFormat;

import org.bouncycastle.util.encoders.Base64;

public final class BugReportSender extends Thread {

	private UpdaterAndLauncher2 launcher;
	private SessionKeyServiceProxy userMgr;

	/**
	 * Volatile so that another thread polling getFinished sees the update; it is set true at every
	 * exit path that does not call System.exit first.
	 */
	private volatile boolean finished = false;
	private String reportSubject;
	private String reportBody;
	/**
	 * Stays 0 on success and becomes -1 on any failure; with exitUponCompletion it is the process
	 * exit status.
	 */
	private int resultCode = 0;
	private UpdaterAndLauncher2 owner;
	private boolean exitUponCompletion = false;

	public BugReportSender(UpdaterAndLauncher2 launcher, UpdaterAndLauncher2 owner, String reportSubject, String reportBody, boolean exitUponCompletion) {
		super();
		this.launcher = launcher;
		this.owner = owner;
		this.reportSubject = reportSubject;
		this.reportBody = reportBody;
		this.exitUponCompletion = exitUponCompletion;
	}
	
	public final boolean getFinished() {
		return finished;
	}

	/**
	 * Encrypts the bug report and queues it
	 * for delivery to the bugs address.
	 */
	public final void run() {

		// Starting as empty arrays rather than null lets the finally block wipe both arrays even
		// when a failure happens before they are filled.
		byte[] attachmentBytes = new byte[] { };
		byte[] zipBytes = new byte[] { };
		
		String queueServiceName = launcher.startupProps.getProperty("vaultletMailServiceName", "foobert!").trim();
		String queueServiceURL = launcher.startupProps.getProperty("vaultletMailServiceUrl", "foobert!").trim();
		
		String userMgrServiceName = launcher.startupProps.getProperty("userMgrServiceName", "foobert!").trim();
		String userMgrServiceURL = launcher.startupProps.getProperty("userMgrServiceUrl", "foobert!").trim();
		
		String domain = launcher.startupProps.getProperty("email.domain", "@company.example").trim().toLowerCase();

		String updateFromWho = launcher.startupProps.getProperty("updater.address", "updater@company.example").trim().toLowerCase();
		String updateFromWhoFullName = launcher.startupProps.getProperty("updater.address.name", "VS2Go Updater").trim();
		
		String bugsWho = launcher.startupProps.getProperty("bugs.address", "bugs@company.example").toLowerCase().trim();
		long bugsWhoId = Long.parseLong(launcher.startupProps.getProperty("bugs.address.id", "007").trim());
					
		SignatureVerifier signatureVerifier = null;
		
		SecureRandom secRand = new SecureRandom();
		
		try {

			// If the server keys cannot be loaded, neither proxy can be built, so the run reports
			// the error and stops here.
			signatureVerifier = SignatureVerifier.getInstance(secRand, domain, launcher.debugLogging);
			
		} catch (Exception e) {
			// Without the server keys nothing is sent.
			System.err.println("Unable to retrieve server keys for posting bug report [" + e.getMessage() + "]");
			e.printStackTrace(System.err);
			
			owner.showWarningMessage(
				launcher.messages.getString("server.keys.borked.msg") + e.getMessage(),
				launcher.messages.getString("server.keys.borked.title")
			);
			
			finished = true;
			
			// In that case the process ends with status -1, so the return below is reached only
			// when the caller keeps running.
			if (exitUponCompletion) {
				System.err.println("exitUponCompletion [" + exitUponCompletion + "]");
				System.exit(-1);
			}
			
			return;
		}
		
		try {
			
			if (launcher.debugLogging) {
				System.out.println("Calling threaded bugPoster.run()...");	
			}
			// The dialog is made indeterminate because no step reports partial progress; it jumps
			// to 100 only after queueing.
			owner.displayProgressDialog(
				launcher.messages.getString("posting.bug.report.title"),
				launcher.messages.getString("posting.bug.report.msg"),
				0
			);
			owner.setProgressIndeterminate(true);

			if (launcher.debugLogging) {
				System.out.println("userMgrServiceName [" + userMgrServiceName + "]");
				System.out.println("userMgrServiceURL [" + userMgrServiceURL + "]");
				System.out.println("systemPublicKey [" + signatureVerifier.getPublicKey().getFingerprint() + "]");
			}
			
			// Both proxies take the same verifier, and each receives gzipped replies but sends
			// plain ones.
			userMgr = new SessionKeyServiceProxy(
				userMgrServiceURL,
				userMgrServiceName,
				signatureVerifier
			);
			
			userMgr.setDebug(false);
			userMgr.setVerbose(false);
			userMgr.setLogging(false);
			userMgr.setUseGzipToReceive(true);
			userMgr.setUseGzipToSend(false);

			PublicKeyFactory keyFactory = new PublicKeyFactory(secRand);
			keyFactory.setDebug(launcher.debugLogging);
			keyFactory.setDomain(domain);
			
			userMgr.setKeyFactory(keyFactory);
			
			MailQueueProxy vaultletMail = new MailQueueProxy(
				queueServiceURL,
				queueServiceName,
				signatureVerifier
			);
			vaultletMail.setDebug(false);
			vaultletMail.setVerbose(false);
			vaultletMail.setLogging(false);
			vaultletMail.setUseGzipToReceive(true);
			vaultletMail.setUseGzipToSend(false);
			
			// Each cancellation check throws into the catch below, which shows the failure warning
			// and sets resultCode to -1, so cancelling is reported like an error.
			if (launcher.isProgressCancelled()) {
				throw new VaultletMailException();
			}
			
			new MailEncodingConstants();
			VaultletMailData mail = new VaultletMailData();
			mail.setVersion(3);

			if (launcher.isProgressCancelled()) {
				throw new VaultletMailException();
			}
			
			// The recipient key supplies the recipient id, key pair id, key version and
			// fingerprint set on the mail below, so it must be fetched before those setters.
			RSAPublicKeyIF bugsKey = userMgr.getValidPublicKeyByEmailAddress(bugsWho);
			
			launcher.fillBugReportMail(
				mail,
				reportSubject,
				bugsWho,
				bugsWhoId,
				updateFromWho,
				updateFromWhoFullName
			);
			
			mail.setRecipientId(bugsKey.getUserId());
			
			if (launcher.isProgressCancelled()) {
				throw new VaultletMailException();
			}
			
			mail.setSigningKeyPairId(0L);
			mail.setEncryptingKeyPairId(bugsKey.getId());
			mail.setEncryptionVersionId(bugsKey.getKeyVersion());
			mail.setSignatureVersionId(-2);
			mail.setSigningKeySignature("");
			mail.setEncryptingKeySignature(bugsKey.getFingerprint());

			// The report goes from UTF-8 bytes, to gzip, to encryption with the bugs key, to
			// Base64 text; only the two plaintext arrays are wiped afterwards.
			attachmentBytes = reportBody.getBytes("UTF-8");

			zipBytes = GzipUtil.zip(attachmentBytes);
			
			bugsKey.setInput(zipBytes);
			
			byte[] encrypted = bugsKey.encrypt();
			
			mail.setContent(new String(Base64.encode(encrypted), "UTF-8"));

			mail.setEncrypted(true);
			
			if (launcher.isProgressCancelled()) {
				throw new VaultletMailException();
			}
			
			int returnCode = vaultletMail.queueMailForDelivery(mail);
			
			if (launcher.debugLogging) {
				System.out.println("returnCode [" + returnCode + "]");
			}
			
			//
			// The report has been handed to the
			// queue.  Stop the progress display
			// and advance it to 100%
			//
			launcher.setProgressIndeterminate(false);
			launcher.setProgressValue(100);
			
			if (returnCode == 0) {

				if (launcher.debugLogging) {
					System.out.println("Calling threaded bugPoster.run()... Done!");	
				}
				resultCode = 0;
				launcher.closeDialogs();
				
			} else {
				// For example, a queue return code of 3 becomes a message ending in "[3]", which
				// the catch formats into the warning as argument {0}.
				throw new Exception("queueDropBoxMessage gives a return code of [" + returnCode + "]");
			}
			
		} catch (Exception e) {
			System.err.println("ThreadedDropBoxSender Exception, failing silently [" + e.getMessage() + "]");
			if (launcher.debugLogging) {
				e.printStackTrace();
			}
			
			Object[] msgArgs = new Object[1];
			msgArgs[0] = e.getMessage();

			String msg = MessageFormat.format(launcher.messages.getString("unable.to.post.bug.msg"), msgArgs);
			launcher.showWarningMessage(
				msg,
				launcher.messages.getString("unable.to.post.bug.title")
			);
			
			resultCode = -1;

			// The finally block still runs after this return, closing dialogs, wiping buffers and
			// possibly exiting with -1.
			return;
			
		} finally {
			
			launcher.closeDialogs();

			ArrayWiper.zeroArray(attachmentBytes);
			ArrayWiper.zeroArray(zipBytes);
			
			if (exitUponCompletion) {
				
				if (launcher.debugLogging) {
					System.out.println("exitUponCompletion [" + exitUponCompletion + "]");
				}
				// Exiting here means finished is never set when exitUponCompletion is true.
				System.exit(resultCode);
			}

			finished = true;
			
		}

	}

}
