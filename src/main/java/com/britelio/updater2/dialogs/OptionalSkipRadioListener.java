/*
 * Relays action events from the optional skip radio button to ConfigurationEditorDialog's static
 * optionalSkipRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionalSkipRadioListener implements ActionListener {
  private ConfigurationEditorDialog owner;

  OptionalSkipRadioListener(ConfigurationEditorDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent e) {
    ConfigurationEditorDialog.optionalSkipRadioActionPerformed(owner, e);
  }
}
