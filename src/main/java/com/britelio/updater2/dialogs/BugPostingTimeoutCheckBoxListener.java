/*
 * Forwards each toggle of the timeout checkbox to the static
 * ConfirmationDialog2.timeoutCheckBoxActionPerformed, along with the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BugPostingTimeoutCheckBoxListener implements ActionListener {

  private ConfirmationDialog2 owner;

  BugPostingTimeoutCheckBoxListener(ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    ConfirmationDialog2.timeoutCheckBoxActionPerformed(owner, e);
  }
}
