/*
 * Relays action events from the user-server radio button to ConfigurationEditorDialog's static
 * serverUserRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerUserRadioListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  ServerUserRadioListener(ConfigurationEditorDialog owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent evt) {
    ConfigurationEditorDialog.serverUserRadioActionPerformed(this.owner, evt);
  }
}
