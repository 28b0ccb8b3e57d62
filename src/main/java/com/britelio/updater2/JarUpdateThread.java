/*
 * Runs the jar update on its own thread in stages: downloads each jar named by
 * updater.getListOfUpdateableFiles into the temp folder (as pack200 archives unpacked by an
 * external unpack200 process when OSUtils reports it available), walks the progress bar through a
 * timed pass with sleeps, copies the temp jars into installDir, deletes install-dir entries not on
 * the server jar list, and, when Updater.canWriteLogDir is false, also copies matching jars from
 * sourceDir and the app directory into place. The local totalRead is reused across stages, and all
 * progress goes through updater.parentLauncher. Success sets updater.setRestartRequired(true); a
 * cancel or any exception sets it false, and isRunning turns false at the end.
 */
package com.britelio.updater2;

import com.lannotia.lib.exceptions.OperationCanceledException;
import com.lannotia.lib.io.IOUtil;
import com.lannotia.lib.os.OSUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Downloads, unpacks and installs the updated jars.
 */
public final class JarUpdateThread extends Thread {

    // ------------------------------ FIELDS ------------------------------

    // how many bytes total we should be getting?
    private int       totalBytes = 0;


    /**
     * Shared with the caller: supplies the jar lists, remote and local properties, resource
     * bundle, verbose flag, and the parentLauncher that owns the progress bar and dialogs.
     */
    private Updater   updater;
    /**
     * Volatile so a thread polling isRunning sees the false written in the finally block of run.
     */
    private volatile boolean running = true;
    /**
     * Final home of the jars: both the temp-folder copies and the sourceDir copies land here, and
     * surplus entries here are deleted.
     */
    private File      installDir;
    /**
     * Read only when Updater.canWriteLogDir is false, as the source of jars whose local id matches
     * the server id.
     */
    private File      sourceDir;
    /**
     * Every entry of this directory is copied into Updater.baseDir/appName when
     * Updater.canWriteLogDir is false.
     */
    private File      appSourceDir;
    private String    appName;


    // --------------------------- CONSTRUCTORS ---------------------------

    public JarUpdateThread(final Updater       updater,
                           final File          installDir,
                           final File          sourceDir,
                           final File          appSourceDir,
                           final String        appName) {
        this.updater      = updater;
        this.installDir   = installDir;
        this.sourceDir    = sourceDir;
        this.appSourceDir = appSourceDir;
        this.appName      = appName;
    }

    // ------------------------ CANONICAL METHODS ------------------------

    public final boolean isRunning() {
        return running;
    }

    public final void run() {
        // first get all the jars
        try {
            // init vars
            int          totalRead    = 0;
            int          nowRead      = 0;
            int          downloadStep = 0;
            long         startTime    = 0;
            long         seconds      = 0;
            long         minutes      = 0;
            long         estimate     = 0;
            int          byteCount    = 0;
            int          verifyStep   = 0;
            File         appDestDir   = null;
            File         destFile     = null;
            File         file         = null;
            File         tempFolder   = null;
            URL          url          = null;
            URLConnection urlCon      = null;
            InputStream  in           = null;
            BufferedInputStream  bin  = null;
            BufferedOutputStream bout = null;
            FileOutputStream     fout = null;
            ArrayList    jarsList     = null;
            String       packSuffix   = "";
            String       jarUrlDir    = "";

            // Names of the jars to fetch; each name is used as the URL path segment, the temp file
            // name and the install file name.
            jarsList   = updater.getListOfUpdateableFiles();
            // Base URL to which each jar name is appended after a slash; trim is called directly
            // on the property value.
            jarUrlDir  = (updater.remoteProperties.getProperty("jar.url.and.directory")).trim();
            // Appended to both the URL and the temp file name when pack200 is available; an absent
            // key gives an empty suffix.
            packSuffix = updater.remoteProperties.getProperty("pack200.suffix","").trim();

            tempFolder = Updater.getTempFolder();

            // how many bytes total we should be getting?
            totalBytes = updater.getUpdatableJarsSize();
            // -1 means the total size is unknown: the bar switches to indeterminate mode and the
            // byte loop below only polls for cancellation.
            if (totalBytes == -1) {
                updater.parentLauncher.setProgressIndeterminate(true);
            }

            if (updater.verbose) System.out.println("Fetching a total of [" + totalBytes + "] bytes...");

            // init the downloadStep variable
            downloadStep = Math.max(totalBytes / 80, 1);
            // downloadStep is one eightieth of the total, e.g. 800,000 bytes gives 10,000, so the
            // download moves the bar about 80 times; max keeps it at least 1 for tiny or unknown
            // totals (-1 / 80 is 0), which also keeps the modulo from dividing by zero.
            if (updater.verbose) System.out.println("downloadStep [" + downloadStep + "] bytes");
            if (updater.verbose) System.out.println("OLD downloadStep [" + (totalBytes / 100) + "] bytes");

            // start our stop watch
            startTime = System.currentTimeMillis();

            // Prefix for the remaining-time message; the m:ss value is appended directly.
            String caption = updater.bundle.getString("downloading.vs2go.jars.caption");

            // loop thru the list of jars we need
            for (int i = 0; i < jarsList.size(); i++) {
                // Each jar has its own try so finally closes that jar's streams before the next
                // pass reassigns them; an IOException is logged and rethrown, ending the loop and
                // reaching the outer handler.
                try {

                    // build the url of the jar
                    if (OSUtils.isPack200Available()) {
                        if (updater.verbose) System.out.println("ADDING pack200 suffix");
                        // With pack200 the jar name plus the suffix is requested; the packed file
                        // is later unpacked to the plain name.
                        url  = new URL(jarUrlDir + "/" + jarsList.get(i).toString() + packSuffix);
                    } else {
                        if (updater.verbose) System.out.println("NOT adding pack200 suffix");
                        url  = new URL(jarUrlDir + "/" + jarsList.get(i).toString());
                    }

                    // open a stream to receive the content of a Jar
                    urlCon   = url.openConnection();
                    int contentLength = urlCon.getContentLength();

                    if (updater.verbose) System.out.println("getting [" + url.toString() + "] with [" + contentLength + "] bytes...");

                    if (OSUtils.isPack200Available()) {
                        // The temp name follows the same choice as the URL, so a packed download
                        // never takes the plain jar name that the later stages read.
                        destFile = new File(tempFolder, jarsList.get(i).toString() + packSuffix);
                        if (updater.verbose) System.out.println("Downloaded file [" + destFile + "] has pack200 suffix");
                    } else {
                        destFile = new File(tempFolder, jarsList.get(i).toString());
                        if (updater.verbose) System.out.println("Downloaded file [" + destFile + "] DOES NOT have pack200 suffix");
                    }
                    // Temp downloads are registered for removal when the JVM exits.
                    destFile.deleteOnExit();
                    in   = urlCon.getInputStream();
                    bin  = new BufferedInputStream(in);
                    fout = new FileOutputStream(destFile);
                    bout = new BufferedOutputStream(fout);

                    // byteCount is per jar and reset here, while totalRead keeps counting across
                    // all jars for overall progress and the estimate.
                    byteCount = 0;

                    // read it
                    while ((nowRead = bin.read()) != -1) {
                        // increment the download count
                        totalRead++;
                        byteCount++;

                        // write it!
                        bout.write((byte) nowRead);

                        // show progress to user
                        if (totalBytes != -1){
                            // Known total: every downloadStep bytes of the combined count, check
                            // for cancel, advance the bar, and once two seconds have passed
                            // refresh the estimate.
                            if (totalRead % downloadStep == 0) {
                                // check for cancellation
                                if (updater.parentLauncher.isProgressCancelled()) {
                                    throw new OperationCanceledException("User canceled download");
                                }

                                updater.parentLauncher.incrementProgress();

                                seconds = (System.currentTimeMillis() - startTime) / 1000;

                                // if it's been at least two seconds, update the estimate
                                if (seconds >= 2) {

                                    // Bytes per second across all jars so far; forced to 1 if it
                                    // rounds to 0 so the next division is safe.
                                    estimate = totalRead / seconds;
                                    if (estimate == 0) estimate = 1;

                                    // Remaining seconds from the combined total, e.g. 300,000
                                    // bytes left at 50,000 B/s gives 6, shown as 0:07 after the
                                    // round-up; 130 s left becomes 131 and shows as 2:11.
                                    estimate = (totalBytes - totalRead) / estimate;

                                    // round up so the last update doesn't read 0:00
                                    estimate++;
                                    minutes = estimate / 60;
                                    if (minutes >= 1) {
                                        estimate  = estimate % 60;
                                        if (estimate < 10){
                                            updater.parentLauncher.setProgressMessage(caption + minutes + ":0" + estimate);
                                        } else {
                                            updater.parentLauncher.setProgressMessage(caption + minutes + ":" + estimate);
                                        }
                                    } else {
                                        if (estimate < 10){
                                            updater.parentLauncher.setProgressMessage(caption + "0:0" + estimate);
                                        } else {
                                            updater.parentLauncher.setProgressMessage(caption + "0:" + estimate);
                                        }
                                    }
                                }
                                // give time for other threads
                                yield();
                            }
                        } else {
                            // Unknown total: the bar does not move, but cancellation is still
                            // polled every 1024 bytes of the current jar.
                            if ((byteCount % 1024) == 0) {
                                if (updater.parentLauncher.isProgressCancelled()) {
                                    throw new OperationCanceledException("User canceled download");
                                }
                            }
                        }
                    }

                    // flush the streams
                    bout.flush();
                    fout.flush();
                    // Syncs the downloaded bytes to the device before the external unpack200
                    // process reads the file from disk.
                    fout.getFD().sync();

                    if (updater.verbose) System.out.println("getting [" + url.toString() + "] with [" + contentLength + "] bytes... Done!");

                    if (OSUtils.isPack200Available()) {
                        // UNPACK IT
                        file = new File(tempFolder, jarsList.get(i).toString());
                        // The unpacked result, under the plain jar name, is also removed at JVM
                        // exit.
                        file.deleteOnExit();
                        if (updater.verbose) System.out.println("Un-pack200'ing [" + destFile + "] with [" + destFile.length() + "] bytes to [" + file + "]...");
                        // Runs the unpack200 tool found by updater.getUnpack200Path with the
                        // packed file and the target path as arguments; waitFor blocks this thread
                        // until it exits, and a nonzero exit code becomes an IOException.
                        Process proc = Runtime.getRuntime().exec(new String[] {updater.getUnpack200Path(), destFile.getAbsolutePath(), file.getAbsolutePath()});
                        int ret = proc.waitFor();
                        if (ret != 0) {
                            throw new IOException("Unable to unpack updated file [" + destFile + "], returnCode [" + ret + "]");
                        }

                        if (updater.verbose) System.out.println("Un-pack200'ing [" + destFile + "] with [" + destFile.length() + "] bytes to [" + file + "] with [" + file.length() + "] bytes... done...");
                    } else {
                        // Without pack200 the download already carries the plain jar name, so
                        // nothing needs unpacking.
                        if (updater.verbose) System.out.println("Skipping Unpack200, 1.4 doesn't support it...");
                    }
                } catch (IOException e) {
                    System.err.println("Unable to download and unpack jar [" + url + "] [" + e.getMessage() + "]");
                    e.printStackTrace(System.err);
                    // Rethrown so the whole update stops; the outer generic handler reports it and
                    // leaves restart off.
                    throw e;
                } finally {
                    IOUtil.closeInputStreamBrusquely(bin);
                    IOUtil.closeInputStreamBrusquely(in);
                    IOUtil.closeOutputStreamBrusquely(bout);
                    IOUtil.closeOutputStreamBrusquely(fout);
                }
            } // end for loop


            if (totalBytes == -1) {
                // With an unknown total, the bytes actually read stand in for it so the following
                // pass has a count to walk.
                totalBytes = totalRead;
            }

            // walk the progress bar through a verification pass
            verifyStep = Math.max(totalBytes / 10, 1);
            // verifyStep is a tenth of the total; the inner loop counts totalBytes ticks per jar,
            // so each jar moves the bar about 10 times with a 10 ms sleep each, e.g. 3 jars give
            // about 30 steps and 0.3 s of pauses.
            if (updater.verbose) System.out.println("verificationStep [" + verifyStep + "]");
            totalRead  = 0;

            for (int i = 0; i < jarsList.size(); i++) {
                try {
                    // look up the file
                    file = new File(tempFolder, jarsList.get(i).toString());

                    if (updater.verbose) System.out.println("verifying [" + file.getAbsolutePath() + "] with [" + file.length() + "] bytes... ");

                    // The loop only counts ticks, checks for cancel and advances the bar; the
                    // file's length is read just for the log lines.
                    for (int j = 0; j < totalBytes; j++) {
                        totalRead++;
                        if ((totalRead % verifyStep) == 0) {
                            // increment the progress of the main window
                            if (updater.parentLauncher.isProgressCancelled()) {
                                // A cancel here still reaches the cancel handler before anything
                                // has been copied into installDir.
                                throw new OperationCanceledException("User canceled verification process");
                            }
                            updater.parentLauncher.incrementProgress();
                            yield();
                            // pause briefly
                            sleep(10);
                        }
                    }

                    if (updater.verbose) System.out.println("verifying [" + file.getAbsolutePath() + "] with [" + file.length() + "] bytes... Done!");
                } catch (Exception e) {
                    if (updater.verbose) System.out.println("Unable to verify jar [" + file.getAbsolutePath() + "] [" + e.getMessage() + "]");
                    e.printStackTrace(System.err);
                    // Rethrown unchanged, so a cancel still lands in the cancel handler and other
                    // errors in the generic one.
                    throw e;
                }
            }

            // tell the user we're synchronizing
            Object args[] = {updater.parentLauncher.getAppName()};
            // The launcher's app name is inserted into the localized synchronizing caption through
            // MessageFormat.
            updater.parentLauncher.setProgressMessage(MessageFormat.format(updater.bundle.getString("synchronizing.updates.caption"), args));

            // now copy the temp folder versions of the files to the real versions
            // adjust progress counter
            totalRead = Math.max(10 / (jarsList.size() + updater.getJarCount()), 1);
            // totalRead is reused as the bar advance per copied file: 10 divided by the updated
            // plus server jar counts, at least 1, e.g. 3 + 7 jars gives 1 and 2 + 2 gives 2. The
            // same amount is used for the source-jar copies further down.
            for (int i = 0; i < jarsList.size(); i++) {
                try {
                    yield();
                    file          = new File(tempFolder, jarsList.get(i).toString());
                    destFile      = new File(installDir, jarsList.get(i).toString());
                    if (updater.verbose) System.out.println("Copying  [" + file.getAbsolutePath() + "] to [" + destFile.getAbsolutePath() + "]...");
                    // Copies from the temp folder, where every entry now has its plain jar name,
                    // into installDir under the same name.
                    IOUtil.copyFile(file, destFile);
                    if (updater.verbose) System.out.println("Copying  [" + file.getAbsolutePath() + "] to [" + destFile.getAbsolutePath() + "]... Done!");
                    // increment the progress of the main window
                    updater.parentLauncher.advanceProgress(totalRead);
                } catch (IOException e) {
                    if (updater.verbose) System.out.println("IOException copying files to [" + installDir.getAbsolutePath() + "] [" + e.getMessage() + "]");
                    e.printStackTrace(System.err);
                    // A failed copy stops the remaining copies and every cleanup stage after it.
                    throw e;
                }
            }

            // CLEAN UP old libs

            // get the server jars list, if it's in there, leave it
            int jarCount = updater.getJarCount();
            // Set of the server's jar names, read from keys jar.0 up to jar.(count-1) in the
            // remote properties; both cleanup passes below delete only names missing from it.
            Hashtable jarsTable = new Hashtable();

            for (int i = 0; i < jarCount; i++) {
                String jarName = updater.remoteProperties.getProperty("jar." + i).trim();
                if (jarName != null) {
                    if (updater.verbose) System.out.println("adding [" + jarName + "] to server jar hashtable");
                    jarsTable.put(jarName, jarName);
                }
            }

            // get the local jars list, if it's NOT on the server jar list, DELETE!
            int localJarCount = updater.getLocalJarCount();
            // Jars listed in the local properties but absent from the server list are deleted from
            // installDir; one that cannot be deleted now is scheduled for deletion at JVM exit.
            for (int i = 0; i < localJarCount; i++) {
                String jarName = updater.localProperties.getProperty("jar." + i).trim();
                if (jarName != null) {
                    if (!jarsTable.containsKey(jarName)) {
                        file = new File(installDir, jarName);
                        if (file.exists()) {
                            if (updater.verbose) System.out.println("local jarName [" + file.getAbsolutePath() + "] isn't in the latest server jar list, so we're deleting it...");
                            if (!file.delete()) {
                                file.deleteOnExit();
                                if (updater.verbose) System.out.println("local jarName [" + file.getAbsolutePath() + "] isn't in the latest server jar list, so we're deleting it... ON EXIT!");
                            } else {
                                if (updater.verbose) System.out.println("local jarName [" + file.getAbsolutePath() + "] isn't in the latest server jar list, so we're deleting it... Done!");
                            }
                        }
                    }
                }
            }

            // copy up-to-date source jars into the install directory
            if (!Updater.canWriteLogDir()) {
                int localJarId  = -1;
                int serverJarId =  1;
                // For each server jar, its id in the remote and local properties is compared;
                // missing ids default to 1 and -1, so a jar with no local id never matches. On a
                // match it is copied from sourceDir when the install copy is missing or has an
                // older modification time, and the bar advances whenever the source exists.
                for (int i = 0; i < jarCount; i++) {
                    // load the expected id of the jar from the server
                    serverJarId = Integer.parseInt(updater.remoteProperties.getProperty("jar." + i + ".id","1").trim());
                    // and its current id on the local installation
                    localJarId = Integer.parseInt(updater.localProperties.getProperty("jar." + i + ".id","-1").trim());

                    // and its path
                    String jarName = (updater.remoteProperties.getProperty("jar." + i)).trim();
                    File sourceJar = new File(sourceDir, jarName);

                    // only for jars whose ids match
                    if (localJarId == serverJarId) {
                        // just make sure that the jar is there
                        if (sourceJar.exists()) {
                            // get the destination file.
                            File destJar = new File(installDir, jarName);
                            if (destJar.exists() && (sourceJar.lastModified() <= destJar.lastModified())) {
                                if (updater.verbose) System.out.println("NOT Copying  [" + sourceJar.getAbsolutePath() + "] to [" + destJar.getAbsolutePath() + "], it's up to date already");
                            } else {
                                // copy it
                                if (updater.verbose) System.out.println("Copying  [" + sourceJar.getAbsolutePath() + "] to [" + destJar.getAbsolutePath() + "]...");
                                IOUtil.copyFile(sourceJar, destJar);
                                if (updater.verbose) System.out.println("Copying  [" + sourceJar.getAbsolutePath() + "] to [" + destJar.getAbsolutePath() + "]... Done!");
                            }
                            // increment the progress of the main window
                            updater.parentLauncher.advanceProgress( totalRead );
                        }
                    }
                } // end for
            } // end if canWriteLogDir

            // delete every file in the install directory that isn't in the server jar list
            File[] libDirListing = installDir.listFiles();
            // Only entry counts are compared with the server list: more entries start the surplus
            // deletion, fewer throws, and an equal count leaves the directory as it is.
            if ( libDirListing.length > jarsTable.size() ) {
                if (updater.verbose)System.out.println("libDirListing.length [" + libDirListing.length + "] > serverJarHash.size() [" + jarsTable.size() + "]");
                for ( int i = 0; i < libDirListing.length; i++ ) {
                    if (updater.verbose)System.out.println("Checking to see if [" + libDirListing[i].getAbsolutePath() + "] is a surplus file...");
                    // see if it's in your new list
                    if (jarsTable.containsKey(libDirListing[i].getName())) {
                        if (updater.verbose)System.out.println("Checking to see if [" + libDirListing[i].getAbsolutePath() + "] is a surplus file... it ISN'T!");
                    } else {
                        // Any entry, file or directory, whose name is not a server jar is deleted,
                        // falling back to deletion at JVM exit when that fails.
                        if (updater.verbose)System.out.println("Checking to see if [" + libDirListing[i].getAbsolutePath() + "] is a surplus file... IT IS!");
                        file = new File(installDir,libDirListing[i].getName());

                        if (file.exists()) {
                            if (updater.verbose) System.out.println("local jarName [" + file.getAbsolutePath() + "] isn't in the latest server *NOR* the local jar list, so we're deleting it...");
                            if (!file.delete()) {
                                file.deleteOnExit();
                                if (updater.verbose) System.out.println("local jarName [" + file.getAbsolutePath() + "] isn't in the latest server *NOR* the local jar list, so we're deleting it... ON EXIT!");
                            } else {
                                if (updater.verbose) System.out.println("local jarName [" + file.getAbsolutePath() + "] isn't in the latest server *NOR* the local jar list, so we're deleting it... Done!");
                            }
                        }
                    }
                }
            } else if (libDirListing.length < jarsTable.size()) {
                // huge problem! something missing
                if (updater.verbose) System.out.println("libDirListing.length [" + libDirListing.length + "] < serverJarHash.size() [" + jarsTable.size() + "] SOMETHING'S MISSING!!");
                // A plain Exception, so the generic handler offers the bug-report dialog and
                // leaves restart off.
                throw new Exception("Library jars missing from updatedJarsFinalDestinationDirectory [" + installDir.getAbsolutePath() + "]" );
            } else {
                if (updater.verbose) System.out.println("libDirListing.length [" + libDirListing.length + "] == serverJarHash.size() [" + jarsTable.size() + "] DOING NOTHING!");
            }

            // copy the app directory into place
            if (!Updater.canWriteLogDir()) {
                updater.parentLauncher.setProgressMessage("Preparing to start Lockbox Suite 2 Go...");
                // The bar restarts from 0 for the app-directory copy, which advances it by incr
                // per entry.
                updater.parentLauncher.resetProgress(0);
                appDestDir = new File(Updater.baseDir, appName);
                IOUtil.validatePath(appDestDir);

                float incr = -1;
                File[] sourceFiles = appSourceDir.listFiles();
                // Integer division happens before the float assignment, so 3 entries give 33 each,
                // 99 in all.
                incr = (100 / sourceFiles.length);

                for (int i = 0; i < sourceFiles.length; i++) {
                    // copy it

                    File appDestFile = new File(appDestDir, sourceFiles[i].getName());

                    // Copies only when the destination is missing or its modification time is
                    // older than the source's; the bar advances for every entry either way.
                    if (appDestFile.exists() && (sourceFiles[i].lastModified() <= appDestFile.lastModified())) {
                        if (updater.verbose) System.out.println("NOT Copying  [" + sourceFiles[i].getAbsolutePath() + "] to [" + appDestFile.getAbsolutePath() + "], it's up to date already");
                    } else {
                        // duplicate files
                        if (updater.verbose) System.out.println("Copying  [" + sourceFiles[i] + "] to [" + appDestFile.getAbsolutePath() + "]...");
                        IOUtil.copyFile(sourceFiles[i], appDestFile);
                        if (updater.verbose) System.out.println("Copying  [" + sourceFiles[i] + "] to [" + appDestFile.getAbsolutePath() + "]... Done!");
                    }
                    // increment the progress of the main window
                    updater.parentLauncher.advanceProgress( (int)incr );
                }
            }

            // Reached only when every stage finished without an exception.
            updater.setRestartRequired(true);

        } catch (OperationCanceledException e) {
            // A cancel at any stage leaves restart off; files already copied into installDir stay
            // where they are.
            if (updater.verbose) System.out.println("User canceled jar download, upack & update...");
            updater.setRestartRequired(false);
        } catch (final Exception e) {
            if (updater.verbose) {
                System.err.println("Unable to update application [" + e.getMessage() + "]");
                e.printStackTrace(System.err);
            }

            // Network errors get a plain warning with the localized message; any other exception
            // offers to post its stack trace through handlePostableException.
            if ( e instanceof ProtocolException || e instanceof UnknownHostException || e instanceof SocketException) {
                updater.parentLauncher.showWarningMessage(
                    MessageFormat.format(updater.bundle.getString("networking.problems.msg"),
                        new Object[] {e.getLocalizedMessage()}), updater.bundle.getString("updater.bug.posting.prompt.title"));
            } else {
                // offer to report the stack trace
                updater.parentLauncher.handlePostableException(
                    MessageFormat.format(updater.bundle.getString("updater.bug.posting.prompt.msg"),
                        new Object[] {e.getMessage()}),
                        updater.bundle.getString("updater.bug.posting.prompt.title"),
                        IOUtil.getStackTrace(e), false);
            }

            // don't restart under any circumstance
            updater.setRestartRequired(false);
        } finally {
            // don't worry about it anymore
            updater.parentLauncher.setProgressIndeterminate(false);
            // Indeterminate mode is switched off first in finally, then running turns false, on
            // success, cancel and failure alike.
            running   = false;
        }
    }
}
