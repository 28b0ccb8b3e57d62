/*
 * Runnable that pushes one percentage value into the launcher's shared progress dialog, doing
 * nothing when no dialog has been created yet.
 */
package com.britelio.updater2;

/**
 * Sets the percentage shown by the progress dialog.
 */
final class PercentageProgressTask implements Runnable {

    // ------------------------------ FIELDS ------------------------------
    private UpdaterAndLauncher2       launcher = null;
    private int                       percentage = -1;

     // --------------------------- CONSTRUCTORS ---------------------------

    PercentageProgressTask(UpdaterAndLauncher2 launcher, int percentage) {
        this.launcher          = launcher;
        this.percentage        = percentage;
    }

    public final void run() {
        // progressDialog stays null until ProgressDialogThread.run assigns it.
        if (launcher.progressDialog != null) {
            launcher.progressDialog.setPercentage(percentage);
        }
    }
}
