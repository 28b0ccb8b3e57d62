/*
 * Relays action events from the major stop radio button to ConfigurationEditorDialog's static
 * majorStopRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MajorStopRadioListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  MajorStopRadioListener(ConfigurationEditorDialog owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent evt) {
    ConfigurationEditorDialog.majorStopRadioActionPerformed(this.owner, evt);
  }
}
