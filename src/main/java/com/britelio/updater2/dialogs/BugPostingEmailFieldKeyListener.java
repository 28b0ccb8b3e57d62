/*
 * Forwards each typed key on the email field to the static ConfirmationDialog2.emailFieldKeyTyped,
 * passing along the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class BugPostingEmailFieldKeyListener extends KeyAdapter {
  private ConfirmationDialog2 owner;

  BugPostingEmailFieldKeyListener(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public final void keyTyped(final KeyEvent e) {
    ConfirmationDialog2.emailFieldKeyTyped(owner, e);
  }
}
