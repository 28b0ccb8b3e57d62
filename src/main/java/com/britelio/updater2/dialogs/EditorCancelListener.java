package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorCancelListener implements ActionListener {
  private ConfigurationEditorDialog owner;

  EditorCancelListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent e) {
    owner.cancelButtonActionPerformed(e);
  }
}
