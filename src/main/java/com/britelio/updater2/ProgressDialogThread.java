/*
 * Builds the launcher's progress dialog on its own thread: run creates it, stores it in
 * launcher.progressDialog, where the percentage and indeterminate tasks pick it up, sets title,
 * status, size and cancel button, places it in the center of the parent frame or the screen,
 * disables the parent frame and shows the dialog. The finished flag, read through isFinished,
 * turns true only after setVisible returns, so callers can poll it to learn the dialog is up.
 * Until run has assigned the field, the progress tasks skip their updates.
 */
package com.britelio.updater2;

import com.lannotia.lib.gui.ProgressDialog;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * A trivial thread extension class that creates a progress dialog
 */
final class ProgressDialogThread extends Thread {
    // ------------------------------ FIELDS ------------------------------
    private UpdaterAndLauncher2  launcher             = null;
    private String               title                = "";
    private String               status               = "";
    private JFrame               parentFrame          = null;
    private int                  percentage           = -1;
    /**
     * Volatile so another thread polling isFinished sees the true written at the end of run.
     */
    private volatile boolean     finished             = false;
    private boolean              cancelButtonVisible  = true;
    private boolean              indeterminate        = false;
    private boolean              centerOnParent       = false;

    // --------------------------- CONSTRUCTORS ---------------------------

    public ProgressDialogThread(
        final UpdaterAndLauncher2  launcher,
        final JFrame               parentFrame,
        final String               title,
        final String               status,
        final int                  percentage) {
        // do super
        super();
        this.launcher = launcher;

        // save this lot
        if (launcher.debugLogging) System.out.println("ThreadedProgressDialog instantiated...");
        this.parentFrame = parentFrame;
        this.title        = title;
        this.status       = status;
        this.percentage   = percentage;
    }

    // --------------------- GETTER / SETTER METHODS ---------------------

    public final void clearCenterOnParent(boolean b) {
        this.centerOnParent = false;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void showCancelButton(boolean b) {
        this.cancelButtonVisible = true;
    }

    // ------------------------ CANONICAL METHODS ------------------------

    public final void enableParentFrame(boolean b) {
        parentFrame.setEnabled(true);
    }

    public final void run() {
        // init a few things
        if (launcher.debugLogging) System.out.println("ThreadedProgressDialog.run() called...");
        // Assigning the shared field first is what lets the progress tasks reach the dialog; they
        // check it for null before each update.
        launcher.progressDialog = new ProgressDialog(parentFrame,false);
        launcher.progressDialog.setTitle( title );
        launcher.progressDialog.setPercentage( 0 );
        launcher.progressDialog.setStatus( status );
        launcher.progressDialog.setPercentage( percentage );
        launcher.progressDialog.setSize( 500, 145 );
        launcher.progressDialog.setCancelButtonVisible( cancelButtonVisible );
        launcher.progressDialog.setEscapable(false);
        launcher.progressDialog.updateLayout();
        int x = 0;
        int y = 0;
        if (centerOnParent) {
            // position progessDialog as a child
            Point loc = parentFrame.getLocation();
            x = loc.x + (parentFrame.getWidth()  - launcher.progressDialog.getWidth()) / 2;
            y = loc.y + (parentFrame.getHeight() - launcher.progressDialog.getHeight()) / 2;
        } else {
            Dimension dim = UpdaterAndLauncher2.getDialogScreenSize();
            // Centers on the screen: on 1920 by 1080 a 500 by 145 dialog lands at 960 - 250 = 710
            // and 540 - 72 = 468.
            x   = (dim.width / 2) - (launcher.progressDialog.getWidth() / 2);
            y   = (dim.height / 2) - (launcher.progressDialog.getHeight() / 2);
        }
        // top left corner
        launcher.progressDialog.setLocation(x, y);
        // The parent frame stays disabled while the dialog is up; enableParentFrame turns it back
        // on.
        parentFrame.setEnabled(false);

        // enable and show the progress dialog
        launcher.progressDialog.setVisible(true);
        // Set after setVisible returns, so isFinished reports that the dialog has been built,
        // placed and shown.
        finished = true;
    }
} // end class ProgressDialogThread
