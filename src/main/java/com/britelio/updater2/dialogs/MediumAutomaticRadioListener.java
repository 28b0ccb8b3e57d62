/*
 * Forwards each action on the medium-automatic radio button to the static
 * ConfigurationEditorDialog.mediumAutomaticRadioActionPerformed, along with the dialog given at
 * construction.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediumAutomaticRadioListener implements ActionListener {
  private ConfigurationEditorDialog owner;


  MediumAutomaticRadioListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    ConfigurationEditorDialog.mediumAutomaticRadioActionPerformed(owner, e);
  }
}
