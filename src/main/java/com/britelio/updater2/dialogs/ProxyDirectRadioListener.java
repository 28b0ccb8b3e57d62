/*
 * Relays action events from the direct-connection proxy radio button to
 * ConfigurationEditorDialog's static proxyDirectRadioActionPerformed, passing the owning dialog
 * along.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProxyDirectRadioListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  ProxyDirectRadioListener(ConfigurationEditorDialog owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent evt) {
    ConfigurationEditorDialog.proxyDirectRadioActionPerformed(this.owner, evt);
  }
}
