package com.britelio.updater2;

/**
 * This class is used to show a progress bar running for the special case when the total number of
 * bytes is unknown. That initial number is returned by Java when it asks the host for the
 * content-length of the url, which can be -1.
 */
final class IndeterminateProgressTask implements Runnable {

    // ------------------------------ FIELDS ------------------------------
    private UpdaterAndLauncher2       launcher  = null;
    private boolean                   indeterminate = false;

     // --------------------------- CONSTRUCTORS ---------------------------

    IndeterminateProgressTask(UpdaterAndLauncher2 launcher, boolean indeterminate) {
        this.launcher          = launcher;
        this.indeterminate     = indeterminate;
    }

    /**
     * Skips the call while launcher.progressDialog is still null, so running this before the
     * dialog has been created does nothing instead of throwing a NullPointerException.
     */
    public final void run() {
        if (launcher.progressDialog != null) {
            launcher.progressDialog.setIndeterminateProgress(indeterminate);
        }
    }
}
