package com.britelio.updater2;

/**
 * Sets the status text of the progress dialog,
 * if one is showing.
 */
final class StatusUpdateTask implements Runnable {

	private String status;
	private UpdaterAndLauncher2 launcher;

	StatusUpdateTask(UpdaterAndLauncher2 launcher, String status) {
		this.launcher = launcher;
		this.status = status;
	}

	public final void run() {
		// With no dialog showing, the status text is dropped.
		if (launcher.progressDialog != null) {
			launcher.progressDialog.setStatus(status);
		}
	}

}
