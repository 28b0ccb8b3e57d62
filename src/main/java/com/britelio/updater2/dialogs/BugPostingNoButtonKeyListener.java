/*
 * Forwards every key press on the No button to the static ConfirmationDialog2.noButtonKeyPressed,
 * along with the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class BugPostingNoButtonKeyListener extends KeyAdapter {
  private ConfirmationDialog2 owner;

  BugPostingNoButtonKeyListener(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public final void keyPressed(final KeyEvent e) {
    ConfirmationDialog2.noButtonKeyPressed(owner, e);
  }
}
