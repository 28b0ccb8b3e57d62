package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConfigKeyPressedAdapter extends KeyAdapter {
  private ConfirmationDialog2 owner;

  ConfigKeyPressedAdapter(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public final void keyPressed(final KeyEvent e) {
    ConfirmationDialog2.access$700(owner, e);
  }
}
