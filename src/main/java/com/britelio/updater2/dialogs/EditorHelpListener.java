package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorHelpListener implements ActionListener {
  private ConfigurationEditorDialog owner;


  EditorHelpListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    ConfigurationEditorDialog.mediumAutomaticRadioActionPerformed(owner, e);
  }
}
