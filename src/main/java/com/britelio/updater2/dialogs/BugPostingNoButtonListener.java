/*
 * Forwards each No button action, such as a click or a doClick, to the static
 * ConfirmationDialog2.noButtonActionPerformed, passing the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BugPostingNoButtonListener implements ActionListener {
  private ConfirmationDialog2 owner;

  BugPostingNoButtonListener(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }


  //Event handler methods
  public final void actionPerformed(ActionEvent e) {
    ConfirmationDialog2.noButtonActionPerformed(owner, e);
  }
}
