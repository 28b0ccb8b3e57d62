package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateCancelListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  UpdateCancelListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ConfigurationEditorDialog.serverDefaultRadioActionPerformed(this.owner, paramActionEvent);
  }
}
