/*
 * Forwards every key press on the Save button to the static
 * ConfigurationEditorDialog.saveButtonKeyEvent, along with the dialog given at construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SaveButtonKeyListener extends KeyAdapter {
  private ConfigurationEditorDialog owner;

  SaveButtonKeyListener(final ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void keyPressed(final KeyEvent evt) {
    ConfigurationEditorDialog.saveButtonKeyEvent(owner, evt);
  }
}
