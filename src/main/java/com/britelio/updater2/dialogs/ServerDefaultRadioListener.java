/*
 * Relays action events from the default-server radio button to ConfigurationEditorDialog's static
 * serverDefaultRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerDefaultRadioListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  ServerDefaultRadioListener(ConfigurationEditorDialog owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent evt) {
    ConfigurationEditorDialog.serverDefaultRadioActionPerformed(this.owner, evt);
  }
}
