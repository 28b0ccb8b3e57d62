package com.britelio.updater2.dialogs;

import javax.swing.SwingUtilities;

/**
 * Grows the update prompt, once it is showing, until its whole message fits: its scroll pane has no scroll bars.
 */
final class ViewportFitThread extends Thread {

  private final ConfirmationDialog3 dialog;

  ViewportFitThread(final ConfirmationDialog3 dialog) {
    this.dialog = dialog;
    // Daemon, so a thread still polling never keeps the JVM from exiting.
    setDaemon(true);
  }

  @Override
  public final void run() {
    try {
      // the dialog is modal: this thread is started just before it is shown
      while (!dialog.isShowing()) {
        if (!dialog.isDisplayable()) {
          return; // disposed without having been seen
        }
        sleep(50);
      }
    } catch (InterruptedException ie) {
      // Interrupted while waiting: gives up without resizing.
      return;
    }
    // The sizes are read and changed on the event dispatch thread, where Swing components belong.
    SwingUtilities.invokeLater(() -> {
      // the text pane is as wide as the viewport: its preferred height is that of the wrapped message
      final int missing = dialog.textPane.getPreferredSize().height - dialog.scrollPane.getViewport().getExtentSize().height;
      if (missing > 0) {
        // Grows by the missing height and moves up by half of it to stay centred: 80 px missing
        // raises the top by 40 and adds 80 to the height.
        dialog.setBounds(dialog.getX(), dialog.getY() - missing / 2, dialog.getWidth(), dialog.getHeight() + missing);
        dialog.validate();
      }
    });
  }
}
