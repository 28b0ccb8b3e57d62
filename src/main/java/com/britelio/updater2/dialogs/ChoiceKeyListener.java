package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ChoiceKeyListener extends KeyAdapter {
  private ConfirmationDialog2 owner;

  ChoiceKeyListener(ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  //Forwards keypress events
  @Override
  public final void keyPressed(KeyEvent e) {
    ConfirmationDialog2.access$500(owner, e);
  }
}
