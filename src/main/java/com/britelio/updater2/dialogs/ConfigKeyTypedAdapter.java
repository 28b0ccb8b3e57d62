package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConfigKeyTypedAdapter extends KeyAdapter {
  private ConfirmationDialog2 owner;

  ConfigKeyTypedAdapter(final ConfirmationDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public final void keyTyped(final KeyEvent e) {
    ConfirmationDialog2.access$200(owner, e);
  }
}
