/*
 * Decides at startup whether an installed application needs updating, then launches it, applies
 * updated jars, or downloads and runs an installer. main drives the whole flow: it loads local,
 * install-set, editor and per-server updater properties from the boot directory, fetches the
 * server's version properties over HTTPS, builds the frame and an Updater, and branches inside the
 * labeled block `update`. Long-running work is started on the Updater, and the calling thread
 * polls it with short sleeps. Progress changes reach the Swing event thread as queued tasks. Each
 * path in main ends in System.exit: through launchBinary after spawning the binary, at the end of
 * the labeled block, or in a catch handler that may offer to post a bug report.
 */
package com.britelio.updater2;

import com.lannotia.lib.exceptions.InvalidPathException;
import com.lannotia.lib.gui.ConfirmationDialog;
import com.lannotia.lib.gui.GuiUtil;
import com.lannotia.lib.gui.MessageDialog;
import com.lannotia.lib.gui.ProgressDialog;
import com.lannotia.lib.http.HTTPGetter;
import com.lannotia.lib.http.UnableToOpenHttpConnectionException;
import com.lannotia.lib.io.IOUtil;
import com.lannotia.lib.io.JarUtil;
import com.lannotia.lib.os.BareBonesBrowserLaunch;
import com.lannotia.lib.os.BrowserLaunchException;
import com.lannotia.lib.os.OSUtils;
import com.lannotia.lib.util.TLProperties;
import com.lannotia.vaultletsuite.ejb.interfaces.VaultletMailData;
import com.lannotia.vaultletsuite.exception.VaultletMailException;
import com.lannotia.vaultletsuite.encoding.MailNameUtil;
import com.britelio.updater2.dialogs.ConfirmationDialog2;
import com.britelio.updater2.dialogs.ConfirmationDialog3;
import com.britelio.updater2.errors.UpdateException;
import com.britelio.updater2.errors.UpdateFailureException;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.bouncycastle.util.encoders.Base64;

public class UpdaterAndLauncher2 extends JFrame {

	/**
	 * Localized strings from UpdaterBundle, loaded by both constructors. main also loads its own
	 * copy so its catch blocks can read strings when no frame exists yet.
	 */
	ResourceBundle messages;
	/**
	 * Set by displayProgressDialog and cleared by closeDialogs, which first re-enables the parent
	 * frame through it.
	 */
	private ProgressDialogThread pdt;
	/**
	 * Progress reads in incrementProgress and advanceProgress call this directly.
	 * isProgressCancelled treats null as cancelled, and closeDialogs closes it and sets it back to
	 * null.
	 */
	ProgressDialog progressDialog;
	/**
	 * Only the full constructor sets these; frames built with the minimal constructor leave them
	 * null. launchBinary and the OS X branch of downloadAndRunInstaller read serverVersionProps,
	 * so those need the full frame.
	 */
	private Properties serverVersionProps, localVersionProps, installSetProps;
	/**
	 * Copied into every bug report. Its std2.out.log and err2.out.log keys name the log files that
	 * handlePostableException attaches. main passes the per-server updater properties here.
	 */
	Properties startupProps;
	/**
	 * The user's editable update preferences file. It is handed to ConfirmationDialog3 so the
	 * choice dialog can work on the same preferences.
	 */
	private TLProperties userConfig;
	
	/**
	 * main sets this to true on the full frame. It gates the console tracing in this class and is
	 * forwarded to JarUtil and the bug-posting dialog.
	 */
	boolean debugLogging;
	/**
	 * Passed to every update-choice dialog as its countdown length, unless the caller disables the
	 * timer.
	 */
	private int countdownSeconds = 15;
	/**
	 * Empty until the user confirms the bug-posting dialog. It is then filled from that dialog and
	 * used in the report subject.
	 */
	private String reporterEmail = "";
	/**
	 * The human-readable name from the local version properties. It is formatted into prompts, and
	 * it may be empty when the key is missing.
	 */
	private String appName = "";
	/**
	 * Base path that downloadAndApplyJars hands to Updater.getPathToLocalVersionProperties when it
	 * records the new version.
	 */
	private File localVersionFile;
	/**
	 * False when main could not create the configuration editor file. askUpdateChoice passes it to
	 * ConfirmationDialog3.setConfigureEnabled.
	 */
	private boolean configWritable;

	static {
		System.getProperty("user.dir");
	}
	
	/**
	 * Minimal frame, used for displaying error messages.
	 * @param startupProps properties included in bug reports
	 */
	private UpdaterAndLauncher2(Properties startupProps, String appName) {
		this.startupProps = startupProps;
		this.appName = appName;
		// The bundle must be loaded before any dialog call, because the error handlers in main use
		// this minimal frame to read strings and show messages.
		messages = ResourceBundle.getBundle("UpdaterBundle");
		setupWindowIcons();
	}

	

	/**
	 * Full frame for the update flow. The parameter vs2goProperties becomes localVersionProps,
	 * serverProperties becomes serverVersionProps, and localVersionPropertiesPropertiesFile
	 * becomes localVersionFile.
	 */
	private UpdaterAndLauncher2(Properties startupProps, TLProperties userConfig, Properties vs2goProperties, Properties installSetProps, Properties serverProperties, File localVersionPropertiesFile, String appName) {
		super();
		
		setupWindowIcons();
		
		// main vaultlet properties
		this.startupProps = startupProps;
		this.userConfig = userConfig;
		
		// properties used for updates
		this.localVersionProps = vs2goProperties;
		this.installSetProps = installSetProps;
		this.serverVersionProps = serverProperties;
		this.localVersionFile = localVersionPropertiesFile;
		this.appName = appName;
		
		// Loaded after the icons and properties are set, and before the mnemonic step below, which
		// works on this frame.
		messages = ResourceBundle.getBundle("UpdaterBundle");
			
			OSUtils.enableAntiAliasTextOnWindows2000();
			
			// mnemonics are removed on OS X and for Russian locales
			if(OSUtils.isOSX() || OSUtils.isRussian()) {
				GuiUtil.removeMnemonics(this);
			}
	}

	


	/**
	 * Loads the three icon sizes, 16, 32 and 48, from the classpath folder under the package and
	 * hands them to GuiUtil.setWindowIcons as one list, in ascending size.
	 */
	private void setupWindowIcons() {
		String path = "/com/britelio/updater2/images/";
		ImageIcon i16, i32, i48;
		i16 = new ImageIcon(this.getClass().getResource(path + "UpdaterAndLauncher16.png"));
		i32 = new ImageIcon(this.getClass().getResource(path + "UpdaterAndLauncher32.png"));
		i48 = new ImageIcon(this.getClass().getResource(path + "UpdaterAndLauncher48.png"));
		
		ArrayList<Image> icons = new ArrayList<Image>(3);
		icons.add(i16.getImage());
		icons.add(i32.getImage());
		icons.add(i48.getImage());
		
		GuiUtil.setWindowIcons(this, icons);
	}
	
	
	
	/**
	 * Used by other classes that hold the frame when they build their own messages.
	 */
	public final String getAppName() {
		return appName;
	}


	
	/**
	 * Resets to zero through the same queued PercentageProgressTask that setProgressValue uses, so
	 * the reset is ordered with other queued progress updates.
	 */
	public final void resetProgress(int max) {
		setProgressValue(0);
	}
	
	
	
	/**
	 * Queues a StatusUpdateTask on the event thread so callers on worker threads never touch Swing
	 * components directly. Any exception while queuing is only logged, so a failed label update
	 * does not abort the caller's download.
	 */
	public final void setProgressMessage(String message) {
		try {
			SwingUtilities.invokeLater(
					new StatusUpdateTask(this, message)
					);
		}
		catch(Exception updateException) {
			System.err.println("Unable to update dialog: " + updateException.getMessage());
		}
	}

	
	
	
	/**
	 * Needs a live progressDialog, because getPercentage is called without a null check. The new
	 * value is computed from the dialog's current percentage and then applied later on the event
	 * thread.
	 */
	public final void incrementProgress() {
		int currentValue = progressDialog.getPercentage();
		currentValue++;
		setProgressValue(currentValue);
	}
	
	
	
	/**
	 * Adds to the dialog's current percentage and queues the result. For example, at 40,
	 * advanceProgress(5) queues 45. This call also needs a non-null progressDialog.
	 */
	public final void advanceProgress(int amount) {
		setProgressValue(progressDialog.getPercentage() + amount);
	}
	
	
	
	/**
	 * To turn off indeterminism, pass false.
	 * 
	 * @param indeterminate
	 */
	public final void setProgressIndeterminate(boolean indeterminate) {
		// Forwards to setBusyState, which queues an IndeterminateProgressTask on the event thread.
		setBusyState(indeterminate);
	}
	
	
	
	/**
	 * @return true if there is no progress dialog or it was canceled
	 */
	public final boolean isProgressCancelled() {
		// Returns false only when a dialog exists and was not cancelled. After closeDialogs has
		// run, this therefore reports true.
		if(progressDialog != null && !progressDialog.wasCanceled()) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Both this method and showWarningMessage block on a modal MessageDialog through
	 * showMessageDialog. Only the JOptionPane constant passed to setMessageType differs between
	 * them.
	 */
	public final void showInfoMessage(String prompt, String title) {
		showMessageDialog(prompt, title, JOptionPane.ERROR_MESSAGE, false);
	}
	
	
	
	public final void showWarningMessage(String prompt, String title) {
		showMessageDialog(prompt, title, JOptionPane.INFORMATION_MESSAGE, false);
	}
	
	
	
	/**
	 * Shows a modal dialog, and setVisible blocks until the user closes it. A choice of 1 counts
	 * as confirmation; any other result, including simply closing the window, returns false. The
	 * focus argument picks the button that starts focused.
	 */
	private boolean askConfirmation(String prompt, String title, int focus, boolean simpleCaption) {
		
		boolean confirmed = false;
		ConfirmationDialog cd = new ConfirmationDialog(this, true);
		cd.setSize(400,150);
		cd.setDefaultFocus(focus);
		cd.setTitle(title);
		cd.setPrompt(prompt);
	    Dimension size = UpdaterAndLauncher2.getDialogScreenSize();
	    // Centers the dialog on the area from getDialogScreenSize. For example, a 1920x1080 screen
	    // and a 400x150 dialog give a location of (760, 465).
	    cd.setLocation((size.width / 2) - (cd.getWidth() / 2), (size.height / 2) - (cd.getHeight() / 2));
		cd.setVisible(true);
		if(cd.getChoice() == 1) {
			confirmed = true;
		}
		cd.dispose();
	    this.requestFocus(); // activates parent frame when done
		return confirmed;
	}
	
	
	

	/**
	 * Modal update prompt with a countdown. It returns true only when ConfirmationDialog3 reports
	 * result 1. disableTimer is forwarded to setTimeoutDisabled, and the prompt is the already
	 * formatted message.
	 */
	private boolean askUpdateChoice(String prompt, String title, int buttonConfigurationToUse, boolean simpleCaption, int countdownSeconds, String detailsUrl, boolean disableTimer) {
		
		boolean confirmed = false;
		ConfirmationDialog3 cd = new ConfirmationDialog3(this, true);
		// The configure option follows whether main could create the editor file. The user's
		// preferences object is handed to the dialog on the next lines.
		cd.setConfigureEnabled(this.configWritable);
		cd.setSize(400,150);
		cd.setProperties(userConfig);
		cd.selectDefaultButton(1);
		cd.setTitle(title);
		cd.setTimeoutSeconds(countdownSeconds);
		cd.setTimeoutDisabled(disableTimer);
		cd.setMessage(prompt);
		// A null URL hides the Details button instead of leaving a button with no target. main
		// passes null after a failed optional update.
		if(detailsUrl != null) {
			cd.setUrl(detailsUrl);
		}
		else {
			cd.hideDetailsButton(true);
		}
		String iconPath = "/com/britelio/updater2/images/VaultletSuite-UnL-96x96-transparent.gif";
		cd.setIconResource(iconPath);
	    Dimension size = UpdaterAndLauncher2.getDialogScreenSize();
	    cd.setLocation((size.width / 2) - (cd.getWidth() / 2), (size.height / 2) - (cd.getHeight() / 2));
		cd.setVisible(true);
		if(cd.getResult() == 1) {
			confirmed = true;
		}
		cd.dispose();
	    this.requestFocus(); // activates parent frame when done
		return confirmed;
	}

	
	
	/**
	 * Closes the progress dialog and re-enables the parent frame.
	 */
	final void closeDialogs() {
		// Closes the dialog, then re-enables the parent frame. Both fields are nulled afterwards,
		// so a second call does nothing and the next displayProgressDialog starts fresh.
		if(progressDialog != null) {
			progressDialog.close(true); progressDialog = null;
		}
		
		if(pdt != null) {
			this.pdt.enableParentFrame(true);
			pdt = null;
		}
		
	}

	
	
	/**
	 * 
	 * @param isBusy
	 */
	private void setBusyState(boolean isBusy) {
	    
		// Queued on the event thread like the other progress updates. A failure to queue is only
		// logged.
		try {
			SwingUtilities.invokeLater(
					new IndeterminateProgressTask(this, isBusy)
					);
		}
		catch(Exception updateException) {
			System.err.println("Unable to update dialog: " + updateException.getMessage());
		}	
	}

	
	
	/**
	 * The value is passed to PercentageProgressTask unchanged; no range check happens here.
	 */
	void setProgressValue(int progressValue) {
		try {
			SwingUtilities.invokeLater(
					new PercentageProgressTask(this, progressValue)
					);
		}
		catch(Exception updateException) {
			System.err.println("Unable to update dialog: " + updateException.getMessage());
		}
	    
	}
	
	
	/**
	 * Screens more than twice as wide as high are treated as two side-by-side
	 * monitors, so only half of the width is used.
	 * 
	 * @return
	 */
	static Dimension getDialogScreenSize() {
	    // Example: 3840x1080 is more than twice as wide as it is high (3840 > 2160), so the width
	    // becomes 1920. A 2560x1440 screen (2560 < 2880) is used unchanged.
	    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
	    if(size.width > (2 * size.height)) {
	    	// the following is not a proper calculation, but a good approximation
	    	// for the environments that are seen in practice.
	    	size.width /= 2; 
	    }
	    return size;
	  }
	
	
	
	/**
	 * Modal dialog centered like the confirmation dialogs. setVisible blocks until the user
	 * dismisses it. The messageType argument comes from showInfoMessage or showWarningMessage.
	 */
	private void showMessageDialog(String prompt, String title, int messageType, boolean simpleCaption) {
		MessageDialog md = new MessageDialog(this, true);
		md.setSize(400,150);
		md.setMessageType(messageType);
		md.setTitle(title);
		md.setPrompt(prompt);
	    Dimension size = UpdaterAndLauncher2.getDialogScreenSize();
	    md.setLocation((size.width / 2) - (md.getWidth() / 2), (size.height / 2) - (md.getHeight() / 2));
		md.setVisible(true);

	}
	
	
	
	
	/**
	 * 
	 * @param title
	 * @param prompt
	 */
	public final void displayProgressDialog(final String title, final String prompt, int startingLength) {
		// Queues the ProgressDialogThread's run on the event thread with invokeLater, then
		// busy-waits in 25 ms steps until the task reports that it has finished. In the shown flow
		// this is called from main's thread, never from the event thread. An interrupt ends the
		// wait early and is only logged.
		if(debugLogging) { System.out.println("displayProgressDialog() called..."); }
	
		pdt = new ProgressDialogThread(this, this, title, prompt, 0);
		pdt.clearCenterOnParent(false);
		pdt.setPriority(Thread.MAX_PRIORITY);
		pdt.showCancelButton(true);
		
		// invokeLater runs the task's run method on the event thread; it does not start pdt as a
		// separate thread.
		SwingUtilities.invokeLater(pdt);
		
		// wait until the progress dialog is shown
		try {
			while(!pdt.isFinished()) {
				Thread.sleep(25);
			}
		}
		catch(InterruptedException ex) {
			System.err.println("InterruptedException in displayProgressDialog(): " + ex.getMessage());
		}
		
	}
	
	
	
	/**
	 * Appends the platform suffix from the server properties (defaults .exe on Windows and .app on
	 * OS X), checks that the file exists, and execs it with the startup properties URL as its only
	 * argument. Example: "/boot/bin/app" on Windows with no windows.suffix key becomes
	 * "/boot/bin/app.exe". Other platforms use the path as given. The spawned process is not
	 * waited on; on success System.exit(0) ends this JVM, so the method never returns normally.
	 * Both a missing file and an IOException surface as UpdateFailureException, which main
	 * catches.
	 */
	private void launchBinary(String pathToBinary, String startupPropsUrl) throws UpdateFailureException {
		// launch application
		if(OSUtils.isWindows()) {
			// The suffix is trimmed, so trailing spaces in the properties file do not end up in
			// the file name.
			String pathToWindowsBinary = pathToBinary + serverVersionProps.getProperty("windows.suffix", ".exe").trim();
			if(!new File(pathToWindowsBinary).exists()) {
				throw new UpdateFailureException("pathToBinary doesn't exist '" + pathToWindowsBinary + "'");
			}
			pathToBinary = pathToWindowsBinary;
		}
		else if(OSUtils.isOSX()) {
			pathToBinary += serverVersionProps.getProperty("osx.suffix", ".app").trim();
			if(!new File(pathToBinary).exists()) {
				throw new UpdateFailureException("pathToBinary doesn't exist '" + pathToBinary + "'");
			}
		}
		else {
			if(!new File(pathToBinary).exists()) {
				throw new UpdateFailureException("pathToBinary doesn't exist '" + pathToBinary + "'");
			}
		}
		
        // The binary receives the URL of its startup properties as its first argument.
        String[] binArgs = {pathToBinary, startupPropsUrl};

		if(debugLogging) {
			System.out.println("Calling Runtime.getRuntime().exec(), with args: ");
			for(int i = 0; i < binArgs.length; i++) {
				System.out.println("args[" + i + "] [" + binArgs[i] + "]");
			}
		}
		try {
			Runtime.getRuntime().exec(binArgs);
			System.exit(0);
		}
		catch(IOException ioException) {
			System.err.println("Unable to startApp [" + ioException.getMessage() + "]");
			ioException.printStackTrace(System.err);
			throw new UpdateFailureException("OS level launch error: " + ioException.getMessage());
		}
	}

	
	
	/**
	 * Shows the progress dialog, starts the installer download on the Updater, and polls every 250
	 * ms until it finishes. The installer is launched only when updater.isForceUpdate() is true;
	 * otherwise the method returns and main exits. Windows and Unix-like systems exec the download
	 * directly. Other systems either show the file's folder or, for a .app.jar, unjar it and run
	 * the application stub inside. Failures lead the user to the file or to the download page, so
	 * this method does not throw.
	 */
	private void downloadAndRunInstaller(Updater updater, File targetFolderForInstaller, File fullPathToInstallerFileName, String destinationUrl, String messageCaption, String updaterBootFolder) {
		
		// Only read when debugLogging is on, so it stays 0 otherwise.
		long startMillis = 0;
		if(debugLogging) {
			startMillis = System.currentTimeMillis();
		}
		displayProgressDialog(messages.getString("downloading.vs2go.jars.title"), messageCaption, 0);
		updater.startInstaller(targetFolderForInstaller, fullPathToInstallerFileName, destinationUrl, messageCaption);
		while(!updater.isInstallerFinished()) {
			try {
				Thread.sleep(250);
			}
			catch(InterruptedException ex) {
				System.err.println("InterruptedException [" + ex.getMessage() + "]");
			}
		}
		if(debugLogging) {
			long elapsedTime = System.currentTimeMillis() - startMillis;
			// Integer division reports whole seconds. For example, 12345 ms prints 12.
			System.out.println("Time to fetch installer binary [" + elapsedTime / 1000 + "] seconds");
		}
		
		// A .app.jar download keeps the progress dialog open, because the unjar step below still
		// shows busy state in it and closes it itself.
		if(!fullPathToInstallerFileName.getName().endsWith(".app.jar")) {
			closeDialogs();
		}
		
		// launch installer
		if(updater.isForceUpdate()) {
			
			// With a boot folder, the installer gets two arguments, for example
			// "/home/u/dl/setup.sh" and "-Dsuggested.installation.directory=/media/boot". main
			// passes the boot directory path here, so the two-element form is what main produces.
			String[] binArgs = new String[1];
			if(updaterBootFolder != null) {
				binArgs = new String[2];
				binArgs[0] = fullPathToInstallerFileName.getAbsolutePath();
				binArgs[1] = "-Dsuggested.installation.directory=" + updaterBootFolder;
			}
			else {
				binArgs = new String[1];
				binArgs[0] = fullPathToInstallerFileName.getAbsolutePath();
			}
			
			if(debugLogging) {
				for(int i = 0; i < binArgs.length; i++) {
					System.out.println("binArgs [" + i + "] [" + binArgs[i] + "]");
				}
			}
			try {
				// Used only in the log lines.
				String os = OSUtils.getOs();
				// make the downloaded installer executable
				if(!OSUtils.isWindows() && !fullPathToInstallerFileName.getName().endsWith(".app.jar")) {
					String[] chmodExecuteableArgs = new String[3];
					chmodExecuteableArgs[0] = "chmod";
					chmodExecuteableArgs[1] = "755";
					chmodExecuteableArgs[2] = fullPathToInstallerFileName.getAbsolutePath();
					if(debugLogging) { System.out.println("Calling Runtime.getRuntime().exec( " + chmodExecuteableArgs[0] + " " + chmodExecuteableArgs[1] + " " + chmodExecuteableArgs[2] + " ) on OS [" + os + "]..."); }
					// waitFor makes sure the permission change has finished before the file is
					// executed further down.
					Runtime.getRuntime().exec(chmodExecuteableArgs).waitFor();
					if(debugLogging) { System.out.println("Calling Runtime.getRuntime().exec( " + chmodExecuteableArgs[0] + " " + chmodExecuteableArgs[1] + " " + chmodExecuteableArgs[2] + " ) on OS [" + os + "]... Done!"); }
					try {
						Thread.sleep(1000); // pause once chmod has completed
					}
					catch(InterruptedException chmodWaitTimeException) {
					}
				}
				
			    // An extra second before launch on every platform, in addition to the pause after
			    // chmod.
			    try {
			    	Thread.sleep(1000);
				}
				catch(InterruptedException startInstallerWaitTimeException) {
				}
				
			    // Windows and Unix-like systems run the installer directly. Unix users are first
			    // told, in a blocking dialog, where the file was saved.
			    if(OSUtils.isWindows() || OSUtils.isUnices()) {
			    	// on Unices, make user aware of the location of the downloaded installer
			    	if(OSUtils.isUnices()) {
			    		showInfoMessage(MessageFormat.format(messages.getString("downloader.to.be.found.here.msg"), new Object[]{fullPathToInstallerFileName.getAbsolutePath()}), messages.getString("downloader.to.be.found.here.title"));
			    	}
			    	if(debugLogging) { System.out.println("Calling Runtime.getRuntime().exec( " + fullPathToInstallerFileName.getAbsolutePath() + " ) on OS [" + os + "]..."); }
					// Not waited on. After this method returns, main reaches System.exit(0) and
					// the installer keeps running on its own.
					Runtime.getRuntime().exec(binArgs);
					if(debugLogging) { System.out.println("Calling Runtime.getRuntime().exec( " + fullPathToInstallerFileName.getAbsolutePath() + " ) on OS [" + os + "]... Done!"); }
			    }
				else {
					// Any OS that is neither Windows nor Unix-like lands here. A plain download is
					// shown in its folder instead of being run.
					if(!fullPathToInstallerFileName.getName().endsWith(".app.jar")) {
						String folderToOpen = "file://" + fullPathToInstallerFileName.getParentFile().getAbsolutePath();
						showInfoMessage(MessageFormat.format(messages.getString("downloader.to.be.found.here.msg"), new Object[]{fullPathToInstallerFileName.getAbsolutePath()}), messages.getString("downloader.to.be.found.here.title"));
						if(debugLogging) { System.out.println("Attempting to display downloaded file's parenty directory listing [" + folderToOpen + "]..."); }
						BareBonesBrowserLaunch.openURL(folderToOpen);
						if(debugLogging) { System.out.println("Attempting to display downloaded file's parenty directory listing [" + folderToOpen + "]... Done!"); }
					}
					else { 
						// the OS X installer arrives as a jar and has to be unjarred first
						try {
							// display "in progress" message
							setBusyState(true);

							if(debugLogging) { System.out.println("Preparing to unjar downloaded updater for OSX"); }
							// The timestamp name gives each unjar a fresh directory under the
							// download folder. The leading separator in the child name still
							// resolves inside targetFolderForInstaller.
							File tempUnjarringDirectory = new File(targetFolderForInstaller, File.separator + System.currentTimeMillis());
							if(debugLogging) { System.out.println("tempUnjarringDirectory [" + tempUnjarringDirectory.getAbsolutePath() + "]"); }
							// mkdir also returns false when the directory already exists. Either
							// way the IOException leads to the catch below, which offers the
							// download page.
							if(!tempUnjarringDirectory.mkdir()) {
								String unableToCreateTempMessage = "Unable to create temp directory for unjarring installer [" + tempUnjarringDirectory.getAbsolutePath() + "]";
								System.err.println(unableToCreateTempMessage);
								throw new IOException("Unable to set up installer");
							}
							if(debugLogging) { System.out.println("Unjarring downloaded updater for OSX [" + fullPathToInstallerFileName.getAbsolutePath() + "]..."); }
							JarUtil.setDebug(debugLogging);
							JarUtil.unjar(fullPathToInstallerFileName.getAbsolutePath(), tempUnjarringDirectory.getAbsolutePath());
							if(debugLogging) { System.out.println("Unjarring downloaded updater for OSX [" + fullPathToInstallerFileName.getAbsolutePath() + "]...Done!"); }
							
							// set appropriate permissions
							String[] chmodRecursiveModificationCommandString = new String[4];
							chmodRecursiveModificationCommandString[0] = "chmod";
							chmodRecursiveModificationCommandString[1] = "-R";
							chmodRecursiveModificationCommandString[2] = "755";
							chmodRecursiveModificationCommandString[3] = tempUnjarringDirectory.getAbsolutePath();
							if(debugLogging) { System.out.println("Calling 'chmod -R 755 " + tempUnjarringDirectory.getAbsolutePath() + "' ..."); }
							// Recursive 755 makes the unjarred stub executable. waitFor plus the
							// 2-second pause lets the change finish before the launch.
							Runtime.getRuntime().exec(chmodRecursiveModificationCommandString).waitFor();
							if(debugLogging) { System.out.println("Calling 'chmod -R 755 " + tempUnjarringDirectory.getAbsolutePath() + "' ... Done!"); }
							
							// pause once 'chmod' has completed
							try {
								Thread.sleep(2000);
							}
							catch(InterruptedException chmodWaitTimeException) {
							}
							
							// display "not in progress" message
							setBusyState(false);
							
							// pause
							try { Thread.sleep(500); } catch(InterruptedException ex) { }
							
							// remove progress dialog
							closeDialogs();
							
							// exactly one application folder is expected in the unjarred installer
							File[] candidates = tempUnjarringDirectory.listFiles(new AppDirectoryFilter());
							if(candidates.length != 1) {
								System.err.println("Too many, or too few, OS X application folders present. Candidates array length [" + candidates.length + "]");
								throw new Exception();
							}
							
							// start the unjarred installer
							String macApplicationInstallerBinary = serverVersionProps.getProperty("osx.unjarred.installer.suffix", "Contents/MacOS/JavaApplicationStub").trim();
							// Only the executable is replaced. With main's non-null boot folder,
							// binArgs[1] still carries the suggested installation directory.
							binArgs[0] = new File(candidates[0], macApplicationInstallerBinary).getAbsolutePath();
							if(debugLogging) { System.out.println("Calling Runtime.getRuntime().exec( " + binArgs[0] + " " + binArgs[1] + " )..."); }
							Runtime.getRuntime().exec(binArgs);
							if(debugLogging) { System.out.println("Calling Runtime.getRuntime().exec( " + binArgs[0] + " " + binArgs[1] + " )... Done!"); }
						}
						catch(Exception installerUnjarringException) {
							closeDialogs();
							// The install-set properties supply the page. A default URL is used
							// when the key is missing.
							String url = installSetProps.getProperty("installer.download.page.url", "https://www.britelio.com/start/downloads.html").trim();
							promptOpenDownloadPage(url);
						}
					}
				}
			}
			catch(Exception exec4InstallerException) {
				closeDialogs();
				System.err.println("Unable to start or display installer [" + binArgs[0] + "] for the following reason [" + exec4InstallerException.getMessage() + "]");
				// at least the user knows and can try to run installer themselves if needs be...
				showInfoMessage(MessageFormat.format(messages.getString("downloader.to.be.found.here.msg"), new Object[]{fullPathToInstallerFileName.getAbsolutePath()}), messages.getString("downloader.to.be.found.here.title"));
				try {
					// The folder is opened only on Windows and OS X; on Unix the message dialog
					// above is the only pointer.
					if(OSUtils.isWindows() || OSUtils.isOSX()) {
						String folderToOpen = "file://" + fullPathToInstallerFileName.getParentFile().getAbsolutePath();
						if(debugLogging) { System.out.println("Attempting to display downloaded file's parenty directory listing [" + folderToOpen + "]..."); }
						BareBonesBrowserLaunch.openURL(folderToOpen);
						if(debugLogging) { System.out.println("Attempting to display downloaded file's parenty directory listing [" + folderToOpen + "]... Done!"); }
					}
				}
				catch (Exception folderDisplayException) {
					// downloaded installer cannot be run, and its directory can't be displayed
					System.err.println("Unable to display contents of directory on Windows or OSX [" + exec4InstallerException.getMessage() + "]");
				}
			}
		}
	}
	
	

	/**
	 * Shows the progress dialog, starts the jar download on the Updater, and polls every 250 ms
	 * until it finishes. The Updater's restart-required flag is the return value, and main treats
	 * true as success and launches the binary. When it is true, the server version properties are
	 * written over the local version file, so the next start sees the new version. The progress
	 * dialog is closed on every path before returning.
	 */
	private boolean downloadAndApplyJars(Updater updater, File installDir, File libDir, File etcDir, String etcDirName, String appLibDirName) {
		
		long startMillis = 0;
		if(debugLogging) {
			startMillis = System.currentTimeMillis();
		}
		displayProgressDialog(messages.getString("downloading.vs2go.jars.title"), messages.getString("downloading.vs2go.jars.caption"), 0);
		updater.startDownload(installDir, libDir, etcDir, etcDirName);
		while(!updater.isDownloadFinished()) {
			try {
				Thread.sleep(250);
			}
			catch(InterruptedException ex) {
				System.err.println("InterruptedException [" + ex.getMessage() + "]");
			}
		}
		if(debugLogging) {
			long elapsedTime = System.currentTimeMillis() - startMillis;
			// Unlike downloadAndRunInstaller, this prints raw milliseconds.
			System.out.println("Time to fetch jar(s) [" + elapsedTime + "]");
		}
		
		boolean restartRequired = updater.isRestartRequired();
		
		if(restartRequired) {		
			// update local version properties file with the server version properties
			String vs2UpdaterPropertiesFilePath = Updater.getPathToLocalVersionProperties(appLibDirName, localVersionFile.getAbsolutePath());
			File localVersionPropertiesFile = new File(vs2UpdaterPropertiesFilePath);
			try {
				IOUtil.writePropertiesToFile(serverVersionProps, localVersionPropertiesFile);
			}
			catch (IOException propsException) {
				System.err.println("Unable to update local version properties [" + propsException.getMessage() + "]");
				// A failed write is reported as unimportant: handlePostableException is called
				// with exit false, and the method still returns true.
				final String postDialogMessage = MessageFormat.format(messages.getString("updater.unimportant.bug.posting.prompt.msg"), new Object[]{propsException.getMessage(), appName});
				final String postDialogCaption = messages.getString("updater.unimportant.bug.posting.prompt.title");
				String details = IOUtil.getStackTrace(propsException);

				// ask user for bug posting
				handlePostableException(postDialogMessage, postDialogCaption, details, false);
			}
		}
		
		closeDialogs();
		return restartRequired;
	}




	/**
	 * Asks whether to open the manual download page, with button 1 focused. If the browser cannot
	 * start, the message includes the URL so the user can open it by hand.
	 */
	private void promptOpenDownloadPage(String pathToAutoUpdateUrl) {
		String mainQuestionPrompt = MessageFormat.format(messages.getString("application.updating.unsuccessful.prompt"), new Object[]{appName});
		boolean wantsToOpenDownloadPage = askConfirmation(mainQuestionPrompt, messages.getString("application.updating.unsuccessful.title"), 1, false);
		if(wantsToOpenDownloadPage) {
			try {
				BareBonesBrowserLaunch.openURL(pathToAutoUpdateUrl);
			}
			catch (BrowserLaunchException openUrlException) {
				System.err.println("Unable to openURL for downloadPageUrl [" + pathToAutoUpdateUrl + "] [" + openUrlException.getMessage() + "]");
				String finalMessage = MessageFormat.format(messages.getString("unable.to.start.browser.msg"), new Object[]{openUrlException.getMessage(), pathToAutoUpdateUrl});
				showWarningMessage(finalMessage, messages.getString("unable.to.start.browser.title"));
			}
		}
	}

	
	
	
	
	/**
	 * Builds one report text from the caption, the details, the sorted system properties, the four
	 * property sets, and the contents of the stdout and stderr log files, then asks the user
	 * whether to post it. With exit true, the JVM ends whether or not the user submits. With exit
	 * false and no submission, the method returns, and after a submission it returns once sending
	 * has finished.
	 */
	public final void handlePostableException(String message, final String caption, String details, boolean exit) {
		if(debugLogging) { System.out.println("doConditionalHandlingOfPostableException() called..."); }
		
		// collect necessary debugging data for display in bug reporter entry area
		StringBuffer buf = new StringBuffer(16000);
		buf.append(caption).append(IOUtil.NL).append(IOUtil.NL);
		buf.append(details).append(IOUtil.NL).append(IOUtil.NL);
		buf.append(IOUtil.getSortedSystemProperties()).append(IOUtil.NL).append(IOUtil.NL);
		buf.append(IOUtil.getSortedProperties(startupProps, "Startup Properties")).append(IOUtil.NL).append(IOUtil.NL);
		buf.append(IOUtil.getSortedProperties(installSetProps, "Install Set Properties")).append(IOUtil.NL).append(IOUtil.NL);
		buf.append(IOUtil.getSortedProperties(localVersionProps, "Local Version Properties")).append(IOUtil.NL).append(IOUtil.NL);
		buf.append(IOUtil.getSortedProperties(serverVersionProps, "Server Version Properties")).append(IOUtil.NL).append(IOUtil.NL);
		File stdOutFile = new File(startupProps.getProperty("std2.out.log", "").trim());
		buf.append("##############################################################################").append(IOUtil.NL);
		buf.append("# std out log [" + stdOutFile.getAbsolutePath() + "]").append(IOUtil.NL);
		buf.append("##############################################################################").append(IOUtil.NL).append(IOUtil.NL);
		// Flushing before the read lets buffered output reach the log file when stdout is
		// redirected there.
		System.out.flush();
		try {
			// A missing or unreadable stdout log becomes a stack trace in the report instead of
			// aborting it.
			String stdOutLogContents = IOUtil.readStringFromFile(stdOutFile);
			buf.append(stdOutLogContents);
		}
		catch(IOException readException) {
			buf.append("Unable to read stdout log: " + IOUtil.getStackTrace(readException));
		}
		buf.append(IOUtil.NL);
		System.err.flush();
		File stdErrFile = new File(startupProps.getProperty("err2.out.log", "").trim());
		buf.append("##############################################################################").append(IOUtil.NL);
		buf.append("# std err log [" + stdErrFile.getAbsolutePath() + "]").append(IOUtil.NL);
		buf.append("##############################################################################");
		// Unlike the stdout log, the stderr log is only read when the file exists. Otherwise only
		// its header is included.
		if(stdErrFile.exists()) {			
			buf.append(IOUtil.NL).append(IOUtil.NL);
			try {
				buf.append(IOUtil.readStringFromFile(stdErrFile));
			}
			catch(IOException readException) {
				buf.append("Unable to read stderr log: " + IOUtil.getStackTrace(readException));
			}
		}
		
		// display stack trace and collected data to user for posting
		if(debugLogging) { System.out.println("Preparing to call userConfirmsBugPostingDialog()..."); }
		// The dialog shows 20 rows of the report with button 1 preselected. Confirming also stores
		// the reporter's e-mail.
		boolean submitRequested = doUserConfirmsBugPostingDialog(buf, 20, 1, caption, message);
		if(submitRequested) {
			submitBugReport("Updater2 Bug [" + caption + "] from [" + reporterEmail + "]", buf.toString(), exit);
		}
		else if(exit) {
			if(debugLogging) { System.out.println("User does NOT want to submit bug report exitUponCompletion [" + exit + "]"); }
		}
		else {
			return;
		}
		// Reached after a submission, because submitBugReport blocks until the sender finishes, or
		// after a declined report when exit is set.
		if(exit) {
			System.exit(0);
		}
	}



	/**
	 * Shows the collected bug report data and asks the user whether to submit it.
	 * Stores the reporter's e-mail address when the user confirms.
	 */
	private boolean doUserConfirmsBugPostingDialog(StringBuffer details, int visibleRows, int defaultButton, String title, String prompt) {
		if(debugLogging) { System.out.println("userConfirmsBugPostingDialog() called"); }
		
		ConfirmationDialog2 dialog = new ConfirmationDialog2(this, true);
		dialog.setSize(600, 300);
		dialog.selectButton(defaultButton);
		dialog.setTitle(title);
		dialog.setMessage(prompt);
		dialog.setLog(details);
		dialog.setVisibleRows(visibleRows);
		dialog.setDebug(debugLogging);
	    Dimension size = UpdaterAndLauncher2.getDialogScreenSize();
	    dialog.setLocation((size.width / 2) - (dialog.getWidth() / 2), (size.height / 2) - (dialog.getHeight() / 2));
		dialog.setVisible(true);
		boolean confirmed = false;
		if(dialog.getResult() == 1) {
			confirmed = true;
			// Kept on the frame so that handlePostableException can put it in the subject line
			// right after this dialog closes.
			reporterEmail = dialog.getEmail();
		}
		dialog.dispose();
		return confirmed;
	}




	/**
	 * Runs BugReportSender as a separate thread at minimum priority, and blocks the caller by
	 * polling getFinished every 250 ms. exitUponCompletion is passed on to the sender.
	 */
	private void submitBugReport(String subject, String issue, boolean exitUponCompletion) {
		
		BugReportSender brs = new BugReportSender(this, this, subject, issue, exitUponCompletion);
		brs.setPriority(Thread.MIN_PRIORITY);
		brs.start();
		
		// poll until the bug report sender is done
		long pollMillis = 250;
		while(!brs.getFinished()) {
			if(debugLogging) { System.out.println("Waiting [" + pollMillis + "]ms to finish up..."); }
			try {Thread.sleep(pollMillis); } catch(InterruptedException ex) { System.err.println("InterruptedException thrown while waiting for bug poster to finish up [" + ex.getMessage() + "]"); }
		}
		
	}



	/**
	 * Fills in the mail fields of a bug report.
	 */
	void fillBugReportMail(VaultletMailData mail, String subject, String recipient, long senderId, String senderAddress, String senderName) throws Exception {
		// One clock reading is used for all three timestamps, so creation, access and modification
		// times are equal.
		long now = System.currentTimeMillis();
		mail.setCreationMillis(now);
		mail.setLastAccessMillis(now);
		mail.setModificationMillis(now);
		mail.setContentType("text/plain; charset=UTF-8;");
		if(debugLogging) { System.out.println("mail's charset [" + mail.getContentType() + "]"); }
		mail.setRefersToId(0L);
		mail.setRecipient(recipient);
		mail.setStatusId(0);
		mail.setDestinationId(2L);
		mail.setOriginId(1L);
		mail.setSenderId(senderId);
		// The single recipient fills both the To list and the system recipients.
		String[] recipients = {recipient};
		mail.setTos(recipients);
		// Cc, Bcc and reply-to fields get empty arrays, not null.
		String[] none = new String[0];
		MailNameUtil.setToNamesEncoded(mail, new String[]{""}, "UTF-8");
		mail.setCcs(none);
		mail.setCcNames(none);
		mail.setBccs(none);
		mail.setBccNames(none);
		mail.setReplyToNames(none);
		mail.setReplyTos(none);
		mail.setTypeId(0);
		// The subject is stored as Base64 of its UTF-8 bytes. Base64 output is ASCII, so the
		// String conversion is lossless; for example, "Hi" becomes "SGk=".
		mail.setSubject(new String(Base64.encode(subject.getBytes("UTF-8")), "UTF-8"));
		mail.setSystemRecipients(recipients);
		mail.setFroms(new String[]{senderAddress});
		// Sender addresses and names are each single-element arrays built from the arguments.
		MailNameUtil.setFromNamesEncoded(mail, new String[]{senderName}, "UTF-8");
		mail.setScopeControl(false);
		mail.setReceiptRequested(false);
		mail.setExpirationMillis(0L);
		mail.setSelfDestructMillis(0L);
		mail.setMaxViews(0);
	}



	/**
	 * 
	 * @param args relativePathToBinaryWithoutSuffix, appLibDirName, appPrefixForPropertiesFiles
	 */
	public static void main(String[] args) {
		// Loaded here, independent of any frame, so the catch blocks below can read strings even
		// when frame creation failed.
		ResourceBundle messages = ResourceBundle.getBundle("UpdaterBundle");
		String appName = "";
		UpdaterAndLauncher2 frame = null;
		// updaterProps starts as an empty Properties, so error frames built before it is loaded
		// still get a non-null properties object.
		Properties serverVersionProps = null, updaterProps = new Properties();
		try {
			// The three arguments are the binary path relative to the boot directory, the name of
			// the application's lib subdirectory, and the prefix of its properties files.
			if(args.length != 3) {
				throw new UpdateException("Usage: UpdaterAndLauncher2 {relativePathToBinaryWithoutSuffix} {appLibDirName} {appPrefixForPropertiesFiles}");
			}
			
			// nice GUI look across OSes
			try {
				// Because && binds tighter than ||, the native look and feel is used on OS X with
				// any Java version, and on Vista, XP or 7 only when the Java version is 1.6 or
				// later. Every other case gets the cross-platform look, and a failure here is only
				// logged.
				if(OSUtils.isEqualToOrGreaterThanVersion(1.6f) && (OSUtils.isWindowsVista() || OSUtils.isWindowsXP() || OSUtils.isWindows7()) || OSUtils.isOSX()) {
					String lookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
					System.out.println("Loading nativeLookAndFeelClassName() [" + lookAndFeelClassName + "]...");
					UIManager.setLookAndFeel(lookAndFeelClassName);
					System.out.println("Loading nativeLookAndFeelClassName() [" + lookAndFeelClassName + "]... Done!");
				}
				else {
					String lookAndFeelClassName = UIManager.getCrossPlatformLookAndFeelClassName();
					System.out.println("Loading crossPlatformLookAndFeelClassName() [" + lookAndFeelClassName + "]...");
					UIManager.setLookAndFeel(lookAndFeelClassName);
					System.out.println("Loading crossPlatformLookAndFeelClassName() [" + lookAndFeelClassName + "]... Done!");
				}
			}
			catch (Exception lookAndFeelEx) {
				System.err.println("Unable to load appropriate platform LnF in main( ... )");
				lookAndFeelEx.printStackTrace();
			}
			
			// user.dir is boot disk, or boot media, base directory
			String bootDirectoryString = System.getProperty("user.dir");
			File bootDirectory = new File(bootDirectoryString);
			
			// The Java home values are only printed in the parameter dump.
			String javaHomeString = new File(System.getProperty("java.home")).getAbsolutePath();
			File javaHomeDir = new File(javaHomeString);
			File javaHomeDirectoryParent = javaHomeDir.getParentFile();
			
			String appLibDirName = args[1];
			String localPropertiesPrefixName = args[2];
			
			// location on boot media of the local version properties
			String localVersionPropertiesPath = new File(bootDirectory, "conf" + File.separator + localPropertiesPrefixName + "-updater.properties").getAbsolutePath();
			System.out.println("localVersionPropertiesPath [" + localVersionPropertiesPath + "]");
			
			// location on boot media of: installSetProperties
			File localInstallSetPropertiesFile = new File(bootDirectory, "conf/installer.properties");
			
			// this configuration editor
			File configurationEditorPropertiesFile = new File(bootDirectory, "conf/configuration-editor.properties");
			
			String pathToFileOnServerTemplate = "https://{0}/vs2go/{1}-updater.properties";
			// Updater derives the path where an earlier jar update stored server properties. If
			// that file exists, it wins over the shipped one.
			File localVersionPropertiesFile = new File(Updater.getPathToLocalVersionProperties(appLibDirName, localVersionPropertiesPath));
			System.out.println("localPropertiesCandidate [" + localVersionPropertiesFile.getAbsolutePath() + "]");
			Properties localVersionProps;
			if(localVersionPropertiesFile.exists()) {
				System.out.println("starting toaster with properties [" + localVersionPropertiesFile.getAbsolutePath() + "]");
				localVersionProps = IOUtil.loadPropertiesFile(localVersionPropertiesFile);
			}
			else {
				// first run: use the original properties
				System.out.println("starting toaster with original properties [" + localVersionPropertiesPath + "]");
				localVersionProps = IOUtil.loadPropertiesFile(new File(localVersionPropertiesPath));
			}
			// Missing key gives an empty name, which still formats into messages.
			appName = localVersionProps.getProperty("app.name.human.readable", "");
			
			// load initial deploy configuration data
			Properties localInstallSetProperties = IOUtil.loadPropertiesFile(localInstallSetPropertiesFile);
			String downloadPageUrl = localInstallSetProperties.getProperty("installer.download.page.url", "https://www.britelio.com/start/downloads.html").trim();
			
			// The editor file is created on first run. If creation fails, the frame is told later
			// that the configuration cannot be written, and the run continues. An IOException from
			// createNewFile goes to the IOException handler.
			boolean configWritable = true;
			if(!configurationEditorPropertiesFile.exists()){
				System.out.println("creating user's update configuration file...");
				if(!configurationEditorPropertiesFile.createNewFile()) {
					configWritable = false;
					System.out.println("creating user's update configuration file...UNABLE TO CREATE FILE!");
				}
				else {
					System.out.println("creating user's update configuration file...Done!");
				}
			}
			TLProperties userConfig = new TLProperties(configurationEditorPropertiesFile);
			userConfig.loadFromFile();
			
			// The preference string is copied as-is into java.net.useSystemProxies, with "false"
			// when the key is missing.
			String vs2ProxyConfig = userConfig.getProperty("use.system.proxy.settings", "false");
			try {
				System.out.println("Setting java.net.useSystemProxies=[" + vs2ProxyConfig + "]...");
				System.setProperty("java.net.useSystemProxies", vs2ProxyConfig);
				System.out.println("Setting java.net.useSystemProxies=[" + vs2ProxyConfig + "]... Done!");
			}
			catch(SecurityException securityException) {
				System.err.println("Exception setting java.net.useSystemProxies=[" + vs2ProxyConfig + "]: " + securityException.getMessage());
				// A throwaway minimal frame asks whether to continue without the proxy setting. It
				// is dropped afterwards so a full frame can be built later.
				frame = new UpdaterAndLauncher2(new Properties(), appName);
				String proxyWarningError = messages.getString("unl.proxy.error.msg");
				String caption = messages.getString("unl.proxy.error.title");
				boolean wantsToContinue = frame.askConfirmation(proxyWarningError, caption, 0, false);
				frame = null;
				if(!wantsToContinue) {
					// Declining is signalled with VaultletMailException, whose handler below exits
					// with -1 without further dialogs.
					throw new VaultletMailException();
				}
			}

			String vs2goServerName = userConfig.getProperty("vs2go.server.name", "production.britelio.com");
			String pathToFileOnServer = MessageFormat.format(pathToFileOnServerTemplate, new Object[]{vs2goServerName, localPropertiesPrefixName});
			
			// Each server name has its own defaults file under conf, for example
			// conf/s.example.org-updater.properties.
			String updaterPropertiesFilePath = MessageFormat.format("conf/{0}-updater.properties", new Object[]{vs2goServerName});
			File updaterPropertiesFile = new File(bootDirectory, updaterPropertiesFilePath);
			
			String appStartupPropertiesUrlTemplate = "https://{0}/vs2go/{1}.properties";
			// Built the same way as the server version URL but without "-updater". It is passed to
			// the launched binary.
			String appStartupPropertiesUrl = MessageFormat.format(appStartupPropertiesUrlTemplate, new Object[]{vs2goServerName, localPropertiesPrefixName});
			
			// load default properties values file from boot media
			updaterProps = IOUtil.loadPropertiesFile(updaterPropertiesFile);
			
			// cross check with server to see if updates are required
			HTTPGetter httpGetter = new HTTPGetter();
			System.out.println("Attempting to get [" + pathToFileOnServer + "]...");
			// A connection failure here is handled by the UnableToOpenHttpConnectionException
			// handler, which warns and exits with -1.
			serverVersionProps = httpGetter.getPropertiesFile(pathToFileOnServer);
			System.out.println("Attempting to get [" + pathToFileOnServer + "]... Done!");
			
			// updaterProps becomes the frame's startupProps, so bug reports include it and take
			// their log file paths from it.
			frame = new UpdaterAndLauncher2(updaterProps, userConfig, localVersionProps, localInstallSetProperties, serverVersionProps, new File(localVersionPropertiesPath), appName);
			frame.configWritable = configWritable;
			// Forced on for every run, so each step below prints its trace.
			frame.debugLogging = true;

			Updater updater = new Updater(localVersionProps, localInstallSetProperties, serverVersionProps, appLibDirName, frame);
			updater.setVerbose(true);
			
			// The application's jars live in lib/<appLibDirName> under the boot directory.
			String pathToApplicationsLibDir = new File(bootDirectory, "lib" + File.separator + appLibDirName).getAbsolutePath();

			System.out.println("pathToApplicationsLibDir [" + pathToApplicationsLibDir + "]");
			String originalPathToExecutable = new File(bootDirectory, args[0]).getAbsolutePath();
			
			String etcDirRelativePath = ".install4j";
			File updatedJarsFinalDestinationDirectory = Updater.getTargetFile(pathToApplicationsLibDir);
			File updatedJarsTempDirectory = Updater.getTempFolder();
			// destination for suitable jars, no matter the OS or the means of installation
			File libDir = new File(pathToApplicationsLibDir);
			File originalEtcDirectory = new File(bootDirectory, etcDirRelativePath);
			
			String binaryServer =  serverVersionProps.getProperty("installer.binary.server.url");
			
			String detailsUrl = updaterProps.getProperty("details.url", "https://www.britelio.com/support/update-details.html");
			
			String whatsNewUrl = updaterProps.getProperty("whatsnew.url", "https://www.britelio.com/products/whatsnew.html");

			// display parameters
			System.out.println("                            bootDirectoryString [" + bootDirectoryString + "]");
			System.out.println("                                  bootDirectory [" + bootDirectory.getAbsolutePath() + "]");
			System.out.println("                                 javaHomeString [" + javaHomeString + "]");
			System.out.println("                                    javaHomeDir [" + javaHomeDir.getAbsolutePath() + "]");
			System.out.println("                                 javaHomeParent [" + javaHomeDirectoryParent.getAbsolutePath() + "]");
			System.out.println("                     localVersionPropertiesPath [" + localVersionPropertiesPath + "]");
			
			System.out.println("localInstallSetPropertiesFile.getAbsolutePath() [" + localInstallSetPropertiesFile.getAbsolutePath() + "]");
			System.out.println("             serverVersionPropertiesUrlTemplate [" + pathToFileOnServerTemplate + "]");
			System.out.println("                     serverVersionPropertiesUrl [" + pathToFileOnServer + "]");
			System.out.println("                                  appLibDirName [" + appLibDirName + "]");
			System.out.println("                       originalPathToExecutable [" + originalPathToExecutable + "]");
			System.out.println("                  updater.isBootMediaWritable() [" + Updater.canWriteLogDir() + "]");
			System.out.println("           updatedJarsFinalDestinationDirectory [" + updatedJarsFinalDestinationDirectory.getAbsolutePath() + "]");
			System.out.println("                       updatedJarsTempDirectory [" + updatedJarsTempDirectory.getAbsolutePath() + "]");
			System.out.println("                           relativePathToEtcDir [" + etcDirRelativePath + "]");
			System.out.println("                           originalEtcDirectory [" + originalEtcDirectory.getAbsolutePath() + "]");
			System.out.println("                                   binaryServer [" + binaryServer + "]");
			System.out.println("           updater.isInstallSetUpdateOptional() [" + updater.isInstallSetUpdateOptional() + "]");
			System.out.println("            updater.isLocalJarVersionUpToDate() [" + updater.isLocalJarVersionUpToDate() + "]");
			System.out.println("      updater.isLocalJarVersionUpdateOptional() [" + updater.isLocalJarVersionUpdateOptional() + "]");
			System.out.println("                   updater.getReasonForUpdate() [" + updater.getUpdateType() + "]");
			System.out.println("       updater.isInstallSubsetVersionUpToDate() [" + updater.isInstallSetCompatible() + "]");
			System.out.println(" updater.isInstallSubsetVersionUpdateOptional() [" + updater.isSubsetUpdateOptional() + "]");
			System.out.println("          configurationEditorPropertiesFilePath [conf/configuration-editor.properties]");
			System.out.println("              configurationEditorPropertiesFile [" + configurationEditorPropertiesFile.getAbsolutePath() + "]");
			System.out.println("                          updaterPropertiesFile [" + updaterPropertiesFile.getAbsolutePath() + "]");
			System.out.println("                                     detailsUrl [" + detailsUrl + "]");
			System.out.println("                        appStartupPropertiesUrl [" + appStartupPropertiesUrl + "]");
			System.out.println("                           appNameHumanReadable [" + appName + "]");
			
			
			// guarantee the download folder exists
			File userHomeDirectory = new File(System.getProperty("user.home") + File.separator + "britelio");
			IOUtil.validatePath(userHomeDirectory);
			
			
			// These versions are only used as arguments in the prompt messages.
			String installSetVersion = updater.getInstallSetVersion();
			String updaterVersion = updater.getLocalJarVersion();
			String updaterLatestVersion = updater.getRemoteJarVersion();
			// `break update` skips to System.exit(0) after the block without launching anything.
			// Branches that launch never reach the break, because launchBinary exits or throws.
			update: {
				// First branch: the whole install set must be replaced by a full installer. The
				// next branch updates jars, and the final else runs a partial updater.
				if(!updater.isInstallSetUpdateOptional()) { // EOL update
					System.out.println("Entire local installation has EOL'd");
					
					// 1. entire install set EOL update processing...
					// 1.1 calculate preferences
					String eolConfigurationChoice = userConfig.getProperty("major.mandatory.update", "stop.timer.and.wait").trim();
					// Compared case-insensitively against the exact preference text, so only that
					// spelling selects skipping.
					boolean userPrefersToSkipUnimportantEolUpdates = eolConfigurationChoice.equalsIgnoreCase("skip.all.except.security.and.compatability.update");
					System.out.println("eolConfigurationChoice [" + eolConfigurationChoice + "]");
					System.out.println("userPrefersToSkipUnimportantEolUpdates [" + userPrefersToSkipUnimportantEolUpdates + "]");

					// 1.2 how important is the update?
					String eolMotivation = serverVersionProps.getProperty("install.set.eol.motivation", "none").trim();
					// indexOf is case-sensitive. For example, "security-fix" counts as important,
					// but "Security" does not.
					boolean eolUpdateIsImportant = (eolMotivation.indexOf("security") > -1 || eolMotivation.indexOf("compatibility") > -1);
					System.out.println("eolMotivation [" + eolMotivation + "]");
					System.out.println("eolUpdateIsImportant [" + eolUpdateIsImportant + "]");
					
					// 1.3 automatic update preference
					boolean userPrefersAutomaticUpdate = eolConfigurationChoice.equalsIgnoreCase("update.automatically");
					// 1.4 should the dialog wait indefinitely for the user?
					boolean userPrefersToWaitInDialog = eolConfigurationChoice.equalsIgnoreCase("stop.timer.and.wait");
					// Users who skip unimportant updates still see important ones, with the
					// countdown disabled so the prompt waits for them.
					if(userPrefersToSkipUnimportantEolUpdates && eolUpdateIsImportant) {
						userPrefersToWaitInDialog = true;
					}
					// 1.5 skip or update
					String guiInstallSetUpdateVersion = updater.getLatestInstallSetVersion();
					if(userPrefersToSkipUnimportantEolUpdates && !eolUpdateIsImportant) {
						System.out.println("SKIPPING EOL update according to user's preference");
						frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
					}
					else {
		
						// 1.6 either ask or update automatically
						if(!userPrefersAutomaticUpdate) {
							String prompt = frame.messages.getString("generic.eol.msg");
							String caption = frame.messages.getString("eol.title");
							prompt = MessageFormat.format(prompt, new Object[]{guiInstallSetUpdateVersion, installSetVersion, appName});
							boolean wantsToUpdateInstallSet = frame.askUpdateChoice(prompt, caption, 1, false, frame.countdownSeconds, whatsNewUrl, userPrefersToWaitInDialog);
							if(!wantsToUpdateInstallSet) {
								break update;
							}
						}
		
						String caption = messages.getString("downloading.installer.caption");
						String destinationUrl = binaryServer + updater.getInstallerName();
						File targetFolderForInstaller = userHomeDirectory;
						File fullPathToInstallerFileName = new File(targetFolderForInstaller, updater.getInstallerName());
						// The boot directory is passed as the suggested installation directory for
						// the installer.
						frame.downloadAndRunInstaller(updater, targetFolderForInstaller, fullPathToInstallerFileName, destinationUrl, caption, bootDirectory.getAbsolutePath());
					}
				}
				else if(updater.isInstallSetCompatible() || updater.isSubsetUpdateOptional()) {
					if(updater.isLocalJarVersionUpToDate()) { // nothing to update
						frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
					}
					else if(!updater.isLocalJarVersionUpToDate() && updater.isLocalJarVersionUpdateOptional()) { // optional jar update
						// Both jar-update paths need the temp folder. If it cannot be created, the
						// user is told and the run ends with -1.
						if(!updater.canCreateTempFolder()) {
							showUnwritableDirectoryError(appName);
							System.exit(-1);
						}
						
						// The default "prompt.for.update" matches none of the three checks below,
						// so the dialog appears with its timer running.
						String optionalUpdateChoice = userConfig.getProperty("small.optional.update", "prompt.for.update");
						boolean userPrefersAutomaticUpdate = optionalUpdateChoice.equalsIgnoreCase("update.automatically");
						boolean userPrefersToWaitInDialog = optionalUpdateChoice.equalsIgnoreCase("stop.timer.and.wait");
						boolean userPrefersToSkipUpdate = optionalUpdateChoice.equalsIgnoreCase("skip.update");
						if(!userPrefersAutomaticUpdate) {
							if(userPrefersToSkipUpdate) {
								frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
								break update;
							}
							String prompt = MessageFormat.format(frame.messages.getString("generic.optional.binary.update.msg"), new Object[]{updaterLatestVersion, updaterVersion, appName});
							boolean wantsToUpgrade = frame.askUpdateChoice(prompt, frame.messages.getString("optional.binary.update.title"), 1, false, frame.countdownSeconds, detailsUrl, userPrefersToWaitInDialog);
							if(!wantsToUpgrade) {
								frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
								break update;
							}
						}
						// On false, the user is asked whether to start the current version, with
						// the Details button hidden and the timer running. Declining ends with -1.
						if(frame.downloadAndApplyJars(updater, updatedJarsFinalDestinationDirectory, libDir, originalEtcDirectory, etcDirRelativePath, appLibDirName)) {
							frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
						}
						else if(frame.askUpdateChoice(frame.messages.getString("generic.unable.to.complete.optional.update.nsg"), frame.messages.getString("unable.to.complete.optional.update.title"), 1, false, frame.countdownSeconds, null, false)) {
							// the optional update failed; the user chose to start the current version
							frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
						}
						else {
							System.exit(-1);
						}
					}
					else if(!updater.isLocalJarVersionUpToDate() && !updater.isLocalJarVersionUpdateOptional()) { // mandatory incremental update
						if(!updater.canCreateTempFolder()) {
							showUnwritableDirectoryError(appName);
							System.exit(-1);
						}
						
						// config...
						String incrementalUpdateConfigurationChoice = userConfig.getProperty("small.mandatory.update", "none").trim();
						boolean userPrefersToSkipUnimportantUpdates = incrementalUpdateConfigurationChoice.equalsIgnoreCase("skip.all.except.security.and.compatability.update");
						System.out.println("incrementalUpdateConfigurationChoice [" + incrementalUpdateConfigurationChoice + "]");
						System.out.println("userPrefersToSkipUnimportantIncrementalUpdates [" + userPrefersToSkipUnimportantUpdates + "]");
						
						// reason...
						String motivation = serverVersionProps.getProperty("install.subset.update.motivation", "none").trim();
						boolean updateIsImportant = (motivation.indexOf("security") > -1 || motivation.indexOf("compatibility") > -1);
						System.out.println("incrementalUpdateMotivation [" + motivation + "]");
						System.out.println("incrementalUpdateIsImportant [" + updateIsImportant + "]");
						
						// Re-reads the same key with a different default. With the key absent,
						// this gives "update.automatically", so a mandatory incremental update
						// runs without a prompt.
						String mandatoryUpdateChoice = userConfig.getProperty("small.mandatory.update", "update.automatically");
						boolean userPrefersAutomaticUpdate = mandatoryUpdateChoice.equalsIgnoreCase("update.automatically");
						boolean userPrefersToWaitInDialog = mandatoryUpdateChoice.equalsIgnoreCase("stop.timer.and.wait");
						if(userPrefersToSkipUnimportantUpdates && updateIsImportant) {
							userPrefersToWaitInDialog = true;
						}
						if(userPrefersToSkipUnimportantUpdates && !updateIsImportant) {
							System.out.println("SKIPPING incremental update according to user's preference");
							// launch original version of application without updating
							frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
						}
						else if(userPrefersAutomaticUpdate) {
							// A failed mandatory download cannot fall back to the old version. The
							// user is offered the download page and the run ends with -1.
							boolean jarDownloadSucceeded = frame.downloadAndApplyJars(updater, updatedJarsFinalDestinationDirectory, libDir, originalEtcDirectory, etcDirRelativePath, appLibDirName);
							if(jarDownloadSucceeded) {	
								frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
							}
							else {
								frame.promptOpenDownloadPage(downloadPageUrl);
								System.exit(-1);
							}
						}
						else {
							String prompt = frame.messages.getString("generic.mandatory.binary.update.msg");
							String caption = frame.messages.getString("mandatory.binary.update.title");
							prompt = MessageFormat.format(prompt, new Object[]{updaterLatestVersion, updaterVersion, appName});
							// Declining a mandatory update ends the run with 0 without launching
							// the application.
							boolean wantsToUpgrade = frame.askUpdateChoice(prompt, caption, 1, false, frame.countdownSeconds, detailsUrl, userPrefersToWaitInDialog);
							if(!wantsToUpgrade) {
								System.exit(0);
								break update;
							}
							else {
								boolean jarDownloadSucceeded = frame.downloadAndApplyJars(updater, updatedJarsFinalDestinationDirectory, libDir, originalEtcDirectory, etcDirRelativePath, appLibDirName);
								if(jarDownloadSucceeded) {
									frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
								}
								else {
									frame.promptOpenDownloadPage(downloadPageUrl);
									System.exit(-1);
								}
							}
						}
					}
					else {
						System.exit(0);
					}
				}
				else { // install subset needs a partial update
					// Partial update: the same preference logic as the full-installer branch, but
					// it uses the medium.mandatory.update key and downloads the updater file.
					System.out.println("Local installation requires *PARTIAL* update");
					
					String subsetUpdateConfigurationChoice = userConfig.getProperty("medium.mandatory.update", "stop.timer.and.wait").trim();
					boolean userPrefersToSkipUnimportantSubsetUpdates = subsetUpdateConfigurationChoice.equalsIgnoreCase("skip.all.except.security.and.compatability.update");
					System.out.println("subsetUpdateConfigurationChoice [" + subsetUpdateConfigurationChoice + "]");
					System.out.println("userPrefersToSkipUnimportantSubsetUpdates [" + userPrefersToSkipUnimportantSubsetUpdates + "]");
					
					String subsetUpdateMotivation = serverVersionProps.getProperty("install.subset.update.motivation", "none").trim();
					boolean subsetUpdateIsImportant = (subsetUpdateMotivation.indexOf("security") > -1 || subsetUpdateMotivation.indexOf("compatibility") > -1);
					System.out.println("subsetUpdateMotivation [" + subsetUpdateMotivation + "]");
					System.out.println("subsetUpdateIsImportant [" + subsetUpdateIsImportant + "]");
					
					boolean userPrefersAutomaticUpdate = subsetUpdateConfigurationChoice.equalsIgnoreCase("update.automatically");
					// should the dialog wait indefinitely for the user?
					boolean userPrefersToWaitInDialog = subsetUpdateConfigurationChoice.equalsIgnoreCase("stop.timer.and.wait");
					if(userPrefersToSkipUnimportantSubsetUpdates && subsetUpdateIsImportant) {
						userPrefersToWaitInDialog = true;
					}
					// The prompt shows the latest updater version, while the second placeholder
					// still shows the install-set version.
					String guiSubsetUpdateVersion = updater.getLatestUpdaterVersion();
					if(userPrefersToSkipUnimportantSubsetUpdates && !subsetUpdateIsImportant) {
						System.out.println("SKIPPING installer subset update according to user's preference");
						frame.launchBinary(originalPathToExecutable, appStartupPropertiesUrl);
					}
					else {
						if(!userPrefersAutomaticUpdate) {
							String prompt = frame.messages.getString("generic.mandatory.partial.update.msg");
							prompt = MessageFormat.format(prompt, new Object[]{guiSubsetUpdateVersion, installSetVersion, appName});
							boolean wantsToUpdate = frame.askUpdateChoice(prompt, frame.messages.getString("mandatory.partial.update.title"), 1, false, frame.countdownSeconds, whatsNewUrl, userPrefersToWaitInDialog);
							if(!wantsToUpdate) {
								break update;
							}
						}
						String caption = messages.getString("downloading.updater.caption");
						// Same concatenation rule as the installer URL: binaryServer must end with
						// a separator.
						String destinationUrl = binaryServer + updater.getUpdaterName();
						File targetFolderForInstaller = userHomeDirectory;
						File fullPathToInstallerFileName = new File(targetFolderForInstaller, updater.getUpdaterName());
						frame.downloadAndRunInstaller(updater, targetFolderForInstaller, fullPathToInstallerFileName, destinationUrl, caption, bootDirectory.getAbsolutePath());
					}
				}
			}
			// Reached after an installer has been started or after a break, and ends the JVM so
			// only the spawned process keeps running.
			System.exit(0);
		}
		catch (UnableToOpenHttpConnectionException httpConnEx) {
			httpConnEx.printStackTrace(System.err);
			
			// A minimal frame with empty properties is enough here, because only a warning is
			// shown before the exit with -1.
			if(frame == null) {
				frame = new UpdaterAndLauncher2(new Properties(), appName);
			}
			frame.showWarningMessage(messages.getString("unl.unable.to.connect.to.server.msg"), messages.getString("unl.unable.to.connect.to.server.title"));
			System.exit(-1);
		}
		catch (VaultletMailException cancelEx) {
			// Reached through the proxy prompt's cancel path, which exits with -1 without showing
			// a dialog.
			System.err.println("OperationCanceledException [" + cancelEx.getMessage() + "]");
			cancelEx.printStackTrace(System.err);
			System.exit(-1);
		}
		catch (UpdateFailureException launcherException) {			
			System.err.println("LauncherException [" + launcherException.getMessage() + "]");
			launcherException.printStackTrace(System.err);

			if(frame == null) {
				frame = new UpdaterAndLauncher2(updaterProps, appName);
			}
			String manualUpdateMessage = MessageFormat.format(messages.getString("unable.to.launch.msg"), new Object[]{ launcherException.getMessage(), appName });
			String manualUpdateMessageCaption = MessageFormat.format(messages.getString("unable.to.launch.title"), new Object[]{ launcherException.getMessage(), appName });
			// The bug report is offered with exit false, so after it the user is also offered the
			// workaround page before the exit with -1.
			frame.handlePostableException(manualUpdateMessage, manualUpdateMessageCaption, IOUtil.getStackTrace(launcherException), false);	
			boolean launcherTroublesWorkaroundRequested = frame.askConfirmation(messages.getString("unl.launcher.workaround.prompt.msg"), messages.getString("unl.launcher.workaround.prompt.title"), 1, false);
			if(launcherTroublesWorkaroundRequested) {
				// The workaround page comes from the server properties, with a default when the
				// key is missing.
				String workaroundUrl = serverVersionProps.getProperty("unl.unable.to.launch.url", "https://www.britelio.com/support/vaultletsuite-support-faq.html#15");
				try {
					BareBonesBrowserLaunch.openURL(workaroundUrl); 
				}
				catch (BrowserLaunchException openUrlException) {
					String finalMessage = "Unable to openURL for workaroundUrl [" + workaroundUrl + "] [" + openUrlException.getMessage() + "]";
					System.err.println(finalMessage);
					finalMessage = MessageFormat.format(messages.getString("unable.to.start.browser.msg"), new Object[]{openUrlException.getMessage(), workaroundUrl});
					frame.showWarningMessage(finalMessage, messages.getString("unable.to.start.browser.title"));
				}
			}
			System.exit(-1);
		}
		catch (InvalidPathException ipe) {
			final String pathMethodExceptionMessage = ipe.getMessage();
			System.err.println("InvalidPathException [" + pathMethodExceptionMessage + "]");
			ipe.printStackTrace(System.err);
			if(frame == null) {
				frame = new UpdaterAndLauncher2(updaterProps, appName);
			}
			
			// Offers a help page about the path that could not be validated, then exits with -1.
			boolean forumTroublesWorkaroundRequested = frame.askConfirmation(messages.getString("unl.unable.to.validate.home.path.prompt.msg"), messages.getString("unl.unable.to.validate.home.path.prompt.title"), 1, false);
			if(forumTroublesWorkaroundRequested) {
				String invalidPathUrl = serverVersionProps.getProperty("unable.to.validate.path.url", "https://support.britelio.com/forums/posts/list/118.page");
				try {
					BareBonesBrowserLaunch.openURL(invalidPathUrl);
				}
				catch (BrowserLaunchException openUrlException) {
					String finalMessage = "Unable to openURL for invalid path [" + invalidPathUrl + "] [" + openUrlException.getMessage() + "]";
					System.err.println(finalMessage);
					finalMessage = MessageFormat.format(messages.getString("unable.to.start.browser.msg"), new Object[]{openUrlException.getMessage(), invalidPathUrl});
					frame.showWarningMessage(finalMessage, messages.getString("unable.to.start.browser.title"));
				}
			}
			System.exit(-1);
		}
		catch (IOException ioException) {
			System.err.println("Unable to run the UpdaterAndBootstrapper due to the following IOException [" + ioException.getMessage() + "]");
			ioException.printStackTrace(System.err);
	
			// call posting details in case we need to improve the error experience
			if(frame == null) {
				frame = new UpdaterAndLauncher2(updaterProps, appName);
			}
			String message = MessageFormat.format(messages.getString("unable.to.update.msg"), new Object[]{ioException.getMessage()});
			String caption = messages.getString("unable.to.update.title");
			// exit true: handlePostableException ends the JVM whether or not the report is sent.
			frame.handlePostableException(message, caption, IOUtil.getStackTrace(ioException), true);
		}
		catch (Exception genericException) {	
			System.err.println("Unable to start the UpdaterAndBootstrapper because of the following Exception [" + genericException.getMessage() + "]");
			genericException.printStackTrace(System.err);
	
			// call posting details in case we need to improve the error experience
			if(frame == null) {
				frame = new UpdaterAndLauncher2(updaterProps, appName);
			}
			String message = MessageFormat.format(messages.getString("unable.to.update.msg"), new Object[]{genericException.getMessage()});
			String caption = messages.getString("unable.to.update.title");
			// Same handling as for IOException: any other failure is offered as a bug report and
			// then ends the run.
			frame.handlePostableException(message, caption, IOUtil.getStackTrace(genericException), true);
		}	
	} // end of main
	
	
	
	/**
	 * The message is stored as numbered bundle entries. For example, a count of "3" joins msg.0,
	 * msg.1 and msg.2 without separators. A count that is not a number makes parseInt throw
	 * NumberFormatException. The warning uses a new minimal frame and blocks until dismissed,
	 * after which main exits with -1.
	 */
	private static void showUnwritableDirectoryError(String appName) {
		
		// the message is split into a counted number of bundle entries
		final int messageCount = Integer.parseInt(ResourceBundle.getBundle("UpdaterBundle").getString("unl.unable.to.write.to.unl.directory.msg.count"));
		
		// collect the messages together
		StringBuffer buf = new StringBuffer(256);
		for(int i = 0; i < messageCount; i++) {
			buf.append(ResourceBundle.getBundle("UpdaterBundle").getString("unl.unable.to.write.to.unl.directory.msg." + i));
		}
		UpdaterAndLauncher2 frame = new UpdaterAndLauncher2(new Properties(), appName);
		frame.showWarningMessage(buf.toString(), ResourceBundle.getBundle("UpdaterBundle").getString("unl.unable.to.write.to.unl.directory.title"));
	}
   
} // end of class
