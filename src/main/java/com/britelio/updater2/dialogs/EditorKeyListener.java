package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EditorKeyListener extends KeyAdapter {
  private ConfigurationEditorDialog owner;

  EditorKeyListener(final ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void keyPressed(final KeyEvent evt) {
    ConfigurationEditorDialog.saveButtonKeyEvent(owner, evt);
  }
}
