package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorSaveListener implements ActionListener {

  private ConfigurationEditorDialog owner;

  EditorSaveListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    owner.saveButtonActionPerformed(e);
  }
}
