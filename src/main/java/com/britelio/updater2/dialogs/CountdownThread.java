/*
 * Counts down once per second, passing the remaining seconds to the dialog. Unless cancel is
 * called, it then clicks whichever of the yes or no buttons holds focus, or closes the dialog with
 * its current result.
 */
package com.britelio.updater2.dialogs;

public final class CountdownThread extends Thread {

	private int secondsLeft;
	private volatile boolean cancelled = false;
	private ConfirmationDialog2 dialog;

	public CountdownThread(ConfirmationDialog2 dialog, int timeoutSeconds) {
		super();
		this.dialog = dialog;
		secondsLeft = timeoutSeconds;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void run() {
		try {
			while ((!cancelled) && (secondsLeft > 0)) {
				// Sleeping before each decrement means a timeout of 3 shows 2, 1 and 0 and acts
				// about three seconds after start.
				sleep(1000L);
				secondsLeft--;
				if (!cancelled) {
					dialog.updateTimeoutText(secondsLeft);
				}
			}
			
			if (!cancelled) {
				if (dialog.yesButton.isFocusOwner()) {
					dialog.yesButton.doClick(250);
				} else if (dialog.noButton.isFocusOwner()) {
					dialog.noButton.doClick(250);
				} else {
					dialog.closeWithResult(dialog.result);
				}
			}
			
		} catch (InterruptedException e) {
			// Interrupted: stop the countdown
		}
	}

}
