/*
 * Relays action events from the optional automatic radio button to ConfigurationEditorDialog's
 * static optionalAutomaticRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionalAutomaticRadioListener implements ActionListener {
  private ConfigurationEditorDialog owner;

  OptionalAutomaticRadioListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent e) {
    ConfigurationEditorDialog.optionalAutomaticRadioActionPerformed(owner, e);
  }
}
