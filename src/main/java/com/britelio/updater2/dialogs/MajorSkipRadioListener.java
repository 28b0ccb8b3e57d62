/*
 * Relays action events from the major skip radio button to ConfigurationEditorDialog's static
 * majorSkipRadioActionPerformed, passing the owning dialog as first argument.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MajorSkipRadioListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  MajorSkipRadioListener(ConfigurationEditorDialog owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent evt) {
    ConfigurationEditorDialog.majorSkipRadioActionPerformed(this.owner, evt);
  }
}
