/*
 * Relays action events from the optional stop radio button to ConfigurationEditorDialog's static
 * optionalStopRadioActionPerformed, passing the owning dialog along.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionalStopRadioListener implements ActionListener {

  private ConfigurationEditorDialog owner;

  OptionalStopRadioListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent e) {
    ConfigurationEditorDialog.optionalStopRadioActionPerformed(owner, e);
  }
}
