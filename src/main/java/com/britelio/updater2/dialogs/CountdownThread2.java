package com.britelio.updater2.dialogs;

/**
 * CountdownThread2 is the component that handles the countdown action in the confirmation dialog.
 */
public final class CountdownThread2 extends Thread {

  // number of seconds to complete
  private int remainingSeconds = 0;
  /**
   * cancel() is called from the event thread while run reads the flag on this thread. volatile
   * makes the change visible here.
   */
  private volatile boolean cancelled = false;
  private ConfirmationDialog3 dialog = null;

  /**
   * Create and set the dialog to be dismissed and the number of remaining seconds to
   * wait before completing
   *
   * @param dialog dialog to dismiss
   * @param rs     number of seconds to wait before dismissing dialog
   */
  public CountdownThread2(final ConfirmationDialog3 dialog, final int rs) {
    this.dialog = dialog;
    this.remainingSeconds = rs;
  }

  public final void cancel() {
    cancelled = true;
  }

  @Override
  public final void run() {
    // Checked once at start; later changes to timeoutDisabled do not stop a running countdown.
    if (!dialog.timeoutDisabled) {
      try {
        // Example: rs = 3 gives three one-second sleeps with labels 2, 1, 0. With 0 or less there
        // is no wait and it goes straight to closing.
        while (!cancelled && (remainingSeconds > 0)) {
          sleep(1000);

          remainingSeconds--;

          // Re-checked after the sleep, because cancel may arrive during it.
          if (!cancelled) {
            dialog.updateTimeoutLabels(remainingSeconds);
          }
        }

        if (!cancelled) {
          // doClick(250) shows the focused button pressed for 250 ms and fires its action
          // listeners, taking the same path as a user click.
          if (dialog.yesButton.isFocusOwner()) {
            // simulate pressing return on the button
            dialog.yesButton.doClick(250);
          }
          else if (dialog.noButton.isFocusOwner()) {
            // simulate pressing return on the button
            dialog.noButton.doClick(250);
          }
          else {
            dialog.closeWithResult(dialog.result);
          }
        }
      } catch (InterruptedException ie) {
        // just end without closing the window
      }
    }
  }
}
