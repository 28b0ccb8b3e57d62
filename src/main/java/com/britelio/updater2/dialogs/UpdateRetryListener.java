package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateRetryListener
  implements ActionListener
{
  private ConfigurationEditorDialog owner;

  UpdateRetryListener(ConfigurationEditorDialog paramConfigurationEditorDialog)
  {
    this.owner = paramConfigurationEditorDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ConfigurationEditorDialog.majorSkipRadioActionPerformed(this.owner, paramActionEvent);
  }
}
