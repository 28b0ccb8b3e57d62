package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorApplyListener implements ActionListener {

  private ConfigurationEditorDialog owner;

  EditorApplyListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    ConfigurationEditorDialog.saveButtonActionPerformed(owner, e);
  }
}
