/*
 * Downloads one installer file from a URL on its own thread, streaming it byte by byte into a
 * destination file while the parent launcher's progress bar advances and a remaining-time caption
 * is refreshed. Cancellation is polled through updater.parentLauncher at each progress step. The
 * result goes back through updater.setForceUpdate: true after a complete, synced download, and
 * false after a cancel or any other failure, where the user is also warned and a browser is opened
 * at the download page. The running flag, read through isRunning, turns false in the finally block
 * once the streams are closed, whatever the outcome.
 */
package com.britelio.updater2;

import com.lannotia.lib.exceptions.OperationCanceledException;
import com.lannotia.lib.io.IOUtil;
import com.lannotia.lib.os.BareBonesBrowserLaunch;
import com.lannotia.lib.os.BrowserLaunchException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;

/**
 * Downloads a new installer.
 */
public final class InstallerDownloadThread extends Thread {

    //   ----------------------------------------------- FIELDS ----------------------------------------------- //

    private Updater   updater      = null;
    /**
     * Volatile so a thread polling isRunning sees the false written at the end of run; it starts
     * true, so the thread reports running even before start is called.
     */
    private volatile boolean running = true;
    /**
     * Prefix of the progress message; the remaining time in m:ss form is appended to it directly,
     * with no separator added.
     */
    private String   captionText   = null;
    /**
     * Installer address as text; run parses it into a URL, and after a failure it is also the
     * value inserted into the unable-to-download message.
     */
    private String   url           = null;
    /**
     * Opened with a new FileOutputStream, so an existing file of that name is truncated and
     * overwritten.
     */
    private File     destFile      = null;


    //   ----------------------------------------------- CONSTRUCTORS ----------------------------------------------- //

    public InstallerDownloadThread(final Updater updater, final File installerDir, final File destFile, final String url, final String captionText) {
        this.updater    = updater;
        this.destFile   = destFile;
        this.url        = url;
        this.captionText = captionText;
    }


    //   ----------------------------------------------- CANONICAL METHODS ----------------------------------------------- //

    public final boolean isRunning() {
        return running;
    }

    public final void run() {
        // first get the installer
        URL   url        = null;
        URLConnection urlCon   = null;

        InputStream        in     = null;
        BufferedInputStream  bin  = null;
        BufferedOutputStream bout = null;
        FileOutputStream     fout = null;

        try {
            // create the url
            url = new URL(this.url);

            // open a stream to receive the content of the installer
            urlCon   = url.openConnection();
            // Can be -1 when the server sends no length; that value then flows into downloadStep
            // and the time estimate below.
            int byteCount = urlCon.getContentLength();

            // init vars
            int  totalRead    = 0;
            int  nowRead      = 0;
            int  downloadStep = 0;
            long startTime    = 0;
            long seconds      = 0;
            long minutes      = 0;
            long estimate     = 0;

            // init the downloadStep variable
            downloadStep = byteCount / 100;
            // downloadStep is one hundredth of the size, so the bar advances about 100 times, e.g.
            // 500,000 bytes gives a step of 5,000. A size under 100 bytes, or -1, divides to 0,
            // and 1024 keeps the modulo test in the loop from dividing by zero.
            if (downloadStep == 0) downloadStep = 1024; // small or of unknown length
            // start our stop watch
            startTime = System.currentTimeMillis();

            if (updater.verbose) System.out.println("getting [" + url.toString() + "] with [" + byteCount + "] bytes...");

            in   = urlCon.getInputStream();
            bin  = new BufferedInputStream(in);
            fout = new FileOutputStream(destFile);
            bout = new BufferedOutputStream(fout);

            // Reads one byte per call through the buffered stream; progress, cancel checks and the
            // estimate run only when totalRead lands on a multiple of downloadStep.
            while ((nowRead = bin.read()) != -1) {
                // increment the count
                totalRead++;
                // write it!
                bout.write((byte) nowRead);

                // show progress to user
                if (totalRead % downloadStep == 0) {
                    // check for cancellation
                    if (updater.parentLauncher.isProgressCancelled() ) {
                        // Cancellation is seen only at step boundaries; the throw skips the flush
                        // and goes to the cancel handler, which clears the force-update flag,
                        // while finally still closes the streams.
                        throw new OperationCanceledException("User canceled download");
                    }

                    updater.parentLauncher.incrementProgress();

                    // Whole seconds since startTime; integer division means anything under one
                    // second reads as 0.
                    seconds = (System.currentTimeMillis() - startTime) / 1000;

                    // if it's been at least two seconds, update the estimate
                    if (seconds >= 2) {

                        // Bytes per second so far; a slow start can round this to 0, so the next
                        // line forces 1 to keep the following division safe.
                        estimate = totalRead / seconds;
                        if (estimate == 0) estimate = 1;

                        // Remaining bytes divided by the rate gives remaining seconds: 200,000 of
                        // 500,000 bytes read after 4 s is 50,000 B/s, so 300,000 / 50,000 = 6,
                        // bumped to 7 and shown as 0:07.
                        estimate = (byteCount - totalRead) / estimate;
                        // round up so the last update doesn't read 0:00
                        estimate++;
                        // Splits the seconds into minutes and a remainder: 125 s gives minutes 2
                        // and estimate 5, shown as 2:05, the ':0' branch padding single-digit
                        // seconds.
                        minutes = estimate / 60;
                        if (minutes >= 1) {
                            estimate  = estimate % 60;
                            if (estimate < 10){
                                updater.parentLauncher.setProgressMessage(captionText + minutes + ":0" + estimate);
                            } else {
                                updater.parentLauncher.setProgressMessage(captionText + minutes + ":" + estimate);
                            }
                        } else {
                            if (estimate < 10){
                                updater.parentLauncher.setProgressMessage(captionText + "0:0" + estimate);
                            } else {
                                updater.parentLauncher.setProgressMessage(captionText + "0:" + estimate);
                            }
                        }
                    }
                    // give time to other threads
                    yield();
                }
            }
            // flush the streams
            bout.flush();
            fout.flush();
            // Flushing hands the bytes to the OS; sync on the file descriptor asks it to write
            // them to the device before the update is marked as forced.
            fout.getFD().sync();

            if (updater.verbose) System.out.println("getting [" + url.toString() + "] with [" + byteCount + "] bytes... Done!");
            // Reached only after the whole stream was read and synced; this flag is how the
            // updater learns the installer is ready.
            updater.setForceUpdate(true);
        } catch ( final OperationCanceledException e ) {
            updater.setForceUpdate(false);
        } catch ( final Exception e ) {
            // log the failure
            if (updater.verbose) {
                System.out.println("Unable to download new installer [" + url + "] [" + e.getMessage() + "]");
                e.printStackTrace(System.err);
            }

            // pop up a browser to the download page
            String downloadUrl = updater.remoteProperties.getProperty("installer.download.page.url", "https://www.updates.example/start/downloads.html").trim();
            // The page address comes from the remote properties, with a built-in fallback when the
            // key is absent; trim strips stray whitespace from the value.
            try {
                // pop up an error message
                updater.parentLauncher.showWarningMessage(
                        MessageFormat.format(updater.bundle.getString("unable.to.download.msg"), new Object[] {this.url}),
                        updater.bundle.getString("unable.to.download.title"));
                // Called after the warning call returns, so the browser opens following the
                // message.
                BareBonesBrowserLaunch.openURL(downloadUrl);
            } catch (BrowserLaunchException ble) {
                // A browser failure is printed even without verbose, then reported to the user
                // with both the error text and the page address so they can open it themselves.
                System.out.println("Unable to openURL for downloadPageUrl [" + downloadUrl + "] [" + ble.getMessage() + "]");
                // pop up an error message
                updater.parentLauncher.showWarningMessage(
                            MessageFormat.format(updater.bundle.getString("unable.to.start.browser.msg"),
                            new Object[] {ble.getMessage(), downloadUrl}),
                            updater.bundle.getString("unable.to.start.browser.title"));
            }

            // don't force an update
            updater.setForceUpdate(false);
        } finally {
            // Streams are closed here on success, cancel and failure alike; any of them may still
            // be null if the failure came before it was opened, e.g. a malformed URL.
            IOUtil.closeInputStreamBrusquely(bin);
            IOUtil.closeInputStreamBrusquely(in);
            IOUtil.closeOutputStreamBrusquely(bout);
            IOUtil.closeOutputStreamBrusquely(fout);
            // Cleared last, after the streams are closed, so a poller that sees false finds the
            // file and the force-update flag already settled.
            running = false;
        }
    }
}
