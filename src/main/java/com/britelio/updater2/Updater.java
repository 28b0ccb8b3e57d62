package com.britelio.updater2;

import com.lannotia.lib.io.IOUtil;
import com.lannotia.lib.os.OSUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Compares local and remote versions and runs
 * jar and installer downloads.
 */
public class Updater {
	
	/**
	 * Path to the updater cache dir of the application.
	 */
	static String baseDir;
	
	/**
	 * Path to target "lib" folder.
	 */
	private static String libDir;
	
	/**
	 * Path to temporary folder to host
	 * downloaded contents.
	 */
	private static String tempDir;
	
	/**
	 * Name of temp folder.
	 */
	private static String tempFolderName = "temp";

	/**
	 * The working directory, used to test
	 * if we can write to its logs folder.
	 */
	private static final String userDir = System.getProperty("user.dir");

	/**
	 * The java.home absolute path String.
	 */
	static final String javaHome = System.getProperty("java.home");

	/**
	 * <code>ResourceBundle</code> for localised properties.
	 */
	ResourceBundle bundle;

	/**
	 * The local (client) installed jar
	 * version properties.
	 */
	Properties localProperties;

	/**
	 * If <code>true</code>, print debug
	 * messages.
	 */
	boolean verbose;

	/**
	 * The local (client) installer application
	 * version properties...
	 */
	private Properties installSetProperties;

	/**
	 * The corresponding version properties
	 * from the server (remote repository).
	 */
	Properties remoteProperties;

	/**
	 * Flag indicating if app restart is required
	 * for current update...
	 */
	private boolean restartRequired = false;

	/**
	 * Flag indicating that update should be
	 * forced, regardless of version info.
	 */
	private boolean forceUpdate = false;

	/**
	 * Thread downloading JARs for update.
	 */
	private JarUpdateThread downloader = null;

	/**
	 * Thread downloading new installer.
	 */
	private InstallerDownloadThread installer = null;

	/**
	 * Reference to launcher / controller.
	 */
	UpdaterAndLauncher2 parentLauncher = null;

	/**
	 * Default constructor.
	 * 
	 * @param aLocalProperties Properties object with client installation
	 * @param anInstallSetProperties Properties object with the client install set version
	 * @param remoteProperties Properties object with latest available version
	 * @param aAppName the name of the application to check updates for
	 * @param pLauncher the launcher / controller
	 * 
	 * @see UpdaterAndLauncher2
	 */
	public Updater(Properties aLocalProperties, Properties anInstallSetProperties,
			Properties remoteProperties, String aAppName, UpdaterAndLauncher2 pLauncher) {
		
		// The three property sets are kept by reference, not copied, so later changes to them show
		// up in every check below.
		this.localProperties = aLocalProperties;
		this.installSetProperties = anInstallSetProperties;
		this.remoteProperties = remoteProperties;
		// Throws MissingResourceException if no "UpdaterBundle" is on the classpath, so
		// construction fails before any path is set.
		this.bundle = ResourceBundle.getBundle("UpdaterBundle");
		
		// baseDir, libDir and tempDir are static, so every new Updater overwrites them, and the
		// static path helpers below use whichever instance was built last.
		baseDir = getCacheDir(aAppName);
		// For app "App" this is <cache dir>/lib/App; getTargetFile falls back to it when the logs
		// folder is not writable.
		libDir = baseDir + File.separator + "lib" + File.separator + aAppName;
		tempDir = baseDir + File.separator + "temp";
		this.parentLauncher = pLauncher;
	}

	/**
	 * Returns the absolute path of the cache dir.
	 * 
	 * @param appName the name of the client application
	 * 
	 * @return the cache dir
	 */
	private static String getCacheDir(String appName) {
		// For app "App" this gives <user.home>/examplesoft/updater-cache/App.
		return System.getProperty("user.home") + File.separator + "examplesoft"
				+ File.separator + "updater-cache" + File.separator + appName;
	}
	
	/**
	 * Turns verbose output on; the flag
	 * argument is ignored.
	 * 
	 * @param aVerbose verbose flag
	 */
	public final void setVerbose(boolean aVerbose) {
		// Once set, verbose stays on for this instance; no method here turns it off again.
		this.verbose = true;
	}

	/**
	 * Checks if local (client) installer version is compatible with remote (server) installer version.
	 * 
	 * @return true if each local install set version part equals the remote minimum compatible subset version
	 */
	public final boolean isInstallSetCompatible() {
		// True only when all four parts match exactly as trimmed strings, so "01" and "1" differ.
		// A missing remote key defaults to "-1", which never equals a local part, so the result is
		// then false.
		final boolean isCompatible = this.installSetProperties.getProperty("install.set.1st.version", "1").trim().equals(
				this.remoteProperties.getProperty("install.subset.minimum.compatible.1st.version","-1").trim()) &&
				this.installSetProperties.getProperty("install.set.2nd.version", "1").trim().equals(
						this.remoteProperties.getProperty("install.subset.minimum.compatible.2nd.version","-1").trim()) &&
				this.installSetProperties.getProperty("install.set.3rd.version", "1").trim().equals(
						this.remoteProperties.getProperty("install.subset.minimum.compatible.3rd.version","-1").trim()) &&
				this.installSetProperties.getProperty("install.set.4th.version", "1").trim().equals(
						this.remoteProperties.getProperty("install.subset.minimum.compatible.4th.version","-1").trim());
		return isCompatible;
	}
	
	/**
	 * Checks if local (client) install set version reaches the remote minimum compatible install subset version.
	 * 
	 * @return true if the update is optional
	 */
	public final boolean isSubsetUpdateOptional() {
		// Seven is only the starting capacity; the four padded parts make 16 characters and the
		// buffer grows to fit.
		final StringBuffer localInstallVersion = new StringBuffer(7);
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.1st.version", "1").trim()));
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.2nd.version", "1").trim()));
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.3rd.version", "1").trim()));
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.4th.version", "1").trim()));
		final long localInstallVersionInt = Long.parseLong(localInstallVersion.toString());
		
		final StringBuffer minimumRemoteCompatibleInstallVersion = new StringBuffer(7);
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.subset.minimum.compatible.1st.version", "1").trim()));
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.subset.minimum.compatible.2nd.version", "1").trim()));
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.subset.minimum.compatible.3rd.version", "1").trim()));
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.subset.minimum.compatible.4th.version", "1").trim()));
		final long minimumRemoteCompatibleInstallVersionInt = Long.parseLong(minimumRemoteCompatibleInstallVersion.toString());
		
		// An equal version counts as optional, not as required.
		final boolean fullUpdateIsOptional = (localInstallVersionInt >= minimumRemoteCompatibleInstallVersionInt);
		if (this.verbose) {
			System.out.println("   local install SUBSET version [" + localInstallVersionInt + "]");
			System.out.println(" minimum install SUBSET version [" + minimumRemoteCompatibleInstallVersionInt + "]");
			System.out.println("           fullUpdateIsOptional [" + fullUpdateIsOptional + "]");
		}
		return fullUpdateIsOptional;
	}
	
	/**
	 * Checks if local (client) install set version reaches the remote minimum compatible install set version.
	 * 
	 * @return true if the update is optional
	 */
	public final boolean isInstallSetUpdateOptional() {
		final StringBuffer localInstallVersion = new StringBuffer(7);
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.1st.version", "1").trim()));
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.2nd.version", "1").trim()));
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.3rd.version", "1").trim()));
		localInstallVersion.append(
				padVersionPart(this.installSetProperties.getProperty("install.set.4th.version", "1").trim()));
		final long localInstallVersionInt = Long.parseLong(localInstallVersion.toString());
		
		final StringBuffer minimumRemoteCompatibleInstallVersion = new StringBuffer(7);
		// These are the install.set minimum keys, unlike the install.subset keys read by
		// isSubsetUpdateOptional.
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.set.minimum.compatible.1st.version", "1").trim()));
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.set.minimum.compatible.2nd.version", "1").trim()));
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.set.minimum.compatible.3rd.version", "1").trim()));
		minimumRemoteCompatibleInstallVersion.append(
				padVersionPart(this.remoteProperties.getProperty("install.set.minimum.compatible.4th.version", "1").trim()));
		final long minimumRemoteCompatibleInstallVersionInt = Long.parseLong(minimumRemoteCompatibleInstallVersion.toString());
		
		final boolean fullUpdateIsOptional = (localInstallVersionInt >= minimumRemoteCompatibleInstallVersionInt);
		if (this.verbose) {
			System.out.println("   local install set version [" + localInstallVersionInt + "]");
			System.out.println(" minimum install set version [" + minimumRemoteCompatibleInstallVersionInt + "]");
			System.out.println("        fullUpdateIsOptional [" + fullUpdateIsOptional + "]");
		}
		return fullUpdateIsOptional;
	}
	
	/**
	 * This method compares client (local) installation with remote (server) latest version.
	 * 
     * @return true if local version is same as server version
     */
	public final boolean isLocalJarVersionUpToDate() {
		// Local parts are compared untrimmed and only remote parts are trimmed. A missing remote
		// part defaults to "-1", so the result is then false.
		final boolean sameAsRemote =
			this.localProperties.getProperty("1st.version","1").equals(this.remoteProperties.getProperty("1st.version","-1").trim()) &&
			this.localProperties.getProperty("2nd.version","1").equals(this.remoteProperties.getProperty("2nd.version","-1").trim()) &&
			this.localProperties.getProperty("3rd.version","1").equals(this.remoteProperties.getProperty("3rd.version","-1").trim()) &&
			this.localProperties.getProperty("4th.version","1").equals(this.remoteProperties.getProperty("4th.version","-1").trim());
		
		if (this.verbose) {
			System.out.println("isLocalJarVersionUpToDate() ["+ sameAsRemote + "]");
		}
		return sameAsRemote;
	}
	
	
	/**
	 * Compares versions and returns true if upgrade is optional,
	 * i.e. if the local jar version is at least the minimum
	 * compatible version on the server.
	 * 
	 * @return true/false
	 */
	public final boolean isLocalJarVersionUpdateOptional() {
		final StringBuffer localVersionStringBuffer = new StringBuffer(7);
		// A missing local part defaults to "0" here, the lowest value, while
		// isLocalJarVersionUpToDate uses "1".
		localVersionStringBuffer.append(padVersionPart(this.localProperties.getProperty("1st.version","0").trim()));
		localVersionStringBuffer.append(padVersionPart(this.localProperties.getProperty("2nd.version","0").trim()));
		localVersionStringBuffer.append(padVersionPart(this.localProperties.getProperty("3rd.version","0").trim()));
		localVersionStringBuffer.append(padVersionPart(this.localProperties.getProperty("4th.version","0").trim()));
		final long localVersionInt = Long.parseLong(localVersionStringBuffer.toString());
		
		final StringBuffer remoteSubsetMinCompatibleVersionStringBuffer = new StringBuffer(7);
		remoteSubsetMinCompatibleVersionStringBuffer.append(padVersionPart(this.remoteProperties.getProperty("minimum.compatible.1st.version","1").trim()));
		remoteSubsetMinCompatibleVersionStringBuffer.append(padVersionPart(this.remoteProperties.getProperty("minimum.compatible.2nd.version","1").trim()));
		remoteSubsetMinCompatibleVersionStringBuffer.append(padVersionPart(this.remoteProperties.getProperty("minimum.compatible.3rd.version","1").trim()));
		remoteSubsetMinCompatibleVersionStringBuffer.append(padVersionPart(this.remoteProperties.getProperty("minimum.compatible.4th.version","1").trim()));
		final long remoteSubsetMinCompatibleVersionInt = Long.parseLong(remoteSubsetMinCompatibleVersionStringBuffer.toString());
		final boolean localVersionAtLeastMinCompatibleVersion = (localVersionInt >= remoteSubsetMinCompatibleVersionInt);
		
		if (this.verbose) {
			System.out.println("         local jars patch version [" + localVersionInt + "]");
			System.out.println("       minimum jars patch version [" + remoteSubsetMinCompatibleVersionInt + "]");
			System.out.println("isLocalJarVersionUpdateOptional() [" + localVersionAtLeastMinCompatibleVersion + "]");
		}
		
		return localVersionAtLeastMinCompatibleVersion;
	}

	/**
	 * Pads a version part with leading zeros to four digits,
	 * so that joined parts keep the order of the versions.
	 * 
	 * @param part one part of a dotted version
	 * @return the part, four digits long
	 */
	private static String padVersionPart(String part) {
		// Each part must be a plain integer. Parts up to 9999 keep numeric order once joined, and
		// four of them make 16 digits, which fits in a long. A negative part formats with its
		// sign, for example "-001".
		return String.format("%04d", Integer.valueOf(part));
	}


    /**
     * Returns the remote (server) jar version as a dotted string.
     *
     * @return the remote jar version
     */
    public final String getRemoteJarVersion() {
        final StringBuffer remoteVersionStringBuffer = new StringBuffer(7);
        remoteVersionStringBuffer.append(this.remoteProperties.getProperty("1st.version","0").trim());
        remoteVersionStringBuffer.append(".");
        remoteVersionStringBuffer.append(this.remoteProperties.getProperty("2nd.version","0").trim());
        remoteVersionStringBuffer.append(".");
        remoteVersionStringBuffer.append(this.remoteProperties.getProperty("3rd.version","0").trim());
        remoteVersionStringBuffer.append(".");
        remoteVersionStringBuffer.append(this.remoteProperties.getProperty("4th.version","0").trim());
        return  remoteVersionStringBuffer.toString();
    }

    /**
     * Returns the latest install set version from the server.
     *
     * @return the latest install set version
     */
    public final String getLatestInstallSetVersion() {
        return this.remoteProperties.getProperty("latest.install.set.version.in.human.readable.form", "0.0.0.0").trim();
    }

    /**
     * Returns the latest updater version from the server.
     *
     * @return the latest updater version
     */
    public final String getLatestUpdaterVersion() {
        return this.remoteProperties.getProperty("latest.updater.utility.version.in.human.readable.form", "0.0.0.0").trim();
    }


    /**
     * Returns the local install set version as a dotted string.
     *
     * @return the local install set version
     */
    public final String getInstallSetVersion() {
        final StringBuffer localVersionStringBuffer = new StringBuffer(7);
        localVersionStringBuffer.append(this.installSetProperties.getProperty("install.set.1st.version", "0").trim());
        localVersionStringBuffer.append(".");
        localVersionStringBuffer.append(this.installSetProperties.getProperty("install.set.2nd.version", "0").trim());
        localVersionStringBuffer.append(".");
        localVersionStringBuffer.append(this.installSetProperties.getProperty("install.set.3rd.version", "0").trim());
        localVersionStringBuffer.append(".");
        localVersionStringBuffer.append(this.installSetProperties.getProperty("install.set.4th.version", "0").trim());
        return  localVersionStringBuffer.toString();
    }

    /**
     * Returns the local jar version as a dotted string.
     *
     * @return the local jar version
     */
    public final String getLocalJarVersion() {
        final StringBuffer localVersionStringBuffer = new StringBuffer(7);
        localVersionStringBuffer.append(this.localProperties.getProperty("1st.version", "0").trim());
        localVersionStringBuffer.append(".");
        localVersionStringBuffer.append(this.localProperties.getProperty("2nd.version", "0").trim());
        localVersionStringBuffer.append(".");
        localVersionStringBuffer.append(this.localProperties.getProperty("3rd.version", "0").trim());
        localVersionStringBuffer.append(".");
        localVersionStringBuffer.append(this.localProperties.getProperty("4th.version", "0").trim());
        return  localVersionStringBuffer.toString();
    }
	
	/**
	 * Retrieves list of Jar files to be updated.
	 * 
	 * @return ArrayList with jar filenames
	 */
	public final ArrayList getListOfUpdateableFiles() {
		if (this.verbose) System.out.println("getListOfUpdateableFiles() called...");
		// Jar indices run from 0 to jar.count - 1 in the remote properties.
		final int jarCount = this.getJarCount();
		final ArrayList updateableFilesList = new ArrayList(jarCount);
		int localId=0, remoteId=0;
		for (int i = 0; i < jarCount; i++) {
			// Defaults differ (remote 1, local -1), so a jar with no local id is always listed for
			// update.
			remoteId = Integer.parseInt(this.remoteProperties.getProperty(
					new StringBuffer("jar.")
					.append(i)
					.append(".id").toString(),"1").trim());
			localId = Integer.parseInt(this.localProperties.getProperty(new StringBuffer("jar.")
					.append(i)
					.append(".id").toString(),"-1").trim());
			
			// Only the ids are compared; a jar counts as changed whenever they differ, whichever
			// is higher.
			if (localId != remoteId) {
				if (this.verbose) System.out.println(new StringBuffer("Adding [")
					.append(this.remoteProperties.getProperty(new StringBuffer("jar.")
							.append(i).toString()).trim())
							.append("]...").toString());
				// The remote "jar.<i>" name must be present for every changed jar, because trim()
				// is called on the value.
				updateableFilesList.add(this.remoteProperties.getProperty(new StringBuffer("jar.")
						.append(i).toString()).trim());
			}
		}
		return updateableFilesList;
	}
	
	/**
	 * Returns jar count.
	 * 
	 * @return jar count
	 */
	final int getJarCount() {
		// Missing means 0 jars; a value that is not a number throws NumberFormatException.
		return Integer.parseInt(this.remoteProperties.getProperty("jar.count", "0").trim());
	}

	/**
	 * Detects if the default operation is
	 * possible, i.e. if we have permissions
	 * to write to the log directory for the
	 * current application.
	 * 
	 * @return can write
	 */
	public static boolean canWriteLogDir() {
		// Resolved against user.dir as read at class load. canWrite() is false when the folder
		// does not exist.
		final File logDir = new File(new File(userDir), "logs");
		return logDir.canWrite();
	}
	
	/**
	 * Returns the target location: <code>fileName</code> if
	 * the log directory is writable, else the cache lib dir.
	 * 
	 * @param fileName the path used when the log directory is writable
	 * 
	 * @return the validated target File
	 * 
	 * @throws IOException if the path cannot be validated
	 */
	public static File getTargetFile(String fileName) throws IOException {
		File tFile = null;

		// fileName is used only in this branch. The fallback needs an Updater to have been
		// constructed first, since libDir is set only there.
		if (canWriteLogDir()) {
			tFile = new File(fileName);
		}
		else {
			tFile = new File(libDir);
		}
		
		IOUtil.validatePath(tFile);
		return tFile;
	}
	
	/**
	 * Returns temp dir.
	 * 
	 * @return temp dir File object
	 * 
	 * @throws IOException if the path cannot be validated
	 */
	public static File getTempFolder() throws IOException {
		File tFolder = null;

		if (canWriteLogDir()) {
			// For example <user.dir>/temp; otherwise the cache temp dir set by the constructor.
			tFolder = new File(userDir + File.separator + tempFolderName);
		}
		else {
			tFolder = new File(tempDir);
		}

		IOUtil.validatePath(tFolder);
		return tFolder;
	}
	
	/**
	 * Calculates the size of all the jar files to download.
	 * 
	 * @return total size of jars to download in bytes
	 */
	final int getUpdatableJarsSize() {
		if (this.verbose) System.out.println("getUpdatableJarsSize() called...");
		int size = 0;
		InputStream in = null;
		// Only jars whose ids differ from the local ones are measured.
		ArrayList filesList = this.getListOfUpdateableFiles();
		URL url = null;
		// This key must be set, because trim() is called on its value.
		final String urlDir = this.remoteProperties.getProperty("jar.url.and.directory").trim();
		for (int i = 0; i < filesList.size(); i++) {
			try {
				String suffix = this.remoteProperties.getProperty("pack200.suffix","").trim();
				// The pack200 suffix is added only when OSUtils reports pack200 is available; with
				// an empty suffix both URLs are the same.
				if(OSUtils.isPack200Available()) {
					if (this.verbose) System.out.println("ADDING pack200 suffix");
					url = new URL(urlDir + "/" + filesList.get(i).toString()+ suffix);
				}
				else {
					if (this.verbose) System.out.println("NOT adding pack200 suffix");
					url = new URL(urlDir + "/" + filesList.get(i).toString());
				}
				if (this.verbose) System.out.println("Opening connection for [" + url.toString() + "]");
				final URLConnection connection = url.openConnection();
				// The total is the sum of the Content-Length values of the server responses, held
				// in an int.
				size += connection.getContentLength();
				in = connection.getInputStream();
			}
			catch (IOException ioEx) {
				System.out.println("Unable to calculate download jar size [" + ioEx.getMessage() + "]");
				// A single failure makes the whole result -1 and stops the loop, so callers must
				// treat -1 as "size unknown".
				size = -1;
				break;
			}
			finally {
				// Runs for every jar, including the one that failed.
				IOUtil.closeInputStreamBrusquely(in);
			}
		}
		return size;
	}

	/**
	 * Inspects remote version properties...
	 * 
	 * @return the remote update type, or -1 if it is not set
	 */
	public final int getUpdateType() {
		// -1 when the key is unset; a value that is not a number throws NumberFormatException.
		return Integer.parseInt(this.remoteProperties.getProperty(
				"update.type", "-1").trim());
	}
	
	/**
	 * Sets "restartRequired" flag to
	 * <code>restart</code>.
	 * 
	 * @param restart is restart required
	 */
	public final void setRestartRequired(boolean restart) {
		this.restartRequired = restart;
	}
	
	/**
	 * Returns "restartRequired" status.
	 * 
	 * @return restartRequired status
	 */
	public final boolean isRestartRequired() {
		return this.restartRequired;
	}
	
	/**
	 * Sets "forcedUpdate" flag to
	 * <code>force</code>.
	 * 
	 * @param force is force update?
	 */
	public final void setForceUpdate(boolean force) {
		this.forceUpdate = force;
	}
	
	/**
	 * Returns "forcedUpdate" status.
	 * 
	 * @return forcedUpdate status
	 */
	public final boolean isForceUpdate() {
		return this.forceUpdate;
	}
	
	/**
	 * Returns the installer thread's state.
	 * 
	 * @return the installer thread's state, false if none was started
	 */
	public final boolean isInstallerFinished() {
		boolean finished = false;
		if (this.installer != null) {
			// Finished means the thread stopped running; before startInstaller it stays false, the
			// same as while it runs.
			finished = !this.installer.isRunning();
		}
		return finished;
	}
	
	/**
	 * Returns the download thread's state.
	 * 
	 * @return the download thread's state, false if none was started
	 */
	public final boolean isDownloadFinished() {
		boolean finished = false;
		if (this.downloader != null) {
			// Same rule as isInstallerFinished: false both before startDownload and while the
			// download runs.
			finished = !this.downloader.isRunning();
		}
		return finished;
	}
	
	/**
	 * Returns the path to the local copy of the
	 * local version Properties file.
	 * 
	 * @param appName name of the application to be
	 *        tested for version detection of its own local JARs
	 * @param localPropFile the path to the local version Properties file
	 * 
	 * @return <code>localPropFile</code> if the log directory is writable,
	 * else the absolute path of a file of the same name in the cache dir
	 */
	public static String getPathToLocalVersionProperties(String appName, String localPropFile) {
		String returnedVal = localPropFile;
		
		// The path is returned unchanged when the logs folder is writable.
		if (canWriteLogDir()) returnedVal = localPropFile;
		else {
			final File vFile = new File(localPropFile);
			// Only the file name is kept: "conf/version.properties" becomes <cache
			// dir>/version.properties.
			final File newFile = new File(new File(getCacheDir(appName)), vFile.getName());
			
			returnedVal = newFile.getAbsolutePath();
		}
		
		return returnedVal;
	}
	
	/**
	 * Starts a download thread.
	 * 
	 * @param installDir the first directory passed to the download thread
	 * @param sourceDir a File object representing the "lib" directory
	 * @param appSourceDir a File object representing the Updater's unwritable-dirs alternative path
	 * @param appName the name of the application to be updated with this method
	 */
	public final void startDownload(File installDir, File sourceDir,  File appSourceDir, String appName) {
		this.downloader = new JarUpdateThread(this, installDir, sourceDir, appSourceDir, appName);
		// The jar downloader runs at minimum priority, below the installer thread.
		this.downloader.setPriority(Thread.MIN_PRIORITY);
		this.downloader.start();
	}
	
	/**
	 * Gets name of installer file for current platform.<br />
	 * Mac OSX deserves particular attention...
	 * 
	 * @return name of installer file for current platform
	 */
	public final String getInstallerName() {
		if (OSUtils.isOSX()) {
			// The OSX default key must exist, since it is trimmed before the inline name is looked
			// up. The inline name is used whenever it is set.
			final String defaultInstaller = this.remoteProperties.getProperty(
					getOsPrefix()+"installer.name").trim();
			return this.remoteProperties.getProperty(getOsPrefix()+"inline.installer.name",
					defaultInstaller).trim();
		}
		else {
			// The key must exist for this platform, or trim() throws.
			return this.remoteProperties.getProperty(getOsPrefix()+"installer.name").trim();
		}
	}
	
	/**
	 * Gets name of updater app file for current platform.<br />
	 * Mac OSX deserves particular attention...
	 * 
	 * @return name of updater app file for current platform
	 */
	public final String getUpdaterName() {
		if (OSUtils.isOSX()) {
			final String defaultUpdater = this.remoteProperties.getProperty(
					getOsPrefix()+"updater.name").trim();
			return this.remoteProperties.getProperty(getOsPrefix()+"inline.updater.name",
					defaultUpdater).trim();
		}
		else {
			return this.remoteProperties.getProperty(getOsPrefix()+"updater.name").trim();
		}
	}
	
	/**
	 * Returns the property key prefix for the current platform.
	 * 
	 * @return the platform prefix, or an empty string for other platforms
	 */
	private static String getOsPrefix() {
		// Left empty on other platforms, so the lookups fall back to unprefixed keys such as
		// "installer.name".
		String prefix = "";
		if (OSUtils.isWindows()) {
			prefix = "windows.";
		}
		else if (OSUtils.isOSX()) {
			prefix = "osx.";
		}
		else if (OSUtils.isLinux()) {
			prefix = "linux.";
		}
		else if (OSUtils.isSolaris()) {
			prefix = "solaris.";
		}
		return prefix;
	}
	
	/**
	 * Starts a downloader thread for the Installer.
	 * 
	 * @param installerDir the first directory passed to the installer thread
	 * @param installerFile the file the installer is downloaded to
	 * @param installerURL the name of the installer to download
	 * @param captionText the caption shown while the installer downloads
	 */
	public final void startInstaller(File installerDir, File installerFile, String installerURL, String captionText) {
		this.installer = new InstallerDownloadThread(this, installerDir, installerFile, installerURL, captionText);
		// Normal priority, above the jar downloader.
		this.installer.setPriority(Thread.NORM_PRIORITY);
		this.installer.start();
	}
	
	/**
	 * Tries to create the temp folder...
	 * 
	 * @return true/false
	 */
	public final boolean canCreateTempFolder() {
		// Only checks that the folder validates; the File it returns is not kept.
		try { getTempFolder(); }
		catch (IOException ioEx) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the path to the unpack200 tool of the running JVM.
	 * 
	 * @return the unpack200 path
	 */
	final String getUnpack200Path() {
		String path;
		// Only Windows adds ".exe"; OSX and all other platforms use the same path.
		if (OSUtils.isWindows()) {
			path = javaHome + File.separator + "bin" + File.separator + "unpack200.exe";
		}
		else if (OSUtils.isOSX()) {
			path = javaHome + File.separator + "bin" + File.separator + "unpack200";
		}
		else {
			path = javaHome + File.separator + "bin" + File.separator + "unpack200";
		}
		return path;
	}
	
	/**
	 * Returns the local jar count.
	 * 
	 * @return local jar count
	 */
	final int getLocalJarCount() {
		// Missing means 0 local jars; a value that is not a number throws NumberFormatException.
		return Integer.parseInt(this.localProperties.getProperty("jar.count", "0").trim());
	}
}
