package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateSkipListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  UpdateSkipListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ConfigurationEditorDialog.serverUserRadioActionPerformed(this.owner, paramActionEvent);
  }
}
