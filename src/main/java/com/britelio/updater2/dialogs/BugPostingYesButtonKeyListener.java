/*
 * Forwards every key press on the Yes button to the static
 * ConfirmationDialog2.yesButtonKeyPressed, along with the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class BugPostingYesButtonKeyListener extends KeyAdapter {
  private ConfirmationDialog2 owner;

  BugPostingYesButtonKeyListener(ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  //Forwards keypress events
  @Override
  public final void keyPressed(KeyEvent e) {
    ConfirmationDialog2.yesButtonKeyPressed(owner, e);
  }
}
