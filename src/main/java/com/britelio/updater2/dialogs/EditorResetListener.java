package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorResetListener implements ActionListener {

  private ConfigurationEditorDialog owner;

  EditorResetListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent e) {
    owner.resetButtonActionPerformed(e);
  }
}
