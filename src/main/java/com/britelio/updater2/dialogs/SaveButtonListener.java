/*
 * Sends save-button action events to ConfigurationEditorDialog's static saveButtonActionPerformed,
 * supplying the owning dialog as its first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener {

  private ConfigurationEditorDialog owner;

  SaveButtonListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    ConfigurationEditorDialog.saveButtonActionPerformed(owner, e);
  }
}
